/*
 * The feed dashboard: the user's point balance plus two lists of feed items, featured and latest.
 */
package network.response.getfeeddashboardresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFeedDashboard {

    /**
     * A double, so a missing key gives 0.0 rather than null.
     */
    @SerializedName("current_user_point")
    public double currentUserPoint;

    @SerializedName("featured")
    public List<FeaturedItem> featured;

    @SerializedName("latest")
    public List<LatestItem> latest;

    public double getCurrentUserPoint() {
        return currentUserPoint;
    }

    public List<FeaturedItem> getFeatured() {
        return featured;
    }

    public List<LatestItem> getLatest() {
        return latest;
    }
}
