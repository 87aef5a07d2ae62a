/*
 * Tests FillSurveyPollingActivity with survey content parsed from JSON through
 * TrainingDisplayActionLink and launched with a survey type of 1 and a session id. setUp logs in,
 * builds the activity and lays it out so every option row exists as a view. Each test taps through
 * the Screens helpers, then checks whether the activity is finishing, its result code and
 * BackendStandIn's stored answers for survey 41.
 */
package activity.surveypolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.app.Activity;
import android.content.Intent;

import bean.SurveyPolling;
import bean.TrainingDisplayActionLink;

import com.google.gson.JsonParser;
import com.root.skor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class FillSurveyPollingActivityTest {

    private ActivityController<FillSurveyPollingActivity> controller;
    private FillSurveyPollingActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        // A training session's survey content, read as KnowledgeDetailActivity reads its action link.
        SurveyPolling survey = TrainingDisplayActionLink.getSurveyPollingObject(JsonParser.parseString(
                "{\"id\": 41, \"name\": \"Friday lunch\", \"questions\": [{\"id\": 2101, \"type\": 1,"
                        + " \"title\": \"Where should we eat this Friday?\","
                        + " \"options\": [{\"option\": \"Padang\"}, {\"option\": \"Sushi\"}, {\"option\": \"Salad bar\"}]}]}"));
        // The SurveyPolling object goes in as an Intent extra, so it must be Parcelable or
        // Serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillSurveyPollingActivity.class)
                .putExtra("survey_polling_data", survey)
                .putExtra("surveyPollingType", 1)
                .putExtra("surveyPollingSessionId", 5001);
        controller = Robolectric.buildActivity(FillSurveyPollingActivity.class, intent).setup();
        activity = controller.get();
        // Laying out before any test taps makes the option rows exist as views Screens.text can
        // find.
        Screens.layout(activity);
    }

    @After
    public void tearDown() {
        // Unconditional, unlike the other test classes here, because setUp always builds the
        // controller.
        controller.pause().stop().destroy();
    }

    // Survey session content: the answers are sent, then RESULT_OK so the training finishes the session.
    @Test
    public void answeredSurveyIsSentAndReturnsOk() {
        Screens.text(activity, "Salad bar").performClick();
        activity.findViewById(R.id.btnFillSurveyPollingSubmit).performClick();
        // Sending is asynchronous; the wait ends once the activity has called finish after the
        // server's reply.
        idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The first stored answer set of user pk 1 for survey 41 holds the tapped option's text as
        // its only answer.
        assertEquals("Salad bar", Screens.answersOfUser(41).get(0).getAsJsonArray("answers").get(0)
                .getAsJsonObject().get("answer").getAsString());
    }

    // Sent without an answer: the server's message shows and the screen stays, with no result.
    @Test
    public void unansweredSurveyStaysWithTheMessage() {
        activity.findViewById(R.id.btnFillSurveyPollingSubmit).performClick();
        // The refusal text is searched across the whole window, so the check holds wherever the
        // message is shown.
        idleUntil(() -> Screens.find(activity.getWindow().getDecorView(), "Please answer: Where should we eat this Friday?") != null);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btnFillSurveyPollingSubmit).isEnabled());
        // No stored answers for survey 41 shows the refusal saved nothing.
        assertTrue(Screens.answersOfUser(41).isEmpty());
    }
}
