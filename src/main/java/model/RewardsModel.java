/*
 * Holds one reward for display, filled by one of two constructors: the short one for list cards
 * with promo pricing and redeem flags, the long one for the detail screen with merchant, contact,
 * location and redemption data. Whatever a constructor does not set keeps the Java default: null
 * for references, 0 for numbers and false for flags. Callers must therefore know which constructor
 * built an instance before reading a field. The only derived value is the discount percentage,
 * computed from point and pointBeforeDiscount on each call.
 */
package model;

import java.util.List;

import network.response.getrewarddetailresponse.LocationsItem;

/**
 * A reward as a list card (first constructor) or with the full detail (second constructor).
 */
public class RewardsModel {
    public int id;
    public int point;
    /**
     * A long, unlike point. The detail constructor never sets it, so a detail instance always has
     * 0 here.
     */
    public long pointBeforeDiscount;
    public String pointLabel;
    public String voucherName;
    public String description;
    public String imageUrl;
    public String expirationDate;
    public String promoEndDate;
    public boolean redeemable;
    /**
     * Only the list constructor sets this flag, redeemable and promoEndDate, so a detail instance
     * reports false for both flags and null for the date.
     */
    public boolean discountType;
    /**
     * Set only by the detail constructor; a list-card instance holds null here, not an empty list.
     */
    public List<LocationsItem> address;
    /**
     * termsAndConditions and merchantDescription have no getter below, so readers go through the
     * public field.
     */
    public String termsAndConditions;
    public String redemptionType;
    public String merchantDescription;
    public String merchantName;
    /**
     * Kept as a string, like amount and currency, and stored as given with no parsing or
     * validation.
     */
    public String quantity;
    public String contactEmail;
    public String contactPhone;
    public String contactWebsite;
    public String brochure;
    public String amount;
    public String currency;

    /**
     * List card. pointBeforeDiscount is the price before a promo, 0 when there is none;
     * promoEndDate is yyyy-MM-dd.
     */
    public RewardsModel(int id, int point, long pointBeforeDiscount, String voucherName, String description,
                        String imageUrl, String expirationDate, String promoEndDate, boolean redeemable,
                        boolean discountType) {
        this.id = id;
        this.point = point;
        this.pointBeforeDiscount = pointBeforeDiscount;
        this.voucherName = voucherName;
        this.description = description;
        this.imageUrl = imageUrl;
        this.expirationDate = expirationDate;
        this.promoEndDate = promoEndDate;
        this.redeemable = redeemable;
        this.discountType = discountType;
    }

    /**
     * Reward detail. amount and currency are only set for cash transfers.
     */
    public RewardsModel(int id, int point, String pointLabel, String voucherName, String description,
                        String imageUrl, List<LocationsItem> address, String termsAndConditions,
                        String redemptionType, String merchantDescription, String merchantName,
                        String quantity, String expirationDate, String contactEmail, String contactPhone,
                        String contactWebsite, String brochure, String amount, String currency) {
        this.id = id;
        this.point = point;
        this.pointLabel = pointLabel;
        this.voucherName = voucherName;
        this.description = description;
        this.imageUrl = imageUrl;
        this.address = address;
        this.termsAndConditions = termsAndConditions;
        this.redemptionType = redemptionType;
        this.merchantDescription = merchantDescription;
        this.merchantName = merchantName;
        this.quantity = quantity;
        this.expirationDate = expirationDate;
        this.contactEmail = contactEmail;
        this.contactPhone = contactPhone;
        this.contactWebsite = contactWebsite;
        this.brochure = brochure;
        this.amount = amount;
        this.currency = currency;
    }

    public int getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public long getPointBeforeDiscount() {
        return pointBeforeDiscount;
    }

    /**
     * Whole percent saved against the price before discount, e.g. 1000 before and 750 now gives
     * 25; 0 when there is no earlier price.
     */
    public long getPointDiscountPercentage() {
        // Guards the division below. A detail instance leaves pointBeforeDiscount at 0, so it
        // returns 0 here instead of dividing by zero.
        if (pointBeforeDiscount <= 0)
            return 0;
        // Multiplying by 100.0 makes the division floating point, so the fraction survives until
        // Math.round, which rounds half up. With 3 before and 1 now, 200 / 3 = 66.67, returned as
        // 67; integer division would have truncated it to 66.
        return Math.round((pointBeforeDiscount - point) * 100.0 / pointBeforeDiscount);
    }

    public String getPointLabel() {
        return pointLabel;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getPromoEndDate() {
        return promoEndDate;
    }

    public boolean isRedeemable() {
        return redeemable;
    }

    public boolean isDiscountType() {
        return discountType;
    }

    public List<LocationsItem> getAddress() {
        return address;
    }

    public String getRedemptionType() {
        return redemptionType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactWebsite() {
        return contactWebsite;
    }

    public String getBrochure() {
        return brochure;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
