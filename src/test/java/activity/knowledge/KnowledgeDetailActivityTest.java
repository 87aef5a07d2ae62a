/*
 * Opens KnowledgeDetailActivity for trainings seeded in BackendStandIn by id, then drives RSVP and
 * the waiting list, check-in and check-out by scanned passcode, survey and content sessions, and
 * directions. Each test asserts both the screen and the backend rows that change. Alerts are found
 * by title in the latest showing dialog and answered through their positive button. Scanner,
 * survey and content screens are never really run by the detail screen: the test reads the intent
 * that was started for a result and feeds a result back. Every opened activity is recorded so
 * tearDown can wait for its in-flight calls before the next test resets shared state.
 */
package activity.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.scannerview.ScannerViewActivity;
import activity.surveypolling.FillSurveyPollingActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import backend.BackendStandIn;

import bean.KnowledgeModule;
import bean.SurveyPolling;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

/** A training's detail, its RSVP and the actions of its sessions, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeDetailActivityTest {

    /**
     * Training ids as seeded in the backend data; the session ids used below (5011, 5012, 5031)
     * belong to these trainings.
     */
    private static final int FIRE_SAFETY = 5001;
    private static final int FIRST_AID_FULL = 5002;
    private static final int PRIVACY_ONLINE = 5003;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        // The list's reload flag is static; resetting it keeps backAsksTheListToReloadAfterAChange
        // from seeing a value left by another test.
        KnowledgeListActivity.isRefreshData = false;
    }

    @After
    public void tearDown() {
        // Every answer arrives before the next test starts, so none lands in another test's screens.
        for (KnowledgeDetailActivity activity : opened) {
            // Waits until every call field of each opened activity is null again, the state the
            // activity returns to once that call has answered.
            idleUntil(() -> activity.detailCall == null && activity.reserveCall == null && activity.startCall == null
                    && activity.checkInCall == null && activity.checkOutCall == null && activity.finishCall == null);
        }
    }

    private final List<KnowledgeDetailActivity> opened = new ArrayList<>();

    private KnowledgeDetailActivity open(int trainingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class)
                .putExtra(KnowledgeDetailActivity.PARAM_TRAINING_ID, trainingId);
        KnowledgeDetailActivity activity = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        opened.add(activity);
        // open returns only after the detail answer has filled training, so callers can read its
        // sessions and views right away.
        idleUntil(() -> activity.training != null);
        return activity;
    }

    /** Waits for the training screens' alert with this title. */
    private static void await(String title) {
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog that has the knowledge alert title view counts, so an alert
            // already dismissed cannot satisfy the wait.
            TextView shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvDlgKnowledgeAlertTitle);
            return shown != null && title.equals(shown.getText().toString());
        });
    }

    /** Waits for the alert with this title and taps its positive button. */
    private static void answer(String title) {
        await(title);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgKnowledgeAlertPositive).performClick();
        idleUntil(() -> true);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgKnowledgeAlertMessage)).getText().toString();
    }

    private static void rsvp(int trainingId) {
        // Adds the reservation row for user 1 directly, so the training opens as reserved without
        // going through the RSVP dialogs.
        JsonObject reservation = new JsonObject();
        reservation.addProperty("training", trainingId);
        reservation.addProperty("user", 1);
        reservation.addProperty("state", 1);
        BackendStandIn.shared().data().getAsJsonArray("training_rsvps").add(reservation);
    }

    private static KnowledgeModule session(KnowledgeDetailActivity activity, int index) {
        return activity.training.sessions.get(index);
    }

    private static void tapSession(KnowledgeDetailActivity activity, int index) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the
        // session rows are laid out by the time open returns.
        activity.moduleRecycler.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** The scanner the session opened answers with the typed passcode, as its stand-in does. */
    private static void scan(KnowledgeDetailActivity activity, int expectedType, String passcode) {
        // The session must have started ScannerViewActivity with the action constant as request
        // code; the result carries the passcode extra.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerViewActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(expectedType, scanner.requestCode);
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("passcode", passcode));
    }

    private static void fix(KnowledgeDetailActivity activity) {
        // Without this fix, check-ins and directions stop at the "Get Location Failed" alert.
        Location location = new Location("fused");
        location.setLatitude(-6.21);
        location.setLongitude(106.84);
        activity.onLocationChanged(location);
    }

    private static Stream<JsonElement> entries(String array) {
        return StreamSupport.stream(BackendStandIn.shared().data().getAsJsonArray(array).spliterator(), false);
    }

    /**
     * Sums every point transaction of user 1, so a test can compare totals before and after an
     * action.
     */
    private static double points() {
        return entries("point_transactions")
                .filter(t -> t.getAsJsonObject().get("user").getAsInt() == 1)
                .mapToDouble(t -> t.getAsJsonObject().get("value").getAsDouble()).sum();
    }

    private static JsonObject progress(int sessionId) {
        return entries("training_session_states").map(JsonElement::getAsJsonObject)
                .filter(e -> e.get("session").getAsInt() == sessionId && e.get("user").getAsInt() == 1)
                .findFirst().orElse(null);
    }

    private static int sessionState(int sessionId) {
        // A session with no progress row for user 1 reads as 1, the same value a refused check-in
        // leaves.
        return progress(sessionId) == null ? 1 : progress(sessionId).get("user_state").getAsInt();
    }

    @Test
    public void opensTheTrainingWithItsSessions() {
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        assertEquals("Fire safety class", activity.titleText.getText().toString());
        assertEquals("+150 Points", activity.pointText.getText().toString());
        assertEquals("RSVP CLASS", activity.actionButton.getText().toString());
        // FIRE_SAFETY has three sessions; the tests below use indices 0 to 2.
        assertEquals(3, activity.moduleRecycler.getAdapter().getItemCount());
    }

    @Test
    public void rsvpTakesASeatAndAFullClassTheWaitingList() {
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        activity.actionButton.performClick();
        answer("Do you want to RSVP?");
        answer("Your RSVP has been submitted");
        // After the success alert is answered, the detail screen finishes itself.
        assertTrue(activity.isFinishing());

        KnowledgeDetailActivity full = open(FIRST_AID_FULL);
        assertEquals("Apply Waiting List", full.actionButton.getText().toString());
        full.actionButton.performClick();
        answer("Do you want to apply for a waiting list?");
        answer("You are on the waiting list");
        JsonObject reservation = entries("training_rsvps").map(JsonElement::getAsJsonObject)
                .filter(r -> r.get("training").getAsInt() == FIRST_AID_FULL && r.get("user").getAsInt() == 1)
                .findFirst().get();
        // A waiting-list application is stored as a reservation row with state 2, not as a
        // separate record.
        assertEquals(2, reservation.get("state").getAsInt());
    }

    @Test
    public void checkInNeedsTheRightPasscodeAndEarnsPointsOnce() {
        rsvp(FIRE_SAFETY);
        double before = points();
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        assertEquals("Class is open", activity.statusText.getText().toString());
        fix(activity);

        tapSession(activity, 0);
        // A wrong passcode still ends on a "Check In" alert but leaves the session at state 1.
        scan(activity, KnowledgeDetailActivity.ACTION_CHECK_IN, "WRONG");
        answer("Check In");
        assertEquals(1, sessionState(5011));

        tapSession(activity, 0);
        scan(activity, KnowledgeDetailActivity.ACTION_CHECK_IN, "FIRE-IN");
        await("Check In");
        assertEquals("Check In Success", message());
        answer("Check In");
        idleUntil(() -> session(activity, 0).userState == KnowledgeModule.USER_STATE_COMPLETED);
        // The stored coordinates put longitude first, the reverse of the fix's latitude,longitude
        // order, and the check-in adds exactly 20 points.
        assertEquals("106.84,-6.21", progress(5011).get("coordinates").getAsString());
        assertEquals(before + 20, points(), 0.001);
    }

    @Test
    public void aScanWithoutALocationFixIsNotSent() {
        rsvp(FIRE_SAFETY);
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        tapSession(activity, 0);
        // No fix() here, so the scan result stops at the location alert before any check-in is
        // sent.
        scan(activity, KnowledgeDetailActivity.ACTION_CHECK_IN, "FIRE-IN");
        answer("Get Location Failed");
        assertEquals(1, sessionState(5011));
    }

    @Test
    public void aSurveySessionStartsOpensTheSurveyAndFinishes() {
        rsvp(FIRE_SAFETY);
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        fix(activity);
        tapSession(activity, 0);
        scan(activity, KnowledgeDetailActivity.ACTION_CHECK_IN, "FIRE-IN");
        answer("Check In");
        // The check-in of session 0 unlocks session 1 only after the reload, hence the wait.
        idleUntil(() -> !KnowledgeModule.isLocked(session(activity, 1)));

        tapSession(activity, 1);
        // A survey session starts on tap with no scanner. The start moves it to state 2 and opens
        // the survey screen with its four questions.
        answer("Start Training Successful");
        assertEquals(2, sessionState(5012));
        ShadowActivity.IntentForResult survey = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FillSurveyPollingActivity.class.getName(), survey.intent.getComponent().getClassName());
        assertEquals(4, ((SurveyPolling) survey.intent.getSerializableExtra("survey_polling_data")).questions.size());

        // RESULT_OK from the survey is what finishes the session; the intent data is not read, so
        // null is passed.
        shadowOf(activity).receiveResult(survey.intent, Activity.RESULT_OK, null);
        answer("Finish Training Successful");
        assertEquals(3, sessionState(5012));
    }

    @Test
    public void checkingOutOfTheLastSessionCompletesTheTraining() {
        rsvp(FIRE_SAFETY);
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        fix(activity);
        tapSession(activity, 0);
        scan(activity, KnowledgeDetailActivity.ACTION_CHECK_IN, "FIRE-IN");
        answer("Check In");
        idleUntil(() -> !KnowledgeModule.isLocked(session(activity, 2)));

        tapSession(activity, 2);
        // Session 2 checks out with its own passcode, FIRE-OUT, while session 1 is still
        // unfinished.
        scan(activity, KnowledgeDetailActivity.ACTION_CHECK_OUT, "FIRE-OUT");
        answer("Check Out");
        idleUntil(() -> activity.training.isCompleted);
        // Sessions 0 and 2 are done and session 1 is not, and the screen shows 67%; the finished
        // check-out session locks again.
        assertEquals("67%", activity.percentageText.getText().toString());
        assertTrue(KnowledgeModule.isLocked(session(activity, 2)));
    }

    @Test
    public void startingASessionTwiceIsRefused() {
        KnowledgeDetailActivity activity = open(PRIVACY_ONLINE);
        tapSession(activity, 0);
        answer("Start Learning Successful");
        assertEquals("activity.knowledge.KnowledgeModuleVideoActivity",
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Called directly for the already-started session 5031; the refusal comes back as the
        // alert message.
        activity.startSession(PRIVACY_ONLINE, 5031, null);
        await("Start Learning");
        assertEquals("This session has already started.", message());
    }

    @Test
    public void aSessionWithAnotherLinkTypeOpensNothing() {
        KnowledgeDetailActivity activity = open(PRIVACY_ONLINE);
        KnowledgeModule module = session(activity, 0);
        // Type 3 is a link type that starts nothing; openSessionContent is called directly, so no
        // tap or alert is involved.
        module.displayActionLink.type = 3;
        activity.openSessionContent(module);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The session's content screen, run from the intent it was opened with; it finishes or is left with back. */
    private static void content(KnowledgeDetailActivity activity, boolean finish) {
        // Builds the content screen from the exact intent the detail screen started and relays its
        // result code back. Back and the finish button are told apart only by that code.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        KnowledgeModuleVideoActivity video = Robolectric.buildActivity(KnowledgeModuleVideoActivity.class, intent).setup().get();
        assertEquals("A short video.", ((TextView) video.findViewById(R.id.tvKnowledgeModuleVideoContent)).getText().toString());
        if (finish) video.findViewById(R.id.btnKnowledgeModuleVideoFinish).performClick(); else video.onBackPressed();
        shadowOf(activity).receiveResult(intent, shadowOf(video).getResultCode(), null);
        idleUntil(() -> true);
    }

    @Test
    public void aContentSessionFinishesFromItsScreenAndNotOnBack() {
        KnowledgeDetailActivity activity = open(PRIVACY_ONLINE);
        tapSession(activity, 0);
        answer("Start Learning Successful");
        // Leaving with back keeps session 5031 at state 2 (started) and keeps the next session
        // locked.
        content(activity, false);
        assertEquals(2, sessionState(5031));
        assertTrue(KnowledgeModule.isLocked(session(activity, 1)));

        KnowledgeDetailActivity again = open(PRIVACY_ONLINE);
        // The session is already started, so tapping it again on a fresh screen goes straight to
        // the content, without the start alert.
        tapSession(again, 0);
        content(again, true);
        answer("Finish Training Successful");
        assertEquals(3, sessionState(5031));
        Intent rate = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(KnowledgeModuleRateActivity.class.getName(), rate.getComponent().getClassName());
        // Cancelling the rating still lets the next session unlock.
        shadowOf(again).receiveResult(rate, Activity.RESULT_CANCELED, null);
        idleUntil(() -> !KnowledgeModule.isLocked(session(again, 1)));
    }

    @Test
    public void backAsksTheListToReloadAfterAChange() {
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        // refreshRequired is set directly instead of making a real change.
        activity.refreshRequired = true;
        activity.onBackPressed();
        assertTrue(KnowledgeListActivity.isRefreshData);

        KnowledgeDetailActivity untouched = open(FIRE_SAFETY);
        // The first back left the flag true, so this back must write false explicitly for the
        // assertion to hold.
        untouched.onBackPressed();
        assertFalse(KnowledgeListActivity.isRefreshData);
    }

    @Test
    public void directionsNeedALocationFix() {
        KnowledgeDetailActivity activity = open(FIRE_SAFETY);
        activity.directionButton.performClick();
        answer("Get Location Failed");

        fix(activity);
        activity.directionButton.performClick();
        Intent geo = shadowOf(activity).getNextStartedActivity();
        // The geo URI uses latitude,longitude, and the query repeats them to four decimals
        // followed by the URL-encoded training title.
        assertEquals("geo:-6.21,106.84?q=-6.2100%2C106.8400(Fire%20safety%20class)", geo.getData().toString());
    }
}
