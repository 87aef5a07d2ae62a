/*
 * Holds everything the point summary screen shows, set once through the constructor. The lists are
 * kept as the same references the caller passes, not copied.
 */
package model;

import java.util.List;

import bean.PointStarActiv;

/**
 * Point summary screen data: totals, tiers, the featured reward, point categories and the first
 * vouchers.
 */
public class PointSummaryModel {
    /**
     * The point counts are longs, while featuredRewardPoints below is a String, so that figure is
     * shown as given rather than computed with.
     */
    public long totalPoints;
    public long remainingPoints;
    public long redeemedPoints;
    public long todayPoints;
    public long pointsToNextTier;
    public String currentTier;
    public String nextTier;
    public String featuredRewardName;
    public String featuredRewardPoints;
    public String featuredRewardImageUrl;
    public String pointExpiration;
    /**
     * Point activity rows are PointStarActiv beans, used here as they come rather than mapped to a
     * model.
     */
    public List<PointStarActiv> pointActivities;
    /**
     * The constructor stores these lists as the same references, so a caller's later changes show
     * up here too.
     */
    public List<MyVoucherModel> vouchers;

    /**
     * There are thirteen positional arguments, several of them long or String in a row, so swapped
     * arguments still compile; callers must keep this order.
     */
    public PointSummaryModel(long totalPoints, long remainingPoints, long redeemedPoints, long todayPoints,
                             long pointsToNextTier, String currentTier, String nextTier,
                             String featuredRewardName, String featuredRewardPoints,
                             String featuredRewardImageUrl, String pointExpiration,
                             List<PointStarActiv> pointActivities, List<MyVoucherModel> vouchers) {
        this.totalPoints = totalPoints;
        this.remainingPoints = remainingPoints;
        this.redeemedPoints = redeemedPoints;
        this.todayPoints = todayPoints;
        this.pointsToNextTier = pointsToNextTier;
        this.currentTier = currentTier;
        this.nextTier = nextTier;
        this.featuredRewardName = featuredRewardName;
        this.featuredRewardPoints = featuredRewardPoints;
        this.featuredRewardImageUrl = featuredRewardImageUrl;
        this.pointExpiration = pointExpiration;
        this.pointActivities = pointActivities;
        this.vouchers = vouchers;
    }
}
