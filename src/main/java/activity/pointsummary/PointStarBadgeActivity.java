/*
 * Binds a PointSummaryModel from PointRepository to eight text views and two lists. Views are
 * looked up once in onCreate, while the request runs on every onResume. Each result rebuilds both
 * adapters from scratch, and all subscriptions go into one CompositeDisposable that onDestroy
 * disposes. No schedulers are set here, so callbacks run on whichever thread the repository's
 * Single delivers on.
 */
package activity.pointsummary;

import adaptor.PointStarActivAdapter;
import adaptor.PointSummaryVoucherAdapter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import model.PointSummaryModel;

import repository.PointRepository;

/**
 * The user's points (opened from home's point balance): totals, tiers, the featured reward, the points of
 * each activity (a row opens its history) and the first available vouchers (See opens one).
 */
public class PointStarBadgeActivity extends AppCompatActivity {

    /**
     * Gains one subscription per resume; they are kept until onDestroy disposes them all.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public TextView totalView, remainingView, redeemedView, todayView, tierView, nextTierView, featuredView, expiryView;
    public RecyclerView activityList, voucherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_star_badge);
        totalView = findViewById(R.id.tvPointStarBadgeTotal);
        remainingView = findViewById(R.id.tvPointStarBadgeRemaining);
        redeemedView = findViewById(R.id.tvPointStarBadgeRedeemed);
        todayView = findViewById(R.id.tvPointStarBadgeToday);
        tierView = findViewById(R.id.tvPointStarBadgeTier);
        nextTierView = findViewById(R.id.tvPointStarBadgeNextTier);
        featuredView = findViewById(R.id.tvPointStarBadgeFeatured);
        expiryView = findViewById(R.id.tvPointStarBadgeExpiry);
        activityList = findViewById(R.id.rvPointStarBadgeActivities);
        voucherList = findViewById(R.id.rvPointStarBadgeVouchers);
    }

    // Loaded on every return, so a voucher used meanwhile leaves the list.
    @Override
    protected void onResume() {
        super.onResume();
        disposables.add(PointRepository.getInstance(this).getPointSummaryDetail()
                .subscribeWith(new DisposableSingleObserver<PointSummaryModel>() {
                    @Override
                    public void onSuccess(PointSummaryModel model) {
                        showSummary(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the total shows the failure text; the other views keep
                        // what they showed before.
                        totalView.setText(R.string.point_summary_failed);
                    }
                }));
    }

    /**
     * Every text comes from a format resource filled with model fields, so the wording lives in
     * the resources and this method only supplies values.
     */
    public final void showSummary(PointSummaryModel model) {
        totalView.setText(getString(R.string.point_summary_total, model.totalPoints));
        remainingView.setText(getString(R.string.point_summary_remaining, model.remainingPoints));
        redeemedView.setText(getString(R.string.point_summary_redeemed, model.redeemedPoints));
        todayView.setText(getString(R.string.point_summary_today, model.todayPoints));
        tierView.setText(getString(R.string.point_summary_tier, model.currentTier));
        // With no next tier the line is blanked rather than formatted with null.
        nextTierView.setText(model.nextTier == null ? "" : getString(R.string.point_summary_next_tier, model.pointsToNextTier, model.nextTier));
        featuredView.setText(getString(R.string.point_summary_featured, model.featuredRewardName, model.featuredRewardPoints));
        expiryView.setText(model.pointExpiration);
        // Adapters are created again on each load instead of updated, so a reload resets the
        // lists' scroll positions.
        activityList.setAdapter(new PointStarActivAdapter(model.pointActivities, this));
        voucherList.setAdapter(new PointSummaryVoucherAdapter(this, model.vouchers, null));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
