/*
 * Gson target for a list of reward locations. Each Result is one place with its address, its
 * position as a coordinate pair and the id of a single reward.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNearbyRewardsResponse {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    /**
     * One reward location; reward is the id of the reward offered there.
     */
    public static class Result {

        @SerializedName("address")
        @Expose
        public String address;
        /**
         * [longitude, latitude].
         */
        @SerializedName("coordinates")
        @Expose
        public List<Double> coordinates = null;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Integer, so a missing pk reads null rather than 0.
         */
        @SerializedName("pk")
        @Expose
        public Integer pk;
        /**
         * Boolean rather than boolean, so it is null when missing, and unboxing it in a condition
         * then throws. Compare it with Boolean.TRUE instead.
         */
        @SerializedName("redeemable")
        @Expose
        public Boolean redeemable;
        /**
         * Null when the key is missing; otherwise the id of the single reward offered at this
         * location.
         */
        @SerializedName("reward")
        @Expose
        public Integer reward;
        @SerializedName("thumbnail_img_url")
        @Expose
        public String thumbnailImgUrl;

        public String getAddress() {
            return address;
        }

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public Integer getPk() {
            return pk;
        }

        public Boolean getRedeemable() {
            return redeemable;
        }

        public Integer getReward() {
            return reward;
        }

        public String getThumbnailImgUrl() {
            return thumbnailImgUrl;
        }
    }
}
