/*
 * Each section is a small holder of two typed lists, so callers pick a section by getter and then
 * a list by kind, point or discount. Several item types share fields through inheritance, as the
 * subclass files show.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Three sections (latest, featured, promo), each split into point and discount rewards.
 */
public class GetRewardDashboard {

    @SerializedName("latest")
    public Latest latest;

    @SerializedName("featured")
    public Featured featured;

    @SerializedName("promo")
    public Promo promo;

    public Latest getLatest() {
        return latest;
    }

    public Featured getFeatured() {
        return featured;
    }

    public Promo getPromo() {
        return promo;
    }

    /**
     * Either list is null when its key is absent, so callers must check each list before use.
     */
    public static class Latest {

        @SerializedName("point")
        public List<LatestPointItem> point;

        @SerializedName("discount")
        public List<LatestDiscountItem> discount;

        public List<LatestPointItem> getPoint() {
            return point;
        }

        public List<LatestDiscountItem> getDiscount() {
            return discount;
        }
    }

    /**
     * The featured point item is also the type of the featured reward in the points summary.
     */
    public static class Featured {

        @SerializedName("point")
        public List<FeaturedPointItem> point;

        @SerializedName("discount")
        public List<FeaturedDiscountItem> discount;

        public List<FeaturedPointItem> getPoint() {
            return point;
        }

        public List<FeaturedDiscountItem> getDiscount() {
            return discount;
        }
    }

    /**
     * Here the discount item is the base type and the point item reuses it, the reverse of the
     * featured section.
     */
    public static class Promo {

        @SerializedName("point")
        public List<PromoPointItem> point;

        @SerializedName("discount")
        public List<PromoDiscountItem> discount;

        public List<PromoPointItem> getPoint() {
            return point;
        }

        public List<PromoDiscountItem> getDiscount() {
            return discount;
        }
    }
}
