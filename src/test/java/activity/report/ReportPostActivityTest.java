/*
 * Drives ReportPostActivity under Robolectric and checks the result in BackendStandIn's shared
 * data. Each test logs in through StartSupport, launches the activity with the report extras and
 * waits until the server's reasons fill the radio group. It then taps views and reads what the
 * backend stored. One test reports a comment with a chosen reason and reads the first stored
 * report. The other submits with no reason and expects an error dialog, an empty reports array and
 * an activity still running.
 */
package activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartSupport.idleUntil;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.root.skor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

/** Reporting a comment or a post against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportPostActivityTest {

    /**
     * Set by start(); it stays null if a test fails before launching, which is why tearDown checks
     * it first.
     */
    private ActivityController<ReportPostActivity> controller;

    @Before
    public void setUp() {
        // StartSupport.before runs ahead of logIn and ahead of building any activity, the same
        // order every test class here keeps.
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity through pause, stop and destroy so it does not outlive the test.
            controller.pause().stop().destroy();
        }
    }

    private ReportPostActivity start(String type, String id) {
        // setup() drives the activity through create, start, resume and visible before returning,
        // so the extras are read before the wait below.
        controller = Robolectric.buildActivity(ReportPostActivity.class, new Intent()
                .putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, true)
                .putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, type)
                .putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, id)
                .putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true)).setup();
        ReportPostActivity activity = controller.get();
        RadioGroup reasons = activity.findViewById(R.id.rgReportPostReason);
        // The reason buttons arrive asynchronously; waiting for exactly four children keeps the
        // tests from tapping an empty group, and a reason list of another size never meets this
        // condition.
        idleUntil(() -> reasons.getChildCount() == 4);
        return activity;
    }

    // The server's reasons are offered; a comment report names the reason, the comment and its type.
    @Test
    public void reportCommentWithReason() {
        ReportPostActivity activity = start("feedcomment", "1011");
        RadioGroup reasons = activity.findViewById(R.id.rgReportPostReason);
        assertEquals("Spam", ((RadioButton) reasons.getChildAt(0)).getText().toString());
        // Clicking the first RadioButton checks it in the group, and that checked button is the
        // reason the submit picks up.
        reasons.getChildAt(0).performClick();
        activity.findViewById(R.id.btnReportPostSubmit).performClick();
        idleUntil(activity::isFinishing);
        // Reading index 0 relies on no report existing before this test's submit.
        JsonObject report = BackendStandIn.shared().data().getAsJsonArray("reports").get(0).getAsJsonObject();
        // The stored reason is the server's numeric id for the chosen option, while its label is
        // checked separately as reason_type.
        assertEquals(1061, report.get("reason").getAsInt());
        assertEquals("Spam", report.get("reason_type").getAsString());
        assertEquals("1011", report.get("object_id").getAsString());
        assertEquals("feedcomment", report.get("object_type").getAsString());
        assertTrue(report.get("is_comment").getAsBoolean());
    }

    // The failure path: a post report without a reason is refused and the server's message shows.
    @Test
    public void reportWithoutReasonShowsTheFailure() {
        ReportPostActivity activity = start("feed", "112");
        activity.findViewById(R.id.btnReportPostSubmit).performClick();
        // The failure is shown asynchronously, so the wait checks both that a dialog exists and
        // that it is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Choose a reason for the report.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Zero stored reports shows the request was refused rather than stored without a reason.
        assertEquals(0, BackendStandIn.shared().data().getAsJsonArray("reports").size());
        assertTrue(!activity.isFinishing());
    }
}
