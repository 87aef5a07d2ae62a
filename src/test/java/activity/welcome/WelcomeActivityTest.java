/*
 * Drives the onboarding screen under Robolectric: the activity is built and set up, the test
 * clicks its next button page by page, turning the main looper after each click so the pager
 * moves, and finally checks that the login screen is started. setUp runs StartSupport.before()
 * first so the test starts from the shared prepared state.
 */
package activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.LoginActivity;

import android.content.Intent;

import com.root.skor.R;

import database.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        start.StartSupport.before();
    }

    // The button steps one page at a time, then "get started" opens login and closes the intro.
    @Test
    public void buttonWalksThePagesThenOpensLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Building and setting up the activity already stores screen state 1 in PrefManager,
        // before any click.
        assertEquals(1, PrefManager.getInstance().getIntegerValue("app_screen_state", 0));
        assertEquals(6, activity.viewPager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            assertEquals(page, activity.viewPager.getCurrentItem());
            assertEquals("next", activity.nextButton.getText().toString());
            activity.nextButton.performClick();
            // The page change is posted to the main looper; without idling here, getCurrentItem
            // would still report the old page on the next loop turn.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.get_started), activity.nextButton.getText().toString());
        // On the last page the button is only relabelled; nothing has been started yet.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        activity.nextButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
