/*
 * Holds one voucher entry for display. The one-argument constructor builds a bare loading
 * placeholder. The full constructor fills the real data, turns the textual needValidation into a
 * boolean and starts redeemCode empty. setRedeemCode can then store a code. getExpiryDate replaces
 * a null expiry with an empty string and also writes that back.
 */
package model;

public class MyVoucherModel {
    public String walletId;
    public String voucherId;
    public String name;
    public String description;
    public String expiryDate;
    public String redemptionType;
    public String imageUrl;
    public String imageDetailUrl;
    public String status;

    public String merchantName;

    public String termsAndCond;
    public boolean isNeedValidation;

    public String redeemCode;

    public String giftnUrl;

    public boolean isUrl;
    public String additionalInfo;
    public String additionalInfoLink;

    /**
     * Marks a placeholder row built by the one-argument constructor. The full constructor always
     * sets this false.
     */
    public boolean isLoading;

    public boolean isAvailable;

    public boolean isExpired;

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getAdditionalInfoLink() {
        return additionalInfoLink;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Rewrites a null expiryDate to "" inside the object, so after the first call the field itself
     * is non-null and callers never receive null.
     */
    public String getExpiryDate() {
        if (expiryDate == null) {
            expiryDate = "";
        }

        return expiryDate;
    }

    public String getGiftnUrl() {
        return giftnUrl;
    }

    public String getImageDetailUrl() {
        return imageDetailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getRedemptionType() {
        return redemptionType;
    }

    public String getStatus() {
        return status;
    }

    public String getTermsAndCond() {
        return termsAndCond;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getWalletId() {
        return walletId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isNeedValidation() {
        return isNeedValidation;
    }

    public boolean isUrl() {
        return isUrl;
    }

    /**
     * Replaces the empty code the full constructor starts with, for example once a code has been
     * obtained.
     */
    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    /**
     * Every other field keeps its Java default: strings are null and flags are false.
     */
    public MyVoucherModel(boolean isLoading) {
        this.isLoading = isLoading;
    }


    /**
     * The booleans are positional and easy to swap: isAvailable comes before isUrl, and isExpired
     * comes before status. needValidation must be non-null text.
     */
    public MyVoucherModel(String walletId, String voucherId, String name, String description, String expiryDate, String redemptionType, String imageUrl, String imageDetailUrl, String merchantName, String termsAndCond, String needValidation, String giftnUrl, boolean isAvailable, boolean isUrl, String additionalInfo, String additionalInfoLink, boolean isExpired, String status) {
        this.walletId = walletId;
        this.voucherId = voucherId;
        this.name = name;
        this.description = description;
        this.expiryDate = expiryDate;
        this.redemptionType = redemptionType;
        this.isAvailable = isAvailable;
        this.imageUrl = imageUrl;
        this.imageDetailUrl = imageDetailUrl;
        this.merchantName = merchantName;
        this.termsAndCond = termsAndCond;
        // Case-insensitive match, so "true" and "TRUE" give true, while "yes", "1" and "" give
        // false. A null value would throw.
        this.isNeedValidation = needValidation.equalsIgnoreCase("true");
        this.isLoading = false;

        this.giftnUrl = giftnUrl;
        // Starts empty rather than null, so callers can test for a code without a null check.
        this.redeemCode = "";

        this.isUrl = isUrl;
        this.additionalInfo = additionalInfo;
        this.additionalInfoLink = additionalInfoLink;
        this.isExpired = isExpired;
        this.status = status;
    }
}
