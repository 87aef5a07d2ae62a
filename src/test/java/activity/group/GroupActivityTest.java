/*
 * Drives the groups screen through a group's detail, joining, requests, leaving with a reason,
 * reviews and its forum. The forum part covers posts, comments, replies, quotes, votes, edits,
 * deletes and paging. Rows are found by the text of their first child, and every click or typed
 * text is preceded by quiet(), which waits until OkHttp has no running calls. Waiting matters here
 * because a late answer can clear the text field or the chosen reply. Results are checked both on
 * screen and in the JSON arrays of BackendStandIn's shared data, looked up by id.
 */
package activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import adaptor.PostForumAdapter;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import network.NewRetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    private ActivityController<GroupActivity> controller;
    private GroupActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        controller = Robolectric.buildActivity(GroupActivity.class).setup();
        activity = controller.get();
        // Setup is complete only when all three group rows are shown.
        idleUntil(() -> rows(R.id.llGroupList) == 3);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    // The list, a group's detail with members and reviews, and joining an open group.
    @Test
    public void joinAnOpenGroup() {
        openGroup("Photography");
        assertEquals("2 members · not joined", text(R.id.tvGroupStatus));
        assertEquals("Reviews:\n4★ Dimas Putra: Good tips every week.", text(R.id.tvGroupReviews));
        // The forum button stays hidden until the user is a member.
        assertEquals(View.GONE, view(R.id.btnGroupForum).getVisibility());
        click(R.id.btnGroupJoin);
        // Joining raises the count from 2 to 3 and appends the user to the members line.
        idleUntil(() -> text(R.id.tvGroupStatus).equals("3 members · you are a member"));
        idleUntil(() -> text(R.id.tvGroupMembers).equals("Members: Budi Santoso, Dimas Putra, Ayu Lestari"));
        assertEquals("Leave group", text(R.id.btnGroupJoin));
        assertEquals(View.VISIBLE, view(R.id.btnGroupForum).getVisibility());
    }

    // A group that takes members by approval gets a request, which can be cancelled.
    @Test
    public void requestAndCancel() {
        openGroup("Book Club");
        click(R.id.btnGroupJoin);
        // A group that approves members leaves the count at 1 and shows a pending request instead.
        idleUntil(() -> text(R.id.tvGroupStatus).equals("1 members · your request waits for approval"));
        assertEquals("Cancel request", text(R.id.btnGroupJoin));
        assertEquals(View.GONE, view(R.id.btnGroupForum).getVisibility());
        click(R.id.btnGroupJoin);
        idleUntil(() -> text(R.id.tvGroupStatus).equals("1 members · not joined"));
        assertEquals("Request cancelled.", text(R.id.tvGroupMessage));
        // Cancelling removes the request from group 9003's stored requests, leaving the array
        // empty.
        assertEquals(0, group(9003).getAsJsonArray("requests").size());
    }

    // Leaving asks for a reason first; the chosen one reaches the backend.
    @Test
    public void leaveWithAReason() {
        openGroup("Running Club");
        // For a member, the join button is the leave button, and it opens the reason dialog.
        click(R.id.btnGroupJoin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLeaveGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a chosen reason the dialog stays open, and no request is sent.
        assertTrue("no reason, nothing is sent", dialog.isShowing());
        dialog.findViewById(R.id.rbByMistake).performClick();
        dialog.findViewById(R.id.btnLeaveGroup).performClick();
        idleUntil(() -> text(R.id.tvGroupStatus).equals("2 members · not joined"));
        assertEquals("You left Running Club.", text(R.id.tvGroupMessage));
        // The first stored leave reason must be the chosen radio option's text.
        JsonObject reason = BackendStandIn.shared().data().getAsJsonArray("group_leave_reasons").get(0).getAsJsonObject();
        assertEquals("Joined by mistake", reason.get("reason").getAsString());
    }

    // A review with stars, and one without; the group id goes in writeGroupReview's first argument.
    @Test
    public void writeAReview() {
        openGroup("Running Club");
        type(R.id.etGroupReview, "Nice routes.");
        click(R.id.btnGroupReview);
        // A review without stars is refused with the failure message.
        idleUntil(() -> text(R.id.tvGroupMessage).equals("Failure create review"));
        type(R.id.etGroupReviewStar, "4");
        click(R.id.btnGroupReview);
        idleUntil(() -> text(R.id.tvGroupReviews).contains("4★ Ayu Lestari: Nice routes."));
        assertEquals("Your review is posted", text(R.id.tvGroupMessage));
    }

    // A post, its comments, a new comment, and a reply, first empty.
    @Test
    public void commentAndReply() {
        openPost("Photography", "Golden hour walk");
        click(R.id.btnGroupJoin);
        RecyclerView comments = activity.findViewById(R.id.rvForumComment);
        // The chosen post starts with two comments.
        idleUntil(() -> items(comments) == 2);
        type(R.id.etForumText, "Count me in.");
        click(R.id.btnForumSend);
        idleUntil(() -> items(comments) == 3);
        selectComment(comments, 0);
        // Selecting the first comment shows its one existing reply.
        idleUntil(() -> rows(R.id.llForumReplies) == 1);
        click(R.id.btnForumReply);
        // An empty reply is refused before the text is typed.
        idleUntil(() -> text(R.id.tvGroupMessage).equals("Failure reply post"));
        type(R.id.etForumText, "See you there!");
        click(R.id.btnForumReply);
        idleUntil(() -> rows(R.id.llForumReplies) == 2);
        assertEquals("Done", text(R.id.tvGroupMessage));
    }

    // Quote, vote, edit and delete a comment and a reply of one's own.
    @Test
    public void quoteVoteEditDelete() {
        openPost("Running Club", "Saturday long run");
        RecyclerView comments = activity.findViewById(R.id.rvForumComment);
        idleUntil(() -> items(comments) == 2);
        selectComment(comments, 0);
        type(R.id.etForumText, "Me too.");
        click(R.id.btnForumQuote);
        idleUntil(() -> items(comments) == 3);
        // A quote wraps the selected comment's author and text in a blockquote and puts the new
        // text after it. The result is stored as comment 9305.
        assertEquals("<blockquote>Citra Dewi: Count me in!</blockquote>Me too.", comment(9305).get("comment").getAsString());
        click(R.id.btnForumVote);
        // The vote on comment 9301 is stored under the voting user's key "1".
        idleUntil(() -> comment(9301).getAsJsonObject("votes").has("1"));

        // A comment of someone else's can't be edited.
        type(R.id.etForumText, "Changed");
        click(R.id.btnForumEdit);
        // The selected comment belongs to someone else, so editing it is refused.
        idleUntil(() -> text(R.id.tvGroupMessage).startsWith("You don't have permission"));

        // Position 2 is the quote just posted, which belongs to this user.
        selectComment(comments, 2);
        type(R.id.etForumText, "Me too, gladly.");
        click(R.id.btnForumEdit);
        idleUntil(() -> comment(9305).get("comment").getAsString().equals("Me too, gladly.")
                && text(R.id.etForumText).isEmpty());
        type(R.id.etForumText, "See you");
        click(R.id.btnForumReply);
        // The reply to the user's own comment becomes 9403, shown as the only row under it.
        idleUntil(() -> rows(R.id.llForumReplies) == 1);
        tapReply();
        type(R.id.etForumText, "See you at 6");
        click(R.id.btnForumEdit);
        idleUntil(() -> reply(9403).get("comment").getAsString().equals("See you at 6")
                && text(R.id.etForumText).isEmpty());
        tapReply();
        click(R.id.btnForumDelete);
        // Delete removes the selected reply first; the next delete removes the comment itself.
        idleUntil(() -> reply(9403) == null);
        click(R.id.btnForumDelete);
        idleUntil(() -> items(comments) == 2 && comment(9305) == null);
        // After the user's comment is deleted, the action bar is hidden.
        assertEquals(View.GONE, view(R.id.llForumActions).getVisibility());

        // A turned screen starts again from the group list and quotes nothing again.
        activity = controller.recreate().get();
        // The recreated activity's calls must settle before checking that nothing was posted
        // again.
        quiet();
        assertEquals(View.VISIBLE, view(R.id.svGroupList).getVisibility());
        assertNull(comment(9305));
    }

    // The forum's posts come a page at a time; the last page hides "More posts".
    @Test
    public void lastPageOfPosts() {
        openGroup("Running Club");
        click(R.id.btnGroupForum);
        // The first page has five posts and offers "More posts".
        idleUntil(() -> rows(R.id.llForumPost) == 5);
        assertEquals(View.VISIBLE, view(R.id.btnForumMore).getVisibility());
        click(R.id.btnForumMore);
        idleUntil(() -> rows(R.id.llForumPost) == 6);
        assertEquals(View.GONE, view(R.id.btnForumMore).getVisibility());
        // Row 5 is the sixth post, and its first child is its title, the same layout tapRow relies
        // on.
        assertEquals("New shoes?", ((TextView) ((ViewGroup) ((ViewGroup) view(R.id.llForumPost)).getChildAt(5)).getChildAt(0)).getText().toString());
    }

    private void openGroup(String name) {
        tapRow(R.id.llGroupList, name);
        // The name switches before the details arrive, so the wait also requires the reviews text.
        idleUntil(() -> text(R.id.tvGroupName).equals(name) && !text(R.id.tvGroupReviews).isEmpty());
    }

    private void openPost(String group, String title) {
        openGroup(group);
        // Only members see the forum button, so openPost joins the group first when needed.
        if (view(R.id.btnGroupForum).getVisibility() != View.VISIBLE) {
            click(R.id.btnGroupJoin);
            idleUntil(() -> view(R.id.btnGroupForum).getVisibility() == View.VISIBLE);
        }
        click(R.id.btnGroupForum);
        idleUntil(() -> rows(R.id.llForumPost) > 0);
        tapRow(R.id.llForumPost, title);
    }

    /**
     * Each step first waits until no call to the backend is left and the main looper has handled every answer:
     * a late answer clears the text field and the chosen reply.
     */
    private static void quiet() {
        // One-element array, so the lambda can update the count. A check with no running calls
        // adds one, and any running call resets it to 0; the wait ends after three quiet checks in
        // a row.
        int[] quietChecks = {0};
        idleUntil(() -> (NewRetrofitClient.okHttpClient.dispatcher().runningCallsCount() == 0
                ? ++quietChecks[0] : (quietChecks[0] = 0)) >= 3);
    }

    private void tapReply() {
        quiet();
        ((ViewGroup) view(R.id.llForumReplies)).getChildAt(0).performClick();
    }

    private void selectComment(RecyclerView comments, int position) {
        quiet();
        // Lays out the comments at 1080 by 4000 px so the position has a view holder to click.
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        comments.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the main-looper work the click posted, so the selection is in place before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int items(RecyclerView comments) {
        // Reads the adapter's items list directly.
        return ((PostForumAdapter) comments.getAdapter()).items.size();
    }

    private void tapRow(int list, String title) {
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(title)) {
                row.performClick();
                return;
            }
        }
        // A missing title fails with its name.
        throw new AssertionError("no row " + title);
    }

    private int rows(int list) {
        return ((ViewGroup) activity.findViewById(list)).getChildCount();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        quiet();
        view(id).performClick();
        // Handles the work the click posted before the caller's wait begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        quiet();
        ((EditText) view(id)).setText(text);
    }

    private static JsonObject group(int id) {
        return find("groups", id);
    }

    private static JsonObject comment(int id) {
        return find("group_comments", id);
    }

    private static JsonObject reply(int id) {
        return find("group_replies", id);
    }

    /**
     * Linear scan of the named array by "id". It returns null when nothing matches, which is how
     * the tests check that something was deleted.
     */
    private static JsonObject find(String array, int id) {
        for (JsonElement item : BackendStandIn.shared().data().getAsJsonArray(array)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
