/*
 * Robolectric tests of ChangePasswordActivity: setUp logs in and builds the activity. fill then
 * writes the three password fields directly. The assertions that follow each fill show that the
 * rule labels and the submit button update at once, without idling. storedPassword reads the
 * account's password from BackendStandIn's data to see what the request changed. logsIn runs a
 * fresh LoginViewModel against that same data to prove which password now works. The tests wait
 * for getIsSuccessChangePassword to turn non-null, which marks the request as finished whether it
 * succeeded or failed.
 */
package activity.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendStandIn;

import com.root.skor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

import viewmodel.LoginViewModel;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private ChangePasswordActivity activity;
    /**
     * A TextView acting as the button; its enabled state is what the password rules gate.
     */
    private TextView submit;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit = activity.findViewById(R.id.btnChangePasswordSubmit);
    }

    private void fill(String old, String next, String confirm) {
        activity.oldPassword.setText(old);
        activity.newPassword.setText(next);
        activity.confirmPassword.setText(confirm);
    }

    private String storedPassword() {
        // The first entry in "users" is the account that StartSupport.logIn signed in.
        return BackendStandIn.shared().data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString();
    }

    private boolean ruleMet(int id) {
        // An exact match of the ARGB int is required, so a label in any other color counts as an
        // unmet rule.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor() == Color.parseColor("#FF2E7D32");
    }

    /** Logs in through the app's own login; true when the stand-in took the password. */
    private static boolean logsIn(String password) {
        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        login.checkLoginValidity(StartSupport.EMAIL, password, true);
        // Whichever LiveData is set first, the navigation Intent or the error message, ends the
        // wait.
        idleUntil(() -> login.getMoveToAnotherScreenMutable().getValue() != null || login.getReqLoginErrorMessage().getValue() != null);
        // True only when the view model produced a screen to move to, meaning the login succeeded.
        return login.getMoveToAnotherScreenMutable().getValue() != null;
    }

    // A new password that meets every rule replaces the old one, and the next login takes it.
    @Test
    public void changedPasswordWorksAtTheNextLogin() {
        fill(StartSupport.PASSWORD, "Fresh-start9", "Fresh-start9");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The value turns non-null on both outcomes, so this wait alone says nothing about
        // success.
        idleUntil(() -> activity.viewModel.getIsSuccessChangePassword().getValue() != null);

        assertEquals("Fresh-start9", storedPassword());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The activity is expected to finish only after the dialog is dismissed and the main
        // looper has run the resulting work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The old password must now be refused, which shows the change replaced it rather than
        // adding a second one.
        assertFalse(logsIn(StartSupport.PASSWORD));
        assertTrue(logsIn("Fresh-start9"));
    }

    // A wrong current password is refused and the password stays.
    @Test
    public void wrongCurrentPasswordIsRefused() {
        fill("not-my-password", "Fresh-start9", "Fresh-start9");
        submit.performClick();
        idleUntil(() -> activity.viewModel.getIsSuccessChangePassword().getValue() != null);

        assertEquals("Your old password was entered incorrectly. Please enter it again.",
                ((TextView) activity.findViewById(R.id.tvChangePasswordError)).getText().toString());
        assertEquals(StartSupport.PASSWORD, storedPassword());
        assertFalse(activity.isFinishing());
    }

    // The button waits for a capital, a lowercase letter, 8 characters, a digit or symbol and a match.
    @Test
    public void passwordRulesGateTheButton() {
        // All lowercase: the capital rule fails while the lowercase rule passes, and the button
        // stays disabled.
        fill(StartSupport.PASSWORD, "fresh-start9", "fresh-start9");
        assertFalse(submit.isEnabled());
        assertFalse(ruleMet(R.id.tvChangePasswordRuleCapital));
        assertTrue(ruleMet(R.id.tvChangePasswordRuleLowercase));
        fill(StartSupport.PASSWORD, "FRESH-START9", "FRESH-START9");
        assertFalse(ruleMet(R.id.tvChangePasswordRuleLowercase));
        // "Fresh-9" has 7 characters, one short of the eight-character rule.
        fill(StartSupport.PASSWORD, "Fresh-9", "Fresh-9");
        assertFalse(ruleMet(R.id.tvChangePasswordRuleEight));
        // No digit and no symbol, so the number rule fails even though the other rules hold.
        fill(StartSupport.PASSWORD, "Freshstart", "Freshstart");
        assertFalse(ruleMet(R.id.tvChangePasswordRuleNumber));
        assertFalse(submit.isEnabled());
        // The two fields differ only in their last character, which is enough to fail the match
        // rule.
        fill(StartSupport.PASSWORD, "Fresh-start9", "Fresh-start8");
        assertFalse(ruleMet(R.id.tvChangePasswordRuleMatch));
        assertFalse(submit.isEnabled());
        fill(StartSupport.PASSWORD, "Fresh-start9", "Fresh-start9");
        assertTrue(ruleMet(R.id.tvChangePasswordRuleMatch));
        assertTrue(submit.isEnabled());

        // The empty-current-password message is checked right after the click with no wait, so it
        // is set before any request goes out.
        fill("", "Fresh-start9", "Fresh-start9");
        submit.performClick();
        assertEquals("Please enter your current password",
                ((TextView) activity.findViewById(R.id.tvChangePasswordError)).getText().toString());
    }
}
