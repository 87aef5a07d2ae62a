/*
 * Robolectric tests of EditProfileActivity reached the way a user reaches it. setUp opens
 * HomeActivity, selects the account item, and waits until ProfileFragment has filled in the name.
 * It then clicks edit profile and builds EditProfileActivity from the Intent that click produced,
 * stopping home as real navigation would. save taps Save and waits for the result to appear in the
 * activity's alertDialog. The tests then check the user entry in BackendStandIn's data, the first
 * name stored in PrefManager, and, after home is restarted, the same fragment instance's text.
 */
package activity.userprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.home.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.root.skor.R;

import database.PrefManager;

import fragment.home.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Home stays alive for the whole test so the first test can restart it and watch tab refresh.
     */
    private ActivityController<HomeActivity> home;
    private ProfileFragment tab;
    private ActivityController<EditProfileActivity> edit;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().bottomNavigation.setSelectedItemId(R.id.bnvMenuAccount);
        // Idling lets the fragment transaction commit, so the lookup by tag below finds the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        tab = (ProfileFragment) home.get().getSupportFragmentManager().findFragmentByTag("profile_fragment_tag");
        idleUntil(() -> tab.name.length() > 0);
        tab.getView().findViewById(R.id.tvProfileEditProfile).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        edit = Robolectric.buildActivity(EditProfileActivity.class, opened).setup();
    }

    @After
    public void tearDown() {
        // The first test destroys the form itself, so tearDown skips it when it is already
        // destroyed.
        if (!edit.get().isDestroyed()) {
            edit.pause().stop().destroy();
        }
        home.pause().stop().destroy();
    }

    private static JsonObject user() {
        return BackendStandIn.shared().data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private String save() {
        edit.get().findViewById(R.id.btnEditProfileSave).performClick();
        // The same alertDialog first shows the "Updating Profile..." title, so the wait also
        // requires a different title before it returns the message.
        idleUntil(() -> edit.get().alertDialog.isShowing() && ShadowDialog.getLatestDialog() == edit.get().alertDialog
                && ((TextView) edit.get().alertDialog.findViewById(android.R.id.message)).getText().length() > 0
                && !"Updating Profile...".contentEquals(titleOf(edit.get().alertDialog)));
        return ((TextView) edit.get().alertDialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static CharSequence titleOf(Dialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // A dialog without a title view yields an empty title, so the title checks never see null.
        return title == null ? "" : title.getText();
    }

    // The form starts from the profile, sends the changes, and the account tab shows them on return.
    @Test
    public void editedProfileIsSavedAndShownOnTheTab() {
        EditProfileActivity form = edit.get();
        assertEquals("Ayu", form.firstName.getText().toString());
        assertEquals("Single", form.martialStatus.getSelectedItem());
        form.firstName.setText("Ayu Sri");
        form.jobTitle.setText("HR Lead");
        // Spinner index 1 is what reaches the server as "Married", as asserted below.
        form.martialStatus.setSelection(1);

        assertEquals("Your profile has been successfully updated", save());
        assertEquals("Ayu Sri", user().get("first_name").getAsString());
        assertEquals("HR Lead", user().get("job_title").getAsString());
        assertEquals("Married", user().get("martial_status").getAsString());
        // The email was not edited and must come back unchanged, so the update leaves untouched
        // fields as they were.
        assertEquals("ayu.lestari@example.com", user().get("email").getAsString());
        assertEquals("Ayu Sri", PrefManager.getInstance().getStringValue(PrefManager.STRING_USER_FIRST_NAME, ""));

        edit.pause().stop().destroy();
        home.restart().resume();
        // The tab shows the new first name joined with the last name; the wait shows the fragment
        // reloads the profile when home resumes.
        idleUntil(() -> tab.name.getText().toString().equals("Ayu Sri Lestari"));
        assertEquals("HR Lead", tab.jobTitle.getText().toString());
    }

    // A refused update says it failed and changes nothing.
    @Test
    public void refusedUpdateSaysItFailed() {
        // Emptying the "tokens" object removes the session's token from the data, so the update
        // request is refused.
        BackendStandIn.shared().data().getAsJsonObject("tokens").entrySet().clear();
        edit.get().firstName.setText("Someone");

        assertEquals(edit.get().getString(R.string.weve_encountered_technical_problem), save());
        assertEquals("Profile Update Fail", titleOf(edit.get().alertDialog).toString());
        assertEquals("Ayu", user().get("first_name").getAsString());
        // Neither the server data nor PrefManager changed, so a failed save writes nothing
        // locally.
        assertEquals("Ayu", PrefManager.getInstance().getStringValue(PrefManager.STRING_USER_FIRST_NAME, ""));
    }
}
