/*
 * Robolectric test of SurveyPollResultActivity, started with the id, name and analytic-view
 * extras. The test waits until activity.survey is set, then lays the screen out so the single
 * result card has a view holder. It reads the SurveyPollResultVote rows inside that card, whose
 * voteNumberView shows each option's share of the answers rather than a count. Finally it taps the
 * comment button and checks the Intent handed to PollingCommentActivity.
 */
package activity.surveypolling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.news.PollingCommentActivity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import customview.SurveyPollResultVote;

import java.util.ArrayList;

import network.response.CommentListResponse;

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
public class SurveyPollResultActivityTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy after the test.
     */
    private ActivityController<SurveyPollResultActivity> controller;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Voted poll card: the share of the answers per option, and the poll's comments one tap away.
    @Test
    public void resultShowsTheShareOfEachOptionAndTheComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyPollResultActivity.class)
                .putExtra(SurveyPollResultActivity.ARG_ID, 2001)
                .putExtra(SurveyPollResultActivity.ARG_SURVEY_NAME, "Team outing")
                .putExtra(SurveyPollResultActivity.ARG_TARGET_ANALYTIC_VIEW, "polling");
        controller = Robolectric.buildActivity(SurveyPollResultActivity.class, intent).setup();
        SurveyPollResultActivity activity = controller.get();
        // survey is left null until the result has arrived, so its being set marks the screen as
        // loaded.
        idleUntil(() -> activity.survey != null);
        Screens.layout(activity);

        RecyclerView list = activity.findViewById(R.id.rvSurveyPollResult);
        // One card for the one poll; each option becomes a child view inside that card's vote
        // holder.
        assertEquals(1, list.getAdapter().getItemCount());
        LinearLayout votes = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItemSurveyPollResultVoteHolder);
        assertEquals(3, votes.getChildCount());
        SurveyPollResultVote beach = (SurveyPollResultVote) votes.getChildAt(0);
        assertEquals("Beach", beach.titleView.getText().toString());
        // The figure is a share, not a count: for example, two of four answers for an option would
        // show 50.
        assertEquals("50", beach.voteNumberView.getText().toString());
        assertEquals("25", ((SurveyPollResultVote) votes.getChildAt(2)).voteNumberView.getText().toString());

        activity.findViewById(R.id.btnSurveyPollResultComment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PollingCommentActivity.class.getName(), next.getComponent().getClassName());
        // The id went in as the int 2001 and comes out as the String "2001", so the result screen
        // converts it before passing it on.
        assertEquals("2001", next.getStringExtra(PollingCommentActivity.INTENT_KEY_POLLING_ID));
        // The comments travel inside the Intent as a parcelable list; the first is checked by its
        // text.
        ArrayList<CommentListResponse> comments = next.getParcelableArrayListExtra(PollingCommentActivity.INTENT_COMMENTS);
        assertEquals("The beach was great last year.", comments.get(0).getComment());
    }
}
