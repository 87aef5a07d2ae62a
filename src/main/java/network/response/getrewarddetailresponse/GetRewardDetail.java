/*
 * Full detail of one reward: its identity and cost, descriptive texts, merchant, contact data,
 * stores and, for cash transfers, payout options. Gson fills every field from the snake_case key
 * in its SerializedName, and the getters only return the fields. Numbers are boxed Integers, so
 * each is null when the server leaves its key out, and unboxing it then throws a
 * NullPointerException.
 */
package network.response.getrewarddetailresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.getrewarddashboardresponse.ContactDetails;
import network.response.getrewarddashboardresponse.Merchant;

public class GetRewardDetail {

    @SerializedName("pk")
    public Integer pk;

    @SerializedName("points")
    public Integer points;

    /**
     * Display text for the cost, kept apart from the numeric points.
     */
    @SerializedName("points_label")
    public String pointsLabel;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("display_img_url")
    public String displayImgUrl;

    /**
     * The stores where the reward can be used. This list is null when the key is absent.
     */
    @SerializedName("locations")
    public List<LocationsItem> locations;

    @SerializedName("terms_and_conditions")
    public String termsAndConditions;

    /**
     * How the reward is redeemed, e.g. "dana_cash_transfer".
     */
    @SerializedName("redemption_type")
    public String redemptionType;

    @SerializedName("merchant")
    public Merchant merchant;

    /**
     * Null when the key is absent, which is not the same as a quantity of zero.
     */
    @SerializedName("quantity")
    public Integer quantity;

    /**
     * Kept as the server's text, and no date is parsed here.
     */
    @SerializedName("valid_until")
    public String validUntil;

    @SerializedName("contact_details")
    public ContactDetails contactDetails;

    @SerializedName("brochure")
    public String brochure;

    @SerializedName("how_to_use")
    public String howToUse;

    @SerializedName("more_info")
    public String moreInfo;

    /**
     * Only cash transfer rewards carry options.
     */
    @SerializedName("options")
    public Options options;

    public Integer getPk() {
        return pk;
    }

    public Integer getPoints() {
        return points;
    }

    public String getPointsLabel() {
        return pointsLabel;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayImgUrl() {
        return displayImgUrl;
    }

    public List<LocationsItem> getLocations() {
        return locations;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getRedemptionType() {
        return redemptionType;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public String getBrochure() {
        return brochure;
    }

    public String getHowToUse() {
        return howToUse;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Payout details. The amount is text, not a number, so it must be parsed before any
     * arithmetic.
     */
    public static class Options {

        @SerializedName("amount")
        public String amount;

        @SerializedName("currency")
        public String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
