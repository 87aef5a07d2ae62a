/*
 * Browses quiz categories and each category's quiz list in NewQuizActivity, whose fragments share
 * the container flNewQuizHolder. List rows are read from RecyclerView view holders after a forced
 * layout of the window. Clicks are checked through recorded Intents. One test submits answers
 * directly through QuizApiClient and cycles the activity's lifecycle to check that the list
 * reloads with the quiz marked as taken.
 */
package activity.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import fragment.quiz.QuizCategoryListFragment;
import fragment.quiz.QuizListFragment;

import network.apiclient.QuizApiClient;
import network.postrequest.SubmitQuizAnswerParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class NewQuizActivityTest {

    private ActivityController<NewQuizActivity> controller;
    private NewQuizActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        controller = Robolectric.buildActivity(NewQuizActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The first idle lets pending data reach the views. The second runs work that the layout
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // No idle is done here, so callers idle first when a transaction may still be pending.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flNewQuizHolder);
    }

    private View row(int list, int position) {
        // The layout runs on every call, so a freshly replaced fragment's list has bound rows
        // before the lookup.
        layout();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void openSafety() {
        // The categories must have loaded before row 0 can be tapped.
        idleUntil(() -> activity.viewModel.getQuizCategoryListMutable().getValue() != null);
        row(R.id.rvQuizCategoryList, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quiz list for the tapped category also loads asynchronously.
        idleUntil(() -> activity.viewModel.getQuizModelMutable().getValue() != null);
    }

    // The categories with their number of quizzes.
    @Test
    public void showsTheCategories() {
        assertTrue(shown() instanceof QuizCategoryListFragment);
        idleUntil(() -> activity.viewModel.getQuizCategoryListMutable().getValue() != null);
        View safety = row(R.id.rvQuizCategoryList, 0);
        assertEquals("Safety", ((TextView) safety.findViewById(R.id.tvItemQuizCategoryTitle)).getText().toString());
        // The count of the category's quizzes is shown as text, and the label beside it is plural
        // for a count of 2.
        assertEquals("2", ((TextView) safety.findViewById(R.id.tvItemQuizCategoryQuizNumber)).getText().toString());
        assertEquals("Quizzes", ((TextView) safety.findViewById(R.id.tvItemQuizCategoryText)).getText().toString());
        // The second category's label is the singular "Quiz".
        assertEquals("Quiz", ((TextView) row(R.id.rvQuizCategoryList, 1).findViewById(R.id.tvItemQuizCategoryText)).getText().toString());
    }

    // A category's quizzes; Take opens the quiz; back returns to the categories.
    @Test
    public void aCategoryListsItsQuizzes() {
        openSafety();
        assertTrue(shown() instanceof QuizListFragment);
        assertEquals("Safety", ((TextView) activity.findViewById(R.id.tvQuizListTitle)).getText().toString());
        assertEquals(2, activity.viewModel.getQuizModelMutable().getValue().size());
        View quiz = row(R.id.rvQuizList, 0);
        assertEquals("Office safety basics", ((TextView) quiz.findViewById(R.id.tvItemQuizListTitle)).getText().toString());
        assertEquals("Get up to 50 Points", ((TextView) quiz.findViewById(R.id.tvItemQuizListReward)).getText().toString());
        quiz.findViewById(R.id.btnItemQuizListTakeQuiz).performClick();
        // The Intent is only recorded, not started. The quiz id travels as the String "31".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillingQuizActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("31", started.getStringExtra("quizId"));

        // Back pops the quiz list and shows the categories again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof QuizCategoryListFragment);
    }

    // Back from a quiz: one list, loaded again, shows the quiz as taken with its score; back shows the categories alone, back again goes home.
    @Test
    public void theListShowsATakenQuizAfterReturning() {
        openSafety();
        SubmitQuizAnswerParam answers = new SubmitQuizAnswerParam();
        answers.addAnswer(6101, "The assembly point");
        answers.addAnswer(6102, "Water");
        answers.addAnswer(6103, "Building services");
        // blockingGet waits for the submit, so the quiz is taken before the screen comes back. Two
        // of the three answers are right, giving 67.
        assertEquals(67, (int) QuizApiClient.getInstance().submitQuizAnswer("31", answers).blockingGet().body().getResult());
        // Stopping and restarting imitates returning from the quiz screen, which makes the list
        // load again.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> activity.viewModel.getQuizModelMutable().getValue() != null
                && activity.viewModel.getQuizModelMutable().getValue().get(0).isQuizTaken());
        View quiz = row(R.id.rvQuizList, 0);
        assertEquals("Retake", ((TextView) quiz.findViewById(R.id.btnItemQuizListTakeQuiz)).getText().toString());
        assertEquals("Your score 67%", ((TextView) quiz.findViewById(R.id.tvItemQuizListScore)).getText().toString());
        // The reload shows a single list in the container, not a second one stacked on the first.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flNewQuizHolder)).getChildCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After back the container still holds one view, the category list alone.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flNewQuizHolder)).getChildCount());
        assertTrue(shown() instanceof QuizCategoryListFragment);
        activity.onBackPressed();
        // Back from the categories closes the activity.
        assertTrue(activity.isFinishing());
    }
}
