/*
 * Tests of ChallengeDetailActivity opened with an int "challenge_id" extra. openAndTake waits
 * until the detail has loaded and then taps Take. Each test then checks the screen and the user's
 * participant entry, which ChallengeTestSupport reads from the shared data.
 */
package activity.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.challenge.individual.ChallengeDetailActivity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class ChallengeDetailTest {

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    private static ChallengeDetailActivity openAndTake(int id) {
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class,
                new Intent().putExtra("challenge_id", id)).setup().get();
        // The wait comes before the tap, so Take acts on a loaded challenge and the title and
        // target fields are filled.
        idleUntil(() -> detail.challengeDetail != null);
        detail.tvTake.performClick();
        return detail;
    }

    /** A pending challenge's detail shows it; Take challenge starts it and the screen closes. */
    @Test
    public void takingAChallengeStartsIt() {
        ChallengeDetailActivity detail = openAndTake(4004);
        assertEquals("Gym check-in", detail.tvTitle.getText().toString());
        // The target line is the count and unit, then ": +", then the reward and "Points".
        assertEquals("5 check-ins: +25 Points", detail.tvTarget.getText().toString());
        // The screen finishing is the sign the start went through. Only after it does the entry's
        // status read "accepted".
        idleUntil(detail::isFinishing);
        assertEquals("accepted", ChallengeTestSupport.entry(4004).get("status").getAsString());
    }

    /** A refused start shows the stand-in's reason and the screen stays. */
    @Test
    public void refusedStartShowsItsReason() {
        ChallengeDetailActivity detail = openAndTake(4006);
        // A refused start shows the reason in an alert dialog instead of closing the screen.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This challenge is only for the Finance department. You are not eligible to take it.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
    }
}
