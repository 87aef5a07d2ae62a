/*
 * Gson shape of one wallet entry: its id, the reward with its merchant, the validity text, use
 * flags and a status string. Gson fills the public fields from the JSON keys named in
 * SerializedName, and the getters only return them. GetMyVoucherDetail extends it with the voucher
 * code.
 */
package network.response.getvoucherlist;

import com.google.gson.annotations.SerializedName;

/**
 * One voucher in the user's wallet.
 */
public class ResultsItem {

    @SerializedName("id")
    public int id;

    @SerializedName("reward")
    public Reward reward;

    /**
     * Kept as the raw server text; nothing here parses it.
     */
    @SerializedName("evoucher_valid_until")
    public String evoucherValidUntil;

    /**
     * "true" when the voucher has to be validated when used.
     */
    @SerializedName("used_validation_type")
    public String usedValidationType;

    /**
     * A key missing from the JSON leaves these primitive booleans false.
     */
    @SerializedName("is_used")
    public boolean isUsed;

    @SerializedName("expired")
    public boolean expired;

    @SerializedName("status")
    public String status;

    public int getId() {
        return id;
    }

    public Reward getReward() {
        return reward;
    }

    public String getEvoucherValidUntil() {
        return evoucherValidUntil;
    }

    public String getUsedValidationType() {
        return usedValidationType;
    }

    /**
     * The getter name doubles the is prefix because the field is already called isUsed.
     */
    public boolean isIsUsed() {
        return isUsed;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static so Gson can build it on its own, without an enclosing ResultsItem.
     */
    public static class Reward {

        /**
         * The reward's own key, separate from the wallet entry's id.
         */
        @SerializedName("pk")
        public int pk;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        @SerializedName("redemption_type")
        public String redemptionType;

        @SerializedName("thumbnail_img_url")
        public String thumbnailImgUrl;

        @SerializedName("display_img_url")
        public String displayImgUrl;

        @SerializedName("merchant")
        public Merchant merchant;

        @SerializedName("terms_and_conditions")
        public String termsAndConditions;

        public int getPk() {
            return pk;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getRedemptionType() {
            return redemptionType;
        }

        public String getThumbnailImgUrl() {
            return thumbnailImgUrl;
        }

        public String getDisplayImgUrl() {
            return displayImgUrl;
        }

        public Merchant getMerchant() {
            return merchant;
        }

        public String getTermsAndConditions() {
            return termsAndConditions;
        }
    }
}
