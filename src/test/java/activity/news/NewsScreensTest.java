/*
 * Robolectric tests drive the news list, news detail, comment and reply screens after a shared
 * setup and login, then check both what the views show and what the shared BackendStandIn data
 * holds. Each test starts its screen through start(), which records the controller for teardown
 * and lays the window out at 1080 by 1920 so rows get bound. idleUntil waits for the asynchronous
 * loads. Helpers count matching records or find a feed item in the backend JSON, and search the
 * view tree for shown text. A test that opens a second screen replaces the recorded controller, so
 * it must restore the first one itself.
 */
package activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.PreviewImageActivity;
import activity.VideoPlayerActivity;
import activity.announcement.AnnouncementLike;
import activity.report.ReportPostActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import backend.BackendStandIn;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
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

import viewmodel.NewsDetailViewModel;

/** News list, detail, comments and replies against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    /**
     * Controller of the most recently started screen; tearDown closes only this one, so a test
     * that starts a second screen must close that screen and put the earlier controller back.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        // The shared preparation runs first and the login second, both before any screen is
        // started.
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // Null when the test never started a screen, since JUnit makes a fresh instance for each
        // test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before the layout pass.
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        // Forcing a layout gives the views real sizes, which a RecyclerView needs before it
        // creates and binds any rows.
        layout(started.get());
        return started.get();
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs pin the decor view to 1080 by 1920 pixels whatever its content asks for.
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Runs the main-looper tasks posted during the layout pass, such as adapter updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NewNewsDetailActivity detail(String newsId) {
        NewNewsDetailActivity detail = start(NewNewsDetailActivity.class, new Intent().putExtra("news_id", newsId));
        // The detail counts as ready once the comment header starts with "Comments (" and the
        // comment box is enabled again, so both the article and its comments have arrived.
        idleUntil(() -> text(detail, R.id.tvTotalComment).startsWith("Comments (")
                && detail.findViewById(R.id.etCommentPostComment).isEnabled());
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the records in the backend array named list whose field equals value as a string; for
     * example, count("comments", "feed", "101") counts the comments on news 101.
     */
    private static int count(String list, String field, String value) {
        int n = 0;
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray(list)) {
            // getAsString turns a numeric field into its digits, so a stored 101 and a stored
            // "101" both match "101".
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject feedItem(String id) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("feed")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        // Fails the test with the missing id as the message instead of returning null.
        throw new AssertionError(id);
    }

    // The tabs are Latest News, the server's categories and My Bookmark; a category tab lists its
    // news, the bookmark tab the user's bookmarks.
    @Test
    public void newsListHasCategoryAndBookmarkTabs() {
        NewsListActivity list = start(NewsListActivity.class, new Intent());
        TabLayout tabs = list.findViewById(R.id.tlNewsList);
        // Five tabs: Latest News at 0, three server categories at 1 to 3, and My Bookmark at 4.
        idleUntil(() -> tabs.getTabCount() == 5);
        assertEquals("Company", tabs.getTabAt(1).getText().toString());
        assertEquals("My Bookmark", tabs.getTabAt(4).getText().toString());

        tabs.getTabAt(2).select();
        // Fragments are found by their tab title, so rows() stays -1 until the Lifestyle fragment
        // and its adapter exist.
        idleUntil(() -> rows(list, "Lifestyle", R.id.rvNewsList) == 2);

        tabs.getTabAt(4).select();
        idleUntil(() -> rows(list, "My Bookmark", R.id.rvBookmarkList) == 1);
    }

    /**
     * Returns the item count of the list inside the fragment tagged with the tab title. It returns
     * -1 while the fragment, its view, the list or its adapter is missing, so idleUntil keeps
     * polling instead of throwing.
     */
    private static int rows(NewsListActivity list, String tab, int listId) {
        androidx.fragment.app.Fragment fragment = list.getSupportFragmentManager().findFragmentByTag(tab);
        RecyclerView rows = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(listId);
        return rows == null || rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    /**
     * Lays the window out again first, so rows added since the last pass are attached before the
     * search.
     */
    private static boolean visibleText(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals text. A view that is not
     * shown cuts off its whole subtree, and a partial match does not count.
     */
    private static boolean find(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The detail shows the article, its three images and document, and the first page of comments;
    // an image opens the preview at that image.
    @Test
    public void detailShowsArticleMediaAndComments() {
        NewNewsDetailActivity detail = detail("102");
        assertEquals("Safety week starts Monday", text(detail, R.id.tvNewNewsDetailTitle));
        assertEquals("By Ayu Lestari", text(detail, R.id.tvNewNewsDetailCreator));
        // News 102 carries three images, so the pager has three pages.
        assertEquals(3, ((ViewPager2) detail.findViewById(R.id.vpNewsDetailNewsImage)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llNewNewsDetailDocHolder).getVisibility());
        assertEquals("Comments (5)", text(detail, R.id.tvTotalComment));

        detail.findViewById(R.id.ivNewsDetailNewsImage).performClick();
        // The started activity is only recorded by the shadow, so the preview is launched by hand
        // from the captured intent.
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        PreviewImageActivity previewActivity = start(PreviewImageActivity.class, preview);
        // The preview pager gets one page here, unlike the three in the detail.
        assertEquals(1, ((ViewPager2) previewActivity.findViewById(R.id.vpPreviewImage)).getAdapter().getItemCount());
    }

    // A video item's play button opens the player on the video's server address.
    @Test
    public void videoOpensThePlayer() {
        NewNewsDetailActivity detail = detail("109");
        detail.findViewById(R.id.ivNewNewsDetailPlayButton).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The extra holds the path as the server gives it; the player's URI is only checked to end
        // with that path.
        assertEquals("/media/feed/canteen.mp4", intent.getStringExtra("args_video_url_or_uri"));
        VideoPlayerActivity player = start(VideoPlayerActivity.class, intent);
        assertTrue(shadowOf(player.videoView).getVideoURIString().endsWith("/media/feed/canteen.mp4"));
    }

    // Like adds the user's like and the count, unlike takes both back; the likers screen names them.
    @Test
    public void likeUnlikeAndLikers() {
        NewNewsDetailActivity detail = detail("101");
        // Worked numbers: 8 likes to start; one like makes 9, and the backend then holds 3 like
        // records for feed 101.
        assertEquals("8", text(detail, R.id.tvNewNewsDetailFavoriteCount));
        detail.findViewById(R.id.btnNewNewsDetailFavorite).performClick();
        // The button text switches to the unlike string once the like request has completed.
        idleUntil(() -> text(detail, R.id.btnNewNewsDetailFavorite).equals(detail.getString(R.string.unlike)));
        assertEquals("9", text(detail, R.id.tvNewNewsDetailFavoriteCount));
        assertEquals(3, count("feed_likes", "feed", "101"));

        detail.findViewById(R.id.tvNewNewsDetailFavoriteCount).performClick();
        Intent likers = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnnouncementLike.class.getName(), likers.getComponent().getClassName());
        // start() overwrites the controller field, so the detail's controller is kept and put back
        // after the likers screen is destroyed, leaving tearDown to close the detail.
        ActivityController<? extends Activity> detailController = controller;
        AnnouncementLike likeScreen = start(AnnouncementLike.class, likers);
        ListView names = likeScreen.findViewById(R.id.lvAnnouncementLike);
        idleUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 3);
        // The current user is the third and last name, at index 2, after the two earlier likers.
        assertEquals("Ayu Lestari", names.getAdapter().getItem(2));
        controller.pause().stop().destroy();
        controller = detailController;

        detail.findViewById(R.id.btnNewNewsDetailFavorite).performClick();
        idleUntil(() -> text(detail, R.id.btnNewNewsDetailFavorite).equals(detail.getString(R.string.like)));
        assertEquals("8", text(detail, R.id.tvNewNewsDetailFavoriteCount));
        assertEquals(2, count("feed_likes", "feed", "101"));
        // The stored total_like on the feed item also goes back to 8, not only the displayed
        // count.
        assertEquals(8, feedItem("101").get("total_like").getAsInt());
    }

    // Bookmarking records a favourite, a second tap removes it.
    @Test
    public void bookmarkAndUnbookmark() {
        NewNewsDetailActivity detail = detail("101");
        // Built on the activity itself, the provider returns the same view model instance the
        // screen uses.
        NewsDetailViewModel viewModel = new ViewModelProvider(detail).get(NewsDetailViewModel.class);
        detail.findViewById(R.id.ivNewNewsDetailBookmark).performClick();
        // A non-empty favourite id marks the news as bookmarked once the request is done; an empty
        // one marks it as not bookmarked.
        idleUntil(() -> !viewModel.getFavoriteIdMutable().getValue().isEmpty());
        assertEquals(1, count("favorites", "feed", "101"));
        detail.findViewById(R.id.ivNewNewsDetailBookmark).performClick();
        idleUntil(() -> viewModel.getFavoriteIdMutable().getValue().isEmpty());
        assertEquals(0, count("favorites", "feed", "101"));
    }

    // An inline comment is posted and shows in the reloaded list; an empty one is refused by the server
    // and nothing is added.
    @Test
    public void inlineCommentAndEmptyComment() {
        NewNewsDetailActivity detail = detail("101");
        EditText input = detail.findViewById(R.id.etCommentPostComment);
        // Whitespace only; the count below stays at 2 because the post is refused.
        input.setText("   ");
        detail.findViewById(R.id.tvCommentPostComment).performClick();
        // Waiting for the box to be enabled again makes the count below run after the refused
        // request has finished.
        idleUntil(() -> input.isEnabled());
        assertEquals(2, count("comments", "feed", "101"));

        input.setText("Count me in!");
        detail.findViewById(R.id.tvCommentPostComment).performClick();
        // Checks the server side first: the stored comments for feed 101 go from 2 to 3.
        idleUntil(() -> count("comments", "feed", "101") == 3);
        // the box empties once the post is done
        idleUntil(() -> input.getText().length() == 0 && visibleText(detail, "Count me in!"));
        assertEquals(3, feedItem("101").get("total_comment").getAsInt());

        // A typed draft stays while the comments load again (here on the way back from a reply).
        input.setText("Draft");
        // Calls the result callback directly with the reply request code, which makes the comments
        // load again without opening a reply screen.
        detail.onActivityResult(NewNewsDetailActivity.REPLY_ACTIVITY_CODE, Activity.RESULT_OK, null);
        // The box is disabled at once, before the reload finishes, and enabled again when it is
        // done.
        assertFalse(input.isEnabled());
        idleUntil(input::isEnabled);
        assertEquals("Draft", input.getText().toString());
    }

    // Opened without a news id the detail closes at once.
    @Test
    public void detailWithoutANewsIdCloses() {
        // isFinishing is already true right after setup, because the screen finishes while it is
        // being created.
        assertTrue(start(NewNewsDetailActivity.class, new Intent()).isFinishing());
    }

    // The comment screen shows page 1, the end of the list loads page 2, after the last page no more.
    @Test
    public void commentScreenPagesToTheLastPage() throws Exception {
        NewCommentActivity comments = start(NewCommentActivity.class, new Intent().putExtra("news_id", "102"));
        RecyclerView list = comments.findViewById(R.id.rvCommentComment);
        // Page 1 gives five comments, and the view model's next page then reads 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 5 && !comments.viewModel.getIsGettingComment().getValue());
        assertEquals(2, (int) comments.viewModel.getCommentPage().getValue());

        EditText input = comments.findViewById(R.id.etCommentPostComment);
        input.setText("Draft");
        // Scrolling far beyond the content reaches the end of the list, which makes the screen
        // load the next page.
        list.smoothScrollBy(0, 5000);
        // Moves the main looper clock on by two seconds so the smooth scroll and its scroll
        // callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && !comments.viewModel.getIsGettingComment().getValue());
        // After page 2 the list grows from 5 to 6, and -1 as the next page marks that no further
        // page remains.
        assertEquals(-1, (int) comments.viewModel.getCommentPage().getValue());
        assertEquals("Draft", input.getText().toString());

        // Past the last page, reaching the end asks for nothing more.
        list.smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // No load starts, because the next page is -1.
        assertFalse(comments.viewModel.getIsGettingComment().getValue());
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /**
     * Searches only the rows attached as children of the list, not every adapter item, so the
     * caller must lay the list out first.
     */
    private static boolean visibleOrBound(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    // A comment posted on the comment screen appears; a reply thread shows its parent and replies,
    // and a posted reply appears there and makes the screen answer RESULT_OK.
    @Test
    public void postCommentThenReply() {
        NewCommentActivity comments = start(NewCommentActivity.class, new Intent().putExtra("news_id", "101"));
        RecyclerView list = comments.findViewById(R.id.rvCommentComment);
        // News 101 starts with the same 2 comments that the inline comment test counts.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) comments.findViewById(R.id.etCommentPostComment)).setText("See you there");
        comments.findViewById(R.id.tvCommentPostComment).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // Opens the thread of parent comment 1011 on feed 101, which starts with 2 rows.
        ReplyCommentActivity reply = start(ReplyCommentActivity.class,
                new Intent().putExtra("parent_id", "1011").putExtra("feed_id", "101"));
        RecyclerView thread = reply.findViewById(R.id.rvReplyComment);
        idleUntil(() -> thread.getAdapter().getItemCount() == 2);
        ((EditText) reply.findViewById(R.id.etReplyCommentCommentInput)).setText("I'll bring a mat");
        reply.findViewById(R.id.tvReplyCommentPost).performClick();
        idleUntil(() -> thread.getAdapter().getItemCount() == 3);
        // A new layout pass attaches the new row, which visibleOrBound needs before it can find
        // it.
        layout(reply);
        assertTrue(visibleOrBound(thread, "I'll bring a mat"));
        reply.onBackPressed();
        // The result is read from the shadow after back, once a reply has been posted.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
    }

    // A long press on a comment asks in a dialog 90% of the screen wide whether to report it; Yes opens the report.
    @Test
    public void longPressOnACommentAsksToReportIt() {
        NewCommentActivity comments = start(NewCommentActivity.class, new Intent().putExtra("news_id", "101"));
        RecyclerView list = comments.findViewById(R.id.rvCommentComment);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(comments);
        // A view holder exists only for laid-out rows, which is why the list was laid out just
        // before this line.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The width is 0.9 of the display width cast to int; a display 1080 pixels wide would give
        // 972.
        assertEquals((int) (0.9 * comments.getResources().getDisplayMetrics().widthPixels), dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals(ReportPostActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }
}
