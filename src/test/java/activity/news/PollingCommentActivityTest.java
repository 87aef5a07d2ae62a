/*
 * Robolectric tests of the poll comment screen, which is opened with a poll id and a parcelable
 * list of comments in its intent. Each test calls open(), which builds that intent with one
 * comment on poll 41, starts the screen and keeps its controller for teardown. The checks cover
 * the list as handed over, a draft surviving a scroll to the end, and a posted comment reaching
 * the backend's survey_comments along with the sticky RefreshSurveyPollList event sent on back.
 */
package activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import adaptor.PollingCommentAdapter;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.root.skor.R;

import event.RefreshSurveyPollList;

import java.time.Duration;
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

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class PollingCommentActivityTest {

    private ActivityController<PollingCommentActivity> controller;
    private PollingCommentActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // Sticky events stay on the default bus after the activity is gone, so they are cleared
        // here; otherwise the assertNull in a later test could fail.
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the comments as the poll screens do: the poll id and its comments (here poll 41's one comment). */
    private void open() {
        // Gson builds the comment from JSON, including a nested creator whose image is null; its
        // survey is 41 to match the poll id extra.
        CommentListResponse comment = new com.google.gson.Gson().fromJson("{\"id\": \"2201\", \"comment\":"
                + " \"Padang again, please!\", \"survey\": 41, \"created\": \"2024-06-05T05:10:00Z\","
                + " \"creator\": {\"name\": \"Citra Dewi\", \"image\": null}}", CommentListResponse.class);
        ArrayList<CommentListResponse> comments = new ArrayList<>();
        comments.add(comment);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollingCommentActivity.class)
                .putExtra(PollingCommentActivity.INTENT_KEY_POLLING_ID, "41")
                .putParcelableArrayListExtra(PollingCommentActivity.INTENT_COMMENTS, comments);
        controller = Robolectric.buildActivity(PollingCommentActivity.class, intent).setup();
        activity = controller.get();
        idleUntil(() -> true);
    }

    private PollingCommentAdapter adapter() {
        return (PollingCommentAdapter) ((RecyclerView) activity.findViewById(R.id.rvCommentComment)).getAdapter();
    }

    // The poll's comments show as they were handed over.
    @Test
    public void showsTheHandedComments() {
        open();
        assertEquals(1, adapter().getItemCount());
    }

    // A typed draft stays when the end of the list is reached and the comments load again.
    @Test
    public void aDraftStaysWhileTheCommentsLoad() {
        open();
        EditText input = activity.findViewById(R.id.etCommentPostComment);
        input.setText("Draft");
        ((RecyclerView) activity.findViewById(R.id.rvCommentComment)).smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the end-of-list load the box is enabled and the draft is unchanged.
        assertTrue(input.isEnabled());
        assertEquals("Draft", input.getText().toString());
    }

    // A posted comment is stored by the server, shows at once, and back asks the poll list to reload.
    @Test
    public void postedCommentShowsAndBackRefreshesTheList() {
        open();
        ((EditText) activity.findViewById(R.id.etCommentPostComment)).setText("Sushi it is!");
        activity.findViewById(R.id.tvCommentPostComment).performClick();
        // The one handed comment plus the posted one gives 2 rows.
        idleUntil(() -> adapter().getItemCount() == 2);

        JsonArray stored = BackendStandIn.shared().data().getAsJsonArray("survey_comments");
        // New comments are appended, so the newest is the last element of the array.
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("Sushi it is!", last.get("comment").getAsString());
        // The poll id was passed as the string "41" but is stored as the number 41.
        assertEquals(41, last.get("survey").getAsInt());
        assertEquals("", ((EditText) activity.findViewById(R.id.etCommentPostComment)).getText().toString());

        // No refresh event exists before back, so the event checked next can only come from
        // onBackPressed.
        assertNull(EventBus.getDefault().getStickyEvent(RefreshSurveyPollList.class));
        activity.onBackPressed();
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshSurveyPollList.class));
    }
}
