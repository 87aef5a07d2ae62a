/*
 * Robolectric test of CheckGoogleFitActivity, run without logging in. Tapping connect starts a
 * sign-in Intent, which the test answers with RESULT_CANCELED. The activity then shows the
 * not-connected text and starts no other screen. Tapping skip afterwards opens HomeActivity and
 * finishes this activity.
 */
package activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.home.HomeActivity;

import android.app.Activity;
import android.content.Intent;

import com.root.skor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class CheckGoogleFitActivityTest {

    @Before
    public void setUp() {
        StartSupport.before();
    }

    // First-time step after login: Google sign-in can't be reached here, so connecting fails and says so;
    // "not now" goes on to home.
    @Test
    public void connectFailsHereThenSkipOpensHome() {
        CheckGoogleFitActivity activity = Robolectric.buildActivity(CheckGoogleFitActivity.class).setup().get();
        activity.findViewById(R.id.btnCheckGoogleFitConnect).performClick();
        // getNextStartedActivity removes the sign-in Intent, so the null check below sees only
        // starts made after the result.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.google_fit_not_connected), activity.statusText.getText().toString());
        // A failed connect keeps the user on this screen instead of moving on.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        activity.findViewById(R.id.btnCheckGoogleFitSkip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
