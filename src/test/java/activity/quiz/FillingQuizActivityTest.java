/*
 * Plays quizzes through FillingQuizActivity, which is started with a "quizId" String extra. The
 * tests tap option rows and the next and previous buttons, then read the result text and the
 * user's point transactions and stars in the backend data. open() waits until either questions
 * have loaded or the result text is showing, then lays out the window so the answer RecyclerView
 * binds its rows. The reward is paid only on a user's first play, so any test that compares points
 * takes a baseline first.
 */
package activity.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
public class FillingQuizActivityTest {

    private ActivityController<FillingQuizActivity> controller;
    private FillingQuizActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // The controller is still null when a test fails before open() runs.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // The quiz of the "quizId" extra, as the feed's quiz card and the quiz list send it.
    private void open(String quizId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillingQuizActivity.class).putExtra("quizId", quizId);
        controller = Robolectric.buildActivity(FillingQuizActivity.class, intent).setup();
        activity = controller.get();
        // An unknown quiz loads no questions and shows its message in resultText, so waiting on
        // questions alone would never end.
        idleUntil(() -> !activity.questions.isEmpty() || activity.resultText.getVisibility() == View.VISIBLE);
        layout();
    }

    private void layout() {
        // The first idle lets pending data reach the views. The second runs work that the layout
        // itself posts.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String question() {
        return ((android.widget.TextView) activity.findViewById(R.id.quizQuestionTextView)).getText().toString();
    }

    private void choose(int option) {
        RecyclerView options = activity.findViewById(R.id.quizAnswerRecyclerView);
        // Positions are 0-based. This throws if the row has not been laid out.
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Every tap is followed by a new layout, because the next question binds a new set of
        // option rows.
        layout();
    }

    /** Answers the three questions of quiz 31: the first and third right, the second wrong. */
    private void playSafetyQuiz() {
        open("31");
        choose(0);
        tap(R.id.nextButton);
        choose(0);
        tap(R.id.nextButton);
        choose(1);
        tap(R.id.nextButton);
        // Scoring is done by the server, so the result appears only after the submit completes.
        idleUntil(() -> activity.resultText.getVisibility() == View.VISIBLE);
    }

    private static double points() {
        double sum = 0;
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("point_transactions")) {
            JsonObject transaction = element.getAsJsonObject();
            // Only user 1's transactions are summed; all others add 0.
            sum += transaction.get("user").getAsInt() == 1 ? transaction.get("value").getAsDouble() : 0;
        }
        return sum;
    }

    // The questions one by one, the answers scored by the server, the reward earned.
    @Test
    public void playingAQuizShowsTheScoreAndEarnsTheReward() {
        // The backend data may already hold earlier transactions, so the test compares against
        // this baseline.
        double before = points();
        playSafetyQuiz();
        assertEquals("Office safety basics", activity.titleText.getText().toString());
        // Two right answers out of three is 66.7%, which is shown as 67%.
        assertEquals("Your score: 67%\nYou earned 50 Points", activity.resultText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.flFillingQuizHolder).getVisibility());
        // A delta of 0 requires exactly 50 more points.
        assertEquals(before + 50, points(), 0);

        // A turned screen keeps showing the score.
        activity = controller.recreate().get();
        // recreate() gives a new activity instance, so the field was reassigned and the wait runs
        // on the new views.
        idleUntil(() -> activity.resultText.getVisibility() == View.VISIBLE);
        assertTrue(activity.resultText.getText().toString().startsWith("Your score: 67%"));
        activity.doneButton.performClick();
        // Done closes the screen.
        assertTrue(activity.isFinishing());
    }

    // The reward is earned once: a second play is scored again but earns nothing.
    @Test
    public void aRetakeEarnsNothing() {
        playSafetyQuiz();
        double after = points();
        // The first activity is torn down here, because playSafetyQuiz replaces the controller and
        // tearDown destroys only the last one.
        controller.pause().stop().destroy();
        playSafetyQuiz();
        assertEquals("Your score: 67%\nThe reward was earned on your first try.", activity.resultText.getText().toString());
        // The second play leaves the point total exactly where the first play left it.
        assertEquals(after, points(), 0);
    }

    // Next does nothing until an option is chosen; Back shows the previous question with its answer.
    @Test
    public void nextNeedsAnAnswerAndBackKeepsIt() {
        open("31");
        String first = question();
        tap(R.id.nextButton);
        // Next without a chosen option keeps the same question.
        assertEquals(first, question());
        choose(2);
        tap(R.id.nextButton);
        assertEquals("Which extinguisher is for electrical fires?", question());
        tap(R.id.prevButton);
        assertEquals(first, question());
        // Answers are kept by question id as the chosen option's text.
        assertEquals("Back to my desk", activity.answers.get(6101));
        RecyclerView options = activity.findViewById(R.id.quizAnswerRecyclerView);
        // ivItemQuizAnswer is visible on the option that was chosen before.
        assertEquals(View.VISIBLE, options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivItemQuizAnswer).getVisibility());
        tap(R.id.prevButton);
        // Previous on the first question closes the screen.
        assertTrue(activity.isFinishing());
    }

    // A quiz rewarded in stars raises the user's stars instead of the points.
    @Test
    public void aStarQuizEarnsStars() {
        double before = points();
        open("6012");
        choose(0);
        tap(R.id.nextButton);
        choose(1);
        tap(R.id.nextButton);
        idleUntil(() -> activity.resultText.getVisibility() == View.VISIBLE);
        // One right answer out of two gives 50%, and the reward is paid in stars.
        assertEquals("Your score: 50%\nYou earned 3 Stars", activity.resultText.getText().toString());
        // The point total is unchanged, because a star reward adds no point transaction for user
        // 1.
        assertEquals(before, points(), 0);
        assertEquals(3, user(1).get("stars").getAsInt());
    }

    @Test
    public void anUnknownQuizSaysSo() {
        open("6999");
        assertEquals("This quiz can't be opened.", activity.resultText.getText().toString());
        // The screen stays open to show the message and does not close.
        assertFalse(activity.isFinishing());
    }

    static JsonObject user(int pk) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("pk").getAsInt() == pk) {
                return element.getAsJsonObject();
            }
        }
        // Throws an AssertionError naming the pk when no user has it.
        throw new AssertionError(pk);
    }
}
