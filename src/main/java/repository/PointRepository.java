/*
 * Builds the point-summary screen model by running the point-summary and available-voucher
 * requests together and merging both results into one PointSummaryModel. Point categories become
 * PointStarActiv rows and up to three vouchers become MyVoucherModel entries. The expiry line is
 * read from PrefManager, which the constructor initializes. Network work subscribes on IO and the
 * result is observed on the Android main thread.
 */
package repository;

import android.content.Context;

import bean.PointStarActiv;

import database.PrefManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.MyVoucherModel;
import model.PointSummaryModel;

import network.apiclient.PointStarApiClient;
import network.response.PointSummaryResponse;
import network.response.getvoucherlist.GetVoucherList;
import network.response.getvoucherlist.ResultsItem;

public class PointRepository {

    public static PointRepository instance;

    public PointStarApiClient pointStarApiClient;

    /**
     * PrefManager must be initialized here because the zip function reads "user_point_expiration"
     * through PrefManager.getInstance().
     */
    public PointRepository(Context context){
        PrefManager.initializeInstance(context);
        this.pointStarApiClient = PointStarApiClient.getInstace();
    }

    /**
     * Only the first call's context is used; later calls return the cached instance.
     */
    public static PointRepository getInstance(Context context){
        if(instance == null){
            instance = new PointRepository(context);
        }
        return  instance;
    }

    /**
     * zipWith waits until both Singles succeed before running the combiner, and an error from
     * either one ends the result with that error.
     */
    public Single<PointSummaryModel> getPointSummaryDetail() {
        return pointStarApiClient.getPointSummaryDetail()
                .zipWith(pointStarApiClient.getAvailableVoucher(),
                        (response, voucherResponse) -> {
                            PointSummaryResponse resp = response.body();
                            GetVoucherList voucherList = voucherResponse.body();

                            PointSummaryModel pointSummaryModel = null;

                            // All four checks must pass; otherwise pointSummaryModel stays null
                            // and is returned as is.
                            if (response.isSuccessful() && resp != null &&
                                    voucherResponse.isSuccessful() && voucherList != null) {

                                // Map point categories
                                List<PointStarActiv> pointActivities = new ArrayList<>();
                                List<MyVoucherModel> mapVoucherList = new ArrayList<>();

                                // Each category yields one row, with its value stringified and its
                                // points suffixed, so 150 points becomes "150 Pts".
                                for (PointSummaryResponse.PointCategory category : resp.getPointCategories()) {
                                    pointActivities.add(new PointStarActiv(
                                            category.getName(),
                                            String.valueOf(category.getValue()),
                                            category.getPoints() + " Pts",  // Format points
                                            category.getIcon(),
                                            category.getColor(),
                                            category.getSlug(),
                                            5
                                    ));
                                }

                                // Caps the vouchers at three: seven results give three entries,
                                // two give two, and zero gives an empty list.
                                int limit = Math.min(voucherList.getResults().size(), 3);

                                for (int i = 0; i < limit; i++) {
                                    ResultsItem resultsItem = voucherList.getResults().get(i);

                                    // The voucher and reward ids are converted to strings, and
                                    // three fields are filled with "" or false here. Availability
                                    // is the inverse of isIsUsed, so a used voucher is marked
                                    // unavailable.
                                    MyVoucherModel voucherModel = new MyVoucherModel(
                                            String.valueOf(resultsItem.getId()),
                                            String.valueOf(resultsItem.getReward().getPk()),
                                            resultsItem.getReward().getName(),
                                            resultsItem.getReward().getDescription(),
                                            resultsItem.getEvoucherValidUntil(),
                                            resultsItem.getReward().getRedemptionType(),
                                            resultsItem.getReward().getThumbnailImgUrl(),
                                            resultsItem.getReward().getDisplayImgUrl(),
                                            resultsItem.getReward().getMerchant().getName(),
                                            resultsItem.getReward().getTermsAndConditions(),
                                            resultsItem.getUsedValidationType(),
                                            "",
                                            !resultsItem.isIsUsed(),
                                            false,
                                            "",
                                            "",
                                            resultsItem.isExpired(),
                                            resultsItem.getStatus()
                                    );

                                    mapVoucherList.add(voucherModel);
                                }

                                // Map other relevant fields to PointSummaryModel
                                pointSummaryModel = new PointSummaryModel(
                                        resp.getTotalPoints(),
                                        resp.getRemainingPoints(),
                                        resp.getRedeemedPoints(),
                                        resp.getTodayPoints(),
                                        resp.getPointsToNextTier(),
                                        resp.getCurrentTier(),
                                        resp.getNextTier(),
                                        resp.getFeaturedReward().getName(),
                                        String.valueOf(resp.getFeaturedReward().getPoints()),
                                        resp.getFeaturedReward().getThumbnailImgUrl(),
                                        "Points will expire on " + PrefManager.getInstance().getStringValue("user_point_expiration", "N/A"),
                                        pointActivities,
                                        mapVoucherList
                                );
                            }

                            return pointSummaryModel;
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
