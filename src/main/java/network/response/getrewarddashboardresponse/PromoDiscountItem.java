/*
 * Holds one promotional discount reward that Gson fills from a JSON object by its @SerializedName
 * keys, parsing merchant, category and contact_details into their own types. Both original_points
 * and points are read as sent, and nothing here computes one from the other or checks their
 * relation. Getters return the fields unchanged, so absent keys come back as null.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoDiscountItem{


    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("description_ind")
    @Expose
    public String descriptionInd;

    @SerializedName("display_img_url")
    @Expose
    public String displayImgUrl;

    /**
     * Elements keep Gson's generic forms, so a location object arrives as a map rather than a
     * typed class.
     */
    @SerializedName("locations")
    @Expose
    public List<Object> locations = null;

    @SerializedName("merchant")
    @Expose
    public Merchant merchant;

    /**
     * Boxed like points, so either may be null on its own; compare them only after checking both.
     */
    @SerializedName("original_points")
    @Expose
    public Integer originalPoints;

    @SerializedName("thumbnail_img_url")
    @Expose
    public String thumbnailImgUrl;

    @SerializedName("points")
    @Expose
    public Integer points;

    @SerializedName("terms_and_conditions")
    @Expose
    public String termsAndConditions;

    @SerializedName("tier")
    @Expose
    public Integer tier;

    @SerializedName("terms_and_conditions_ind")
    @Expose
    public String termsAndConditionsInd;

    @SerializedName("redemption_type")
    @Expose
    public String redemptionType;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Object-typed: a JSON number comes back as Double by default, so 2 reads as 2.0.
     */
    @SerializedName("quantity")
    @Expose
    public Object quantity;

    @SerializedName("website")
    @Expose
    public String website;

    @SerializedName("redeemable")
    @Expose
    public Boolean redeemable;

    @SerializedName("brochure")
    @Expose
    public Object brochure;

    /**
     * Kept as raw Strings, as is max_redeem_start; no date parsing happens here, so callers must
     * parse them and handle null.
     */
    @SerializedName("max_redeem_end")
    @Expose
    public String maxRedeemEnd;

    @SerializedName("valid_until")
    @Expose
    public String validUntil;

    /**
     * Must be a JSON number; a boolean here makes Gson reject the response.
     */
    @SerializedName("is_voucher_available")
    @Expose
    public Integer isVoucherAvailable;

    @SerializedName("max_redeem_start")
    @Expose
    public String maxRedeemStart;

    @SerializedName("category")
    @Expose
    public Category category;

    @SerializedName("pk")
    @Expose
    public Integer pk;

    @SerializedName("valid_from")
    @Expose
    public Object validFrom;

    @SerializedName("other_information")
    @Expose
    public String otherInformation;

    @SerializedName("contact_details")
    @Expose
    public ContactDetails contactDetails;

    public Object getBrochure(){
        return brochure;
    }

    public Category getCategory(){
        return category;
    }

    public ContactDetails getContactDetails(){
        return contactDetails;
    }

    public String getDescription(){
        return description;
    }

    public String getDescriptionInd(){
        return descriptionInd;
    }

    public String getDisplayImgUrl(){
        return displayImgUrl;
    }

    public Integer getIsVoucherAvailable(){
        return isVoucherAvailable;
    }

    /**
     * Returns the stored list, not a copy; null if the key was absent.
     */
    public List<Object> getLocations(){
        return locations;
    }

    public String getMaxRedeemEnd(){
        return maxRedeemEnd;
    }

    public String getMaxRedeemStart(){
        return maxRedeemStart;
    }

    public Merchant getMerchant(){
        return merchant;
    }

    public String getName(){
        return name;
    }

    public Integer getOriginalPoints(){
        return originalPoints;
    }

    public String getOtherInformation(){
        return otherInformation;
    }

    public Integer getPk(){
        return pk;
    }

    public Integer getPoints(){
        return points;
    }

    public Object getQuantity(){
        return quantity;
    }

    /**
     * Null when redeemable was not sent; unboxing it throws.
     */
    public Boolean getRedeemable(){
        return redeemable;
    }

    public String getRedemptionType(){
        return redemptionType;
    }

    public String getTermsAndConditions(){
        return termsAndConditions;
    }

    public String getTermsAndConditionsInd(){
        return termsAndConditionsInd;
    }

    public String getThumbnailImgUrl(){
        return thumbnailImgUrl;
    }

    public Integer getTier(){
        return tier;
    }

    public Object getValidFrom(){
        return validFrom;
    }

    public String getValidUntil(){
        return validUntil;
    }

    public String getWebsite(){
        return website;
    }
}
