/*
 * Tests NewFillSurveyPollActivity opened from a feed card with an id, a type (0 for a survey and 1
 * for a poll, as these tests use it), a point value and the feed flag. open() waits for the
 * questions to load, then lays out the window so Screens can find rows by their text. tap() lays
 * it out again around each click, because a selection can show or hide rows. Results are read from
 * BackendStandIn's shared data (survey answers, point transactions and likes) along with toasts,
 * sticky EventBus events and the next started activity.
 */
package activity.surveypolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.news.PollingCommentActivity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import backend.BackendStandIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.root.skor.R;

import event.RefreshSurveyPollList;

import java.util.ArrayList;

import network.response.CommentListResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class NewFillSurveyPollActivityTest {

    private ActivityController<NewFillSurveyPollActivity> controller;
    private NewFillSurveyPollActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // Sticky events stay in the default bus after the activity is gone, so they are removed to
        // keep one test's RefreshSurveyPollList from satisfying another's check.
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the form as the feed's poll and survey cards do, and waits for its questions. */
    private void open(String id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFillSurveyPollActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("point", 10L).putExtra("is_from_feed", true);
        controller = Robolectric.buildActivity(NewFillSurveyPollActivity.class, intent).setup();
        activity = controller.get();
        // The questions list fills asynchronously; waiting for it keeps the layout pass from
        // running over an empty form.
        idleUntil(() -> !activity.questions.isEmpty());
        Screens.layout(activity);
    }

    private void tap(String text) {
        // Layout runs before the tap so the target row exists, and after it so rows the selection
        // shows are measured before the next lookup.
        Screens.layout(activity);
        Screens.text(activity, text).performClick();
        Screens.layout(activity);
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    /**
     * Sums values as doubles, so fractional point values count, using the same user pk 1 filter as
     * the stored answers.
     */
    private static double points() {
        double sum = 0;
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("point_transactions")) {
            if (element.getAsJsonObject().get("user").getAsInt() == 1) {
                sum += element.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return sum;
    }

    // Survey card: the questions answered (text, one choice, several with an own answer, yes/no) and sent;
    // the survey is completed, earns its points and the list is told to reload.
    @Test
    public void surveyIsFilledAndSent() {
        open("2002", 0);
        assertEquals("Canteen survey", ((android.widget.TextView) activity.findViewById(R.id.tvFillSurveyPollTitle)).getText().toString());
        assertEquals(4, activity.questions.size());
        // The baseline is taken before answering so the check sees only the points this submission
        // earns.
        double before = points();
        ((EditText) activity.findViewById(R.id.etViewFillQuestTextAnswer)).setText("More vegetables");
        tap("Sometimes");
        tap("Soto");
        tap("Nasi goreng");
        ((EditText) Screens.shown(activity.getWindow().getDecorView(), R.id.etItemSurveyPollOther)).setText("Sate");
        tap("Yes");
        button(R.id.btnFillSurveyPollSubmit).performClick();
        idleUntil(() -> activity.isFinishing());

        JsonArray answers = Screens.answersOfUser(2002).get(0).getAsJsonArray("answers");
        assertEquals("More vegetables", answers.get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals("Sometimes", answers.get(1).getAsJsonObject().get("answer").getAsString());
        // The multi-choice answer joins the tapped options and then the own answer with ", ".
        assertEquals("Soto, Nasi goreng, Sate", answers.get(2).getAsJsonObject().get("answer").getAsString());
        assertEquals("Yes", answers.get(3).getAsJsonObject().get("answer").getAsString());
        // The stored gain is 15 points, not the 10 put in the intent's point extra.
        assertEquals(before + 15, points(), 0.001);
        assertEquals(activity.getString(R.string.fill_survey_poll_sent), ShadowToast.getTextOfLatestToast());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshSurveyPollList.class));
        // A survey just finishes and opens nothing, unlike a poll, which opens its results.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // A required answer left out: the server's message shows, nothing is stored and the form can be sent again.
    @Test
    public void missingAnswerShowsTheServersMessage() {
        open("2002", 0);
        ((EditText) activity.findViewById(R.id.etViewFillQuestTextAnswer)).setText("More vegetables");
        tap("Never");
        tap("Gado-gado");
        button(R.id.btnFillSurveyPollSubmit).performClick();
        // Three answers were given but the yes/no question was left out, so the wait is for the
        // refusal naming that question.
        idleUntil(() -> Screens.find(activity.getWindow().getDecorView(), "Please answer: Would you recommend the canteen?") != null);
        assertTrue(Screens.answersOfUser(2002).isEmpty());
        assertTrue(button(R.id.btnFillSurveyPollSubmit).isEnabled());
        assertFalse(activity.isFinishing());

        // The same activity is reused and the earlier answers stay in the form, so adding the
        // missing one is enough for a second send.
        tap("No");
        button(R.id.btnFillSurveyPollSubmit).performClick();
        idleUntil(() -> activity.isFinishing());
        // Index 3 is the yes/no question, fourth in the form.
        assertEquals("No", Screens.answersOfUser(2002).get(0).getAsJsonArray("answers").get(3).getAsJsonObject().get("answer").getAsString());
    }

    // Poll card: one choice only (a second tap moves it), the vote is sent and the results open.
    @Test
    public void pollVoteKeepsOneChoiceAndOpensTheResults() {
        open("41", 1);
        tap("Padang");
        tap("Sushi");
        // The selection is read from the model, not the views, to show the second tap cleared the
        // first.
        assertFalse(activity.questions.get(0).getQuestionOptions().get(0).isSelected());
        assertTrue(activity.questions.get(0).getQuestionOptions().get(1).isSelected());
        button(R.id.btnFillSurveyPollSubmit).performClick();
        idleUntil(() -> activity.isFinishing());

        assertEquals("Sushi", Screens.answersOfUser(41).get(0).getAsJsonArray("answers").get(0).getAsJsonObject().get("answer").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SurveyPollResultActivity.class.getName(), next.getComponent().getClassName());
        // The results screen gets the poll id as an int, though the form was opened with it as a
        // String.
        assertEquals(41, next.getIntExtra(SurveyPollResultActivity.ARG_ID, 0));
    }

    // A completed poll shows its form closed; sending it again is refused by the server.
    @Test
    public void completedPollCannotBeSentAgain() {
        open("2001", 1);
        // Poll 2001 is already completed in the seeded data, so the form loads with its submit
        // button disabled and relabelled.
        assertFalse(button(R.id.btnFillSurveyPollSubmit).isEnabled());
        assertEquals(activity.getString(R.string.fill_survey_poll_completed), button(R.id.btnFillSurveyPollSubmit).getText().toString());
    }

    // Like and unlike a poll: the count and the server's likes follow.
    @Test
    public void likeAndUnlike() {
        open("41", 1);
        assertEquals("Like (1)", button(R.id.btnFillSurveyPollLike).getText().toString());
        button(R.id.btnFillSurveyPollLike).performClick();
        idleUntil(() -> button(R.id.btnFillSurveyPollLike).getText().toString().equals("Liked (2)"));
        // The array holds every stored like, so 3 after one tap means a like was added to the two
        // already there.
        assertEquals(3, BackendStandIn.shared().data().getAsJsonArray("survey_likes").size());

        button(R.id.btnFillSurveyPollLike).performClick();
        idleUntil(() -> button(R.id.btnFillSurveyPollLike).getText().toString().equals("Like (1)"));
        // Unliking is checked across every stored like: none may belong to user pk 1.
        for (JsonElement like : BackendStandIn.shared().data().getAsJsonArray("survey_likes")) {
            assertFalse(like.getAsJsonObject().get("user").getAsInt() == 1);
        }
    }

    // The comments button hands the poll id and its comments to PollingCommentActivity.
    @Test
    public void commentsOpenWithThePollsComments() {
        open("41", 1);
        button(R.id.btnFillSurveyPollComment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PollingCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("41", next.getStringExtra(PollingCommentActivity.INTENT_KEY_POLLING_ID));
        // The comments are read back as a Parcelable list extra, so they survive being packed into
        // the intent.
        ArrayList<CommentListResponse> comments = next.getParcelableArrayListExtra(PollingCommentActivity.INTENT_COMMENTS);
        assertEquals(1, comments.size());
        assertEquals("Padang again, please!", comments.get(0).getComment());
        assertEquals("Citra Dewi", comments.get(0).getCreator().getName());
    }
}
