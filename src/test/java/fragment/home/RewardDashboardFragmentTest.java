/*
 * Drives HomeActivity under Robolectric onto its reward tab and checks what
 * RewardDashboardFragment shows from the data BackendStandIn serves. The checks cover its tabs,
 * dashboard lists, category and city filtering, and the child VoucherListFragment's paging,
 * refreshing and reloading after a use. Each test logs in through StartSupport. openRewardTab then
 * builds the activity, waits on the main looper until the lists and tabs are filled, and lays the
 * window out so the lists bind rows. The helpers tab, select and wallet never fail silently: each
 * throws AssertionError when nothing matches.
 */
package fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.home.HomeActivity;
import activity.reward.RewardDetailActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendStandIn;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fragment.myvoucher.VoucherListFragment;

import java.lang.reflect.Field;
import java.util.List;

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
public class RewardDashboardFragmentTest {

    /**
     * Set by openRewardTab; controller stays null until then, which tearDown relies on.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private RewardDashboardFragment rewards;

    @Before
    public void setUp() {
        // before must come first: it resets the preferences and the BackendStandIn data that logIn
        // and the voucher test's seeding change.
        StartSupport.before();
        StartSupport.logIn();
        // The flag is static and outlives a test, so a true left by the voucher test would make
        // the next test's voucher list reload.
        VoucherListFragment.isSuccessUseVoucher = false;
    }

    @After
    public void tearDown() {
        // Null when a test failed before openRewardTab built the activity; skipping it keeps a
        // NullPointerException from hiding the real failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Home as RewardDetailActivity's thank-you opens it (screen_destination 0), on the reward tab. */
    private void openRewardTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("screen_destination", 0);
        // setup() runs the activity through create, start and resume, so the fragments are added
        // but answers from the backend are still pending.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        // Idling lets the fragment transactions commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        rewards = (RewardDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("reward_fragment_tag");
        // The lists and tabs fill from separate backend answers, so the wait covers the latest
        // list and both filter tab rows together.
        idleUntil(() -> rewards.latestList.getAdapter() != null && rewards.latestList.getAdapter().getItemCount() > 0
                && rewards.cityTabs.getTabCount() > 0 && rewards.categoryTabs.getTabCount() > 0);
        // Laying the window out gives the RecyclerViews a size, so they bind rows that
        // findViewHolderForAdapterPosition can return.
        layout();
    }

    private void layout() {
        View decor = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 pixel window measured EXACTLY, so every run binds the same rows.
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TabLayout.Tab tab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares a tab's CharSequence text by content, whatever its type.
            if (text.contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        // The missing text becomes the failure message.
        throw new AssertionError(text);
    }

    /** Selects the tab and waits for the category's rewards to change. */
    private int select(TabLayout tabs, String text) {
        // Compared by identity below: select counts on the fragment installing a new adapter for
        // each change. Selecting a tab that is already chosen changes nothing, and the wait times
        // out after 10 s.
        RecyclerView.Adapter<?> before = rewards.categoryRewardList.getAdapter();
        tab(tabs, text).select();
        idleUntil(() -> rewards.categoryRewardList.getAdapter() != before);
        // The count of the list now shown, after both the category and the city filters.
        return rewards.categoryRewardList.getAdapter().getItemCount();
    }

    private static JsonObject wallet(int id) {
        // Returns the served entry itself, not a copy, which is why the voucher test deep-copies
        // it before changing its id.
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("wallet")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    // Home opened with screen_destination 0 shows the reward tab: its tabs, and
    // the dashboard's featured, promo and latest rewards; a reward opens its detail.
    @Test
    public void dashboardShowsTheRewards() {
        openRewardTab();
        // Screen destination 0 must leave the reward fragment shown, not hidden.
        assertFalse(rewards.isHidden());
        assertEquals(2, rewards.tabLayout.getTabCount());
        assertEquals("Reward", rewards.tabLayout.getTabAt(0).getText().toString());
        assertEquals("My Voucher", rewards.tabLayout.getTabAt(1).getText().toString());
        assertEquals(2, rewards.featuredList.getAdapter().getItemCount());
        assertEquals(1, rewards.promoList.getAdapter().getItemCount());
        assertEquals(8, rewards.latestList.getAdapter().getItemCount());
        // The progress bar is gone once the dashboard answer has been applied.
        assertEquals(View.GONE, rewards.progressBar.getVisibility());
        // The organization name arrives with its own answer, so it is waited for rather than
        // asserted at once.
        idleUntil(() -> rewards.organizationView.getText().toString().equals("PT Nusantara Jaya"));

        // A second load of the dashboard (each new view of the fragment asks again) replaces its rewards.
        rewards.viewModel.finishGettingDashboard.setValue(false);
        // The flag was set to false just above, so the wait below sees this load finish instead of
        // the earlier load's true.
        rewards.viewModel.getRewardDashboard();
        idleUntil(() -> rewards.viewModel.finishGettingDashboard.getValue());
        // Still 8: the reload replaces the latest rewards rather than appending, which would give
        // 16.
        assertEquals(8, rewards.latestList.getAdapter().getItemCount());

        // Row 0 exists only because layout() sized the list.
        rewards.latestList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3008", detail.getStringExtra("reward_id"));
        assertTrue(detail.getBooleanExtra("is_redeemable", false));
    }

    // A category's rewards, narrowed to a city, and back to every city.
    @Test
    public void categoryAndCityChooseTheRewards() {
        openRewardTab();
        assertEquals(3, rewards.categoryTabs.getTabCount());
        assertEquals(3, rewards.cityTabs.getTabCount());
        // Category and city combine: Food & Drink gives 4, Bandung narrows that to 2, and Gadgets
        // keeps Bandung and gives 0. Jakarta then gives 1, and All cities also gives 1, so the one
        // Gadgets reward is in Jakarta.
        assertEquals(4, select(rewards.categoryTabs, "Food & Drink"));
        assertEquals(2, select(rewards.cityTabs, "Bandung"));
        assertEquals(0, select(rewards.categoryTabs, "Gadgets"));
        assertEquals(1, select(rewards.cityTabs, "Jakarta"));
        assertEquals(1, select(rewards.cityTabs, "All cities"));
    }

    // My Voucher lists the available vouchers page by page (load more at the end, pull to refresh
    // starts over); after a use elsewhere the list reloads, and with none left it shows its empty view.
    @Test
    public void myVoucherPagesAndReloadsAfterAUse() throws Exception {
        // Adds six copies of entry 3201 with ids 3280 to 3285, so the wallet spans more than one
        // page: 5 items on page one and 7 after page two.
        for (int id = 3280; id < 3286; id++) {
            // deepCopy keeps the added entries from sharing state with entry 3201, whose id would
            // otherwise be overwritten.
            JsonObject entry = wallet(3201).deepCopy();
            entry.addProperty("id", id);
            BackendStandIn.shared().data().getAsJsonArray("wallet").add(entry);
        }
        openRewardTab();
        tab(rewards.tabLayout, "My Voucher").select();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing My Voucher hides the rewards and shows the voucher container instead.
        assertEquals(View.GONE, rewards.rewardsView.getVisibility());
        VoucherListFragment vouchers = (VoucherListFragment) rewards.getChildFragmentManager().findFragmentById(rewards.voucherView.getId());
        assertNotNull(vouchers);
        idleUntil(() -> vouchers.adapter.items.size() == 5);

        // RecyclerView keeps its scroll listeners in the private field mScrollListeners. Calling
        // the first one's onScrolled with dy 10 acts as a downward scroll without a real layout
        // scroll, and assumes the voucher fragment's listener was added first.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        ((List<RecyclerView.OnScrollListener>) field.get(vouchers.voucherList)).get(0).onScrolled(vouchers.voucherList, 0, 10);
        // The second page is appended (5 to 7) and nextPage moves on to 3.
        idleUntil(() -> vouchers.adapter.items.size() == 7 && vouchers.nextPage != null && (Integer) vouchers.nextPage == 3);

        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, and
        // calling onRefresh stands for the pull gesture.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(vouchers.swipeRefresh)).onRefresh();
        // Back to page 1 with 5 items: a refresh replaces the list instead of adding to it.
        idleUntil(() -> vouchers.adapter.items.size() == 5 && vouchers.page == 1);

        // Every wallet entry is marked used, so the reload finds no available voucher.
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("wallet")) {
            element.getAsJsonObject().addProperty("is_used", true);
        }
        VoucherListFragment.isSuccessUseVoucher = true;
        // Pausing and resuming drives the fragment's resume handling, which reloads when the flag
        // is set.
        controller.pause().resume();
        idleUntil(() -> vouchers.noDataView.getVisibility() == View.VISIBLE);
        // The reload must clear the flag, or every later resume would reload again.
        assertFalse(VoucherListFragment.isSuccessUseVoucher);
        assertEquals(View.GONE, vouchers.voucherList.getVisibility());
    }
}
