/*
 * Checks the points summary screen against data held by BackendStandIn. A test may first edit the
 * "wallet", "rewards" or "point_transactions" arrays; open() then builds the activity, waits for
 * the total line and lays the window out so the RecyclerViews bind their rows. Assertions read the
 * activity's view fields directly, and clicks are checked through the Intents Robolectric records
 * instead of starting the target screens. The controller is built only inside a test, so tearDown
 * guards against null.
 */
package activity.pointsummary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.history.ActivityHistoryRevampActivity;
import activity.myvoucher.MyVoucherDetailActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class PointStarBadgeActivityTest {

    private ActivityController<PointStarBadgeActivity> controller;
    private PointStarBadgeActivity activity;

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

    private void open() {
        controller = Robolectric.buildActivity(PointStarBadgeActivity.class).setup();
        activity = controller.get();
        // totalView is filled on success and on failure alike, so this single wait covers the test
        // in which the summary can't be built.
        idleUntil(() -> activity.totalView.getText().length() > 0);
        View decor = activity.getWindow().getDecorView();
        // Without a measured and laid-out window, the RecyclerViews create no view holders and
        // row() would have nothing to return.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position that is not bound, so callers must lay the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // The summary (PointRepository.getPointSummaryDetail): totals from the user's transactions, tiers,
    // the featured reward, each activity's points and the available vouchers; a row opens its history,
    // See opens the voucher.
    @Test
    public void summaryShowsPointsActivitiesAndVouchers() {
        open();
        assertEquals("Total earned: 1475 Pts", activity.totalView.getText().toString());
        // Remaining is total earned minus redeemed: 1475 - 250 = 1225.
        assertEquals("Remaining: 1225 Pts", activity.remainingView.getText().toString());
        assertEquals("Redeemed: 250 Pts", activity.redeemedView.getText().toString());
        assertEquals("Today: 20 Pts", activity.todayView.getText().toString());
        assertEquals("Tier: Silver", activity.tierView.getText().toString());
        assertEquals("3775 Pts to Gold", activity.nextTierView.getText().toString());
        assertEquals("Points will expire on 2030-12-31", activity.expiryView.getText().toString());
        // Three activities are listed with their points, and one voucher is available.
        assertEquals(3, activity.activityList.getAdapter().getItemCount());
        assertEquals(1, activity.voucherList.getAdapter().getItemCount());

        row(activity.activityList, 0).performClick();
        // getNextStartedActivity returns the recorded Intent and removes it from the queue, so the
        // later voucher check sees only its own Intent.
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHistoryRevampActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("check-in", history.getStringExtra("slug"));
        assertEquals("Daily check-in", history.getStringExtra("title"));
        // The activity type travels as an int extra; the default 0 would show that the extra is
        // missing.
        assertEquals(5, history.getIntExtra("activ_type", 0));

        row(activity.voucherList, 0).findViewById(R.id.btnItemVoucherPointSee).performClick();
        Intent voucher = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVoucherDetailActivity.class.getName(), voucher.getComponent().getClassName());
        // The wallet id 3201 is sent as a String extra, not an int.
        assertEquals("3201", voucher.getStringExtra("args_voucher_id"));
    }

    // At most three vouchers are listed, and a return shows the summary again as it is now.
    @Test
    public void atMostThreeVouchersAndReloadOnReturn() {
        // Four copies of wallet entry 3201 with ids 3290 to 3293 make five entries, two more than
        // the list may show.
        for (int id = 3290; id < 3294; id++) {
            JsonObject entry = wallet(3201).deepCopy();
            entry.addProperty("id", id);
            BackendStandIn.shared().data().getAsJsonArray("wallet").add(entry);
        }
        open();
        assertEquals(3, activity.voucherList.getAdapter().getItemCount());
        // These changes are made after the first load, so they show only if returning to the
        // screen fetches the summary again.
        wallet(3201).addProperty("value", 0);
        JsonObject spend = new JsonObject();
        spend.addProperty("pk", 3999);
        spend.addProperty("user", 1);
        // A spend of -25 takes the remaining points from 1225 to 1200.
        spend.addProperty("value", -25);
        spend.addProperty("description", "Redeemed elsewhere");
        spend.addProperty("created", "2024-06-01T00:00:00Z");
        BackendStandIn.shared().data().getAsJsonArray("point_transactions").add(spend);
        // pause then resume imitates leaving the screen and coming back.
        controller.pause().resume();
        idleUntil(() -> activity.remainingView.getText().toString().equals("Remaining: 1200 Pts"));
    }

    // With no featured reward the summary can't be built (the repository's zip fails): the screen says so.
    @Test
    public void noFeaturedRewardShowsTheFailure() {
        for (JsonElement reward : BackendStandIn.shared().data().getAsJsonArray("rewards")) {
            // Removing "featured" from every reward leaves no featured reward at all.
            reward.getAsJsonObject().remove("featured");
        }
        open();
        // The failure message is shown in the total line, where the summary would otherwise go.
        assertEquals(activity.getString(R.string.point_summary_failed), activity.totalView.getText().toString());
    }

    private static JsonObject wallet(int id) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("wallet")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        // Throws an AssertionError carrying the id, so a missing entry fails the test at once.
        throw new AssertionError(id);
    }
}
