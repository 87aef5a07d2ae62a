package fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.announcement.AnnouncementActivity;
import activity.home.HomeActivity;
import activity.news.NewNewsDetailActivity;
import activity.news.NewsListActivity;
import activity.notification.NotificationActivity;
import activity.pointsummary.PointStarBadgeActivity;
import activity.quiz.NewQuizActivity;
import activity.report.ReportPostActivity;

import adaptor.HomeMenuAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendStandIn;

import bean.GreetingModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import database.PrefManager;

import dialog.ErrorConnectionDialog;
import dialog.HomeMoreMenuBottomDialog;

import event.RefreshFeedEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import model.FeedModel;
import model.GeneralMenuModel;
import model.NewsModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts HomeActivity (the logged-in user's home) and gets its HomeFragment. */
    private void startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
    }

    /** Starts home and waits until it shows the dashboard and the greetings. */
    private void openHome() {
        startHome();
        idleUntil(() -> home.feedLoaded && home.greetingAdapter.getItemCount() > 0);
        layout();
    }

    /** What the SwipeRefreshLayout calls when the user pulls it down. */
    private void pullToRefresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
    }

    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    private static JsonObject feedItem(String id) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("feed")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    // Greeting with the first name, points, latest news, featured pager, feed page 1, today's greetings.
    @Test
    public void dashboardShowsEverySection() {
        openHome();
        assertTrue(home.greetingText.getText().toString().endsWith(", Ayu"));
        idleUntil(() -> home.pointText.getText().toString().equals("1,225 Pts"));
        // The seeded organisation uses its icon (logo_status), so the logo replaces the name.
        assertEquals(View.VISIBLE, home.organisationLogo.getVisibility());
        assertEquals("", home.organisationNameText.getText().toString());
        assertEquals(4, home.newNewsAdapter.getItemCount());
        assertEquals("112", home.newNewsAdapter.news.get(0).getId());
        assertEquals(3, home.featuredPager.getAdapter().getItemCount());
        assertEquals(5, home.feedAdapter.getItemCount());
        assertEquals("112", home.feedAdapter.feedItems.get(0).getFeedPost().getNewsId());
        assertEquals(8, home.menuList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.greetingHolder.getVisibility());
        List<GreetingModel> greetings = home.greetingAdapter.greetingItems;
        assertEquals(2, greetings.size());
        assertEquals("Budi", greetings.get(0).getFirstName());
        assertEquals("Citra", greetings.get(1).getFirstName());
        assertEquals(View.GONE, home.noConnectionCard.getVisibility());
        assertEquals(View.VISIBLE, home.communityFeedLabel.getVisibility());
    }

    // Pulling to refresh reloads the dashboard from the server and does not duplicate any list.
    @Test
    public void pullToRefreshReloads() throws Exception {
        openHome();
        feedItem("112").addProperty("title", "Town hall recap, updated");
        pullToRefresh();
        idleUntil(() -> home.greetingAdapter.getItemCount() > 0 && home.feedAdapter.getItemCount() == 5
                && home.feedAdapter.feedItems.get(0).getFeedPost() != null);
        assertEquals("Town hall recap, updated", home.feedAdapter.feedItems.get(0).getFeedPost().getTitle());
        assertEquals("Town hall recap, updated", home.newNewsAdapter.news.get(0).getTitle());
        assertEquals(4, home.newNewsAdapter.getItemCount());
        assertEquals(2, home.greetingAdapter.getItemCount());
        assertFalse(home.swipeRefresh.isRefreshing());
    }

    /** Scrolls the laid-out NestedScrollView down to its bottom, as a user does; no looper turn, so no answer yet. */
    private void scrollDown() {
        home.scrollView.scrollTo(0, 0);
        home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getMeasuredHeight());
        assertTrue(home.scrollView.getScrollY() > 0);
    }

    private void scrollToBottom() {
        layout();
        scrollDown();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForFeed(int rows) {
        idleUntil(() -> home.feedAdapter.getItemCount() == rows && !home.viewModel.isFeedLoading);
    }

    // The end of the scroll loads page 2, then page 3; after the last page (next == null) nothing more is asked.
    @Test
    public void endlessScrollLoadsPagesUntilTheLast() {
        openHome();
        scrollToBottom();
        waitForFeed(10);
        scrollToBottom();
        waitForFeed(12);
        assertFalse(home.viewModel.hasNextPage);
        scrollToBottom();
        assertFalse(home.viewModel.isFeedLoading);
        assertEquals(12, home.feedAdapter.getItemCount());
        assertEquals("101", home.feedAdapter.feedItems.get(11).getFeedPost().getNewsId());

        // A view made again (the fragment detached and attached) loads the feed again from page 1
        // and shows each row once.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        layout();
        idleUntil(() -> home.feedAdapter.getItemCount() == 5 && home.greetingAdapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, home.feedAdapter.getItemCount());
        assertEquals(4, home.newNewsAdapter.getItemCount());
    }

    // The featured pager slides 5 s after the dashboard, with one timer at a time, and not while paused.
    @Test
    public void autoSlideKeepsOneTimerAndWaitsWhilePaused() {
        openHome();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(home.slideTimer);

        controller.resume();
        java.util.Timer first = home.slideTimer;
        assertNotNull(first);
        home.toggleAutoSlide(true);
        assertTrue(first != home.slideTimer);
        try {
            first.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            throw new AssertionError("the first timer still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled Timer takes no more tasks
        }
    }

    // Each resume asks for the unread count; the badge shows it, over 99 as "99+".
    @Test
    public void unreadBadgeOnResume() {
        openHome();
        idleUntil(() -> "5".contentEquals(home.notificationBadge.getText()));
        assertEquals(View.VISIBLE, home.notificationBadge.getVisibility());
        assertEquals(5, PrefManager.getInstance().getIntegerValue("app_notification", 0));
        // The grid's Event item gets the server's per-kind unread count.
        GeneralMenuModel event = ((HomeMenuAdapter) home.menuList.getAdapter()).menuItems.get(2);
        assertEquals("Event", event.getLabel());
        assertEquals(1, event.getUnreadNotification());
        JsonArray notifications = BackendStandIn.shared().data().getAsJsonArray("notifications");
        for (int i = 0; i < 95; i++) {
            JsonObject n = notifications.get(0).getAsJsonObject().deepCopy();
            n.addProperty("pk", 100 + i);
            notifications.add(n);
        }
        controller.pause().resume();
        idleUntil(() -> "99+".contentEquals(home.notificationBadge.getText()));
    }

    // The bell opens the notifications.
    @Test
    public void bellOpensNotifications() {
        openHome();
        home.notificationButton.performClick();
        assertEquals(NotificationActivity.class.getName(), started());
    }

    // "see all" opens the news list online, the no-connection dialog offline.
    @Test
    public void seeAllNewsNeedsAConnection() {
        openHome();
        home.seeAllNewsButton.performClick();
        assertEquals(NewsListActivity.class.getName(), started());

        setOnline(false);
        home.seeAllNewsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("error_internet_connection_dialog")
                instanceof ErrorConnectionDialog);
    }

    // The point balance opens the point summary.
    @Test
    public void pointOpensPointSummary() {
        openHome();
        home.pointText.performClick();
        assertEquals(PointStarBadgeActivity.class.getName(), started());
    }

    // A menu item opens its screen; "Other" opens the more-menu dialog.
    @Test
    public void menuGridOpensScreensAndMore() {
        openHome();
        row(home.menuList, 0).performClick();
        assertEquals(NewQuizActivity.class.getName(), started());
        row(home.menuList, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        HomeMoreMenuBottomDialog more = (HomeMoreMenuBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("more_menu_tag");
        assertNotNull(more);
        // Closing it rebuilds the grid.
        RecyclerView.Adapter<?> grid = home.menuList.getAdapter();
        more.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(grid, home.menuList.getAdapter());
        assertEquals(8, home.menuList.getAdapter().getItemCount());
    }

    // A feed card, a latest-news item and a featured slide open their screens.
    @Test
    public void cardsOpenTheirScreens() {
        openHome();
        row(home.feedList, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("112", intent.getStringExtra("news_id"));
        assertEquals(0, intent.getIntExtra("feed_position", -1));
        assertTrue(intent.getBooleanExtra("is_from_home", false));

        home.latestNewsList.scrollToPosition(1);
        layout();
        row(home.latestNewsList, 1).findViewById(R.id.tvItemNewsTitle).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("109", intent.getStringExtra("news_id"));
        assertEquals(1, intent.getIntExtra("feed_position", -1));

        home.featuredPager.setCurrentItem(1, false);
        layout();
        row((RecyclerView) home.featuredPager.getChildAt(0), 1).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementActivity.class.getName(), intent.getComponent().getClassName());
        // The announcement's own id, as the feed's announcement row sends.
        assertEquals("71", intent.getStringExtra("announcement_id"));
    }

    // A post's option icon asks to confirm, then opens the report screen, anonymously on "yes".
    @Test
    public void reportAFeedPost() {
        openHome();
        row(home.feedList, 0).findViewById(R.id.ivOption).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnYes).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportPostActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, false));
        assertEquals("feed", intent.getStringExtra(ReportPostActivity.CONTENT_TYPE_EXTRA));
        assertEquals("112", intent.getStringExtra(ReportPostActivity.REFERENCE_ID_EXTRA));
        assertFalse(dialog.isShowing());

        row(home.feedList, 0).findViewById(R.id.ivOption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, true));
    }

    private static NewsModel news(String id, int likes, int comments) {
        return new NewsModel(id, "", "", "", "", "", "", likes, comments, 0, "", "", "", "", "");
    }

    // A sticky RefreshFeedEvent posted while home is stopped updates the matching rows when it comes back.
    @Test
    public void stickyRefreshEventUpdatesRows() {
        openHome();
        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(home));
        EventBus.getDefault().postSticky(new RefreshFeedEvent(news("112", 40, 9), 0));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, home.feedAdapter.feedItems.get(0).getFeedPost().getTotalLike());
        assertEquals(9, home.feedAdapter.feedItems.get(0).getFeedPost().getTotalComment());
        assertEquals(40, home.newNewsAdapter.news.get(0).getLikeNum());

        // From the latest-news carousel: position 1 there is news 109, which is feed row 3.
        EventBus.getDefault().postSticky(new RefreshFeedEvent(news("109", 33, 7), 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(33, home.newNewsAdapter.news.get(1).getLikeNum());
        assertEquals(33, home.feedAdapter.feedItems.get(3).getFeedPost().getTotalLike());
        assertEquals(7, home.feedAdapter.feedItems.get(3).getFeedPost().getTotalComment());
    }

    /** The "view" activity the server recorded, if any. */
    private static JsonObject viewSent() {
        synchronized (BackendStandIn.shared()) {
            for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("analytics")) {
                if ("view".equals(element.getAsJsonObject().get("action").getAsString())) {
                    return element.getAsJsonObject();
                }
            }
            return null;
        }
    }

    // Leaving home sends the feed view time, which the server records.
    @Test
    public void pauseSendsFeedViewTime() {
        openHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        idleUntil(() -> viewSent() != null);
        JsonObject sent = viewSent();
        assertEquals("feed", sent.get("target").getAsString());
        double duration = sent.get("duration").getAsDouble();
        assertTrue("duration " + duration, duration >= 3.0 && duration < 4.0);
        controller.resume();
    }

    // A second scroll to the bottom while page 2 is on its way does not ask for it again.
    @Test
    public void scrollWhileAPageLoadsAsksOnce() throws Exception {
        openHome();
        scrollDown();
        scrollDown();  // the answer to the first can only arrive on a looper turn, so page 2 is still loading
        waitForFeed(10);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, home.feedAdapter.getItemCount());
        assertEquals(FeedModel.FEED_SURVEY_TYPE, home.feedAdapter.feedItems.get(5).getFeedType());
    }

    // A refresh after the last page starts the feed over, so scrolling asks for page 2 again.
    @Test
    public void refreshAfterPagingStartsOver() throws Exception {
        openHome();
        scrollToBottom();
        waitForFeed(10);
        scrollToBottom();
        waitForFeed(12);
        pullToRefresh();
        idleUntil(() -> home.greetingAdapter.getItemCount() > 0);
        waitForFeed(5);
        assertEquals("112", home.feedAdapter.feedItems.get(0).getFeedPost().getNewsId());
        assertTrue(home.viewModel.hasNextPage);
        scrollToBottom();
        waitForFeed(10);
        assertEquals(FeedModel.FEED_SURVEY_TYPE, home.feedAdapter.feedItems.get(5).getFeedType());
    }

    // Without a connection home shows the no-connection card; pulling to refresh once back online loads it.
    @Test
    public void offlineCardThenRefreshRecovers() throws Exception {
        setOnline(false);
        startHome();
        assertEquals(View.VISIBLE, home.noConnectionCard.getVisibility());
        assertEquals(View.GONE, home.feedHolder.getVisibility());
        assertFalse(home.feedLoaded);

        setOnline(true);
        pullToRefresh();
        idleUntil(() -> home.feedLoaded && home.greetingAdapter.getItemCount() > 0);
        assertEquals(View.GONE, home.noConnectionCard.getVisibility());
        assertEquals(View.VISIBLE, home.feedHolder.getVisibility());
        assertEquals(5, home.feedAdapter.getItemCount());
        assertEquals(4, home.newNewsAdapter.getItemCount());
    }

    // When the greetings can't be read, home still shows the dashboard and the feed.
    @Test
    public void greetingFailureStillShowsTheFeed() {
        JsonArray users = BackendStandIn.shared().data().getAsJsonArray("users");
        users.get(users.size() - 1).getAsJsonObject().add("date_of_birth", new JsonObject());
        startHome();
        idleUntil(() -> home.feedLoaded);
        assertEquals(View.VISIBLE, home.feedHolder.getVisibility());
        assertEquals(5, home.feedAdapter.getItemCount());
        assertEquals(0, home.greetingAdapter.getItemCount());
    }
}
