/*
 * Holds the points summary the server sends: the user's tier and the next tier, one featured
 * reward, the point totals and a list of point categories. Gson fills the public fields from the
 * snake_case keys in each SerializedName, and each getter only returns its field, so fields and
 * getters can be used interchangeably. Every number is a boxed Integer, so a key missing from the
 * JSON leaves null rather than 0. Callers must check before unboxing.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.getrewarddashboardresponse.FeaturedPointItem;

public class PointSummaryResponse {

    @SerializedName("current_tier")
    @Expose
    public String currentTier;
    /**
     * The featured reward uses the same item type as the featured point list of the reward
     * dashboard.
     */
    @SerializedName("featured_reward")
    @Expose
    public FeaturedPointItem featuredReward;
    @SerializedName("next_tier")
    @Expose
    public String nextTier;
    @SerializedName("point_categories")
    @Expose
    public List<PointCategory> pointCategories = null;
    @SerializedName("points_to_next_tier")
    @Expose
    public Integer pointsToNextTier;
    @SerializedName("redeemed_points")
    @Expose
    public Integer redeemedPoints;
    @SerializedName("remaining_points")
    @Expose
    public Integer remainingPoints;
    @SerializedName("today_points")
    @Expose
    public Integer todayPoints;
    @SerializedName("total_points")
    @Expose
    public Integer totalPoints;

    public String getCurrentTier() {
        return currentTier;
    }

    public FeaturedPointItem getFeaturedReward() {
        return featuredReward;
    }

    public String getNextTier() {
        return nextTier;
    }

    public List<PointCategory> getPointCategories() {
        return pointCategories;
    }

    public Integer getPointsToNextTier() {
        return pointsToNextTier;
    }

    public Integer getRedeemedPoints() {
        return redeemedPoints;
    }

    public Integer getRemainingPoints() {
        return remainingPoints;
    }

    public Integer getTodayPoints() {
        return todayPoints;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    /**
     * One category row. Both points and value are boxed, so either may be null when the server
     * leaves it out.
     */
    public static class PointCategory {

        @SerializedName("color")
        @Expose
        public String color;
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("points")
        @Expose
        public Integer points;
        @SerializedName("slug")
        @Expose
        public String slug;
        @SerializedName("value")
        @Expose
        public Integer value;

        public String getColor() {
            return color;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public Integer getPoints() {
            return points;
        }

        public String getSlug() {
            return slug;
        }

        public Integer getValue() {
            return value;
        }
    }
}
