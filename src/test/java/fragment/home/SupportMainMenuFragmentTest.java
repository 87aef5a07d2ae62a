/*
 * Opens HomeActivity directly on its support tab and checks the support fragment once the
 * organization's contacts arrive from the backend. The phone, SMS, email and website lines carry
 * their labels, and tapping phone or email records a dial or mail intent with the matching URI.
 * Robolectric records started activities instead of launching them, so getNextStartedActivity
 * reads what a tap asked for.
 */
package fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.home.HomeActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.root.skor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class SupportMainMenuFragmentTest {

    @Before
    public void setUp() {
        // before resets preferences and the backend, then logIn waits for a session that the
        // contacts request needs.
        StartSupport.before();
        StartSupport.logIn();
    }

    // The support tab shows the organization's contacts, and each opens the app for it.
    @Test
    public void supportTabShowsTheContacts() {
        // ARG_SCREEN_SUPPORT as the screen destination makes Home open on the support tab.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(HomeActivity.ARG_SCREEN_DESTINATION, HomeActivity.ARG_SCREEN_SUPPORT)).setup();
        HomeActivity activity = controller.get();
        // Idling commits the fragment transaction before the tag lookup, which would otherwise
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = activity.getSupportFragmentManager().findFragmentByTag("support_fragment_tag").getView();
        TextView phone = tab.findViewById(R.id.tvSupportPhone);
        // The phone line turns visible only once the contacts have arrived, so everything after it
        // can be asserted at once.
        idleUntil(() -> phone.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.pbSupport).getVisibility());
        assertEquals("Call: +62215550100", phone.getText().toString());
        assertEquals("SMS: +6281255500100", ((TextView) tab.findViewById(R.id.tvSupportSms)).getText().toString());
        assertEquals("Email: support@nusantara-jaya.example", ((TextView) tab.findViewById(R.id.tvSupportEmail)).getText().toString());
        assertEquals("Website: https://support.nusantara-jaya.example", ((TextView) tab.findViewById(R.id.tvSupportWebsite)).getText().toString());

        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+62215550100", dial.getDataString());
        tab.findViewById(R.id.tvSupportEmail).performClick();
        assertEquals("mailto:support@nusantara-jaya.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // Reached only when every assertion passed; there is no @After here.
        controller.pause().stop().destroy();
    }
}
