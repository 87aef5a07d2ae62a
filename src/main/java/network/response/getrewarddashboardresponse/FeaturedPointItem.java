/*
 * Holds one reward entry that Gson fills from a JSON object, placing each key named in
 * @SerializedName into the field beside it. The nested merchant, category and contact_details
 * objects are parsed into Merchant, Category and ContactDetails the same way. Nothing here checks
 * or converts values after parsing, so each getter returns exactly what Gson stored, and null for
 * any key the response left out.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedPointItem{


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
     * As a List<Object>, each element keeps Gson's generic form: JSON objects become maps, numbers
     * Double, strings String; the null initializer remains when the key is absent.
     */
    @SerializedName("locations")
    @Expose
    public List<Object> locations = null;

    @SerializedName("merchant")
    @Expose
    public Merchant merchant;

    @SerializedName("thumbnail_img_url")
    @Expose
    public String thumbnailImgUrl;

    /**
     * Boxed Integer, so a missing points key yields null, and unboxing it (for example points + 1)
     * throws NullPointerException.
     */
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
     * Typed Object, so a JSON 5 arrives as the Double 5.0 under Gson's default handling; check the
     * runtime type before casting.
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

    @SerializedName("valid_until")
    @Expose
    public String validUntil;

    /**
     * An Integer, not a Boolean, so the response must send a number here; Gson cannot read JSON
     * true into it.
     */
    @SerializedName("is_voucher_available")
    @Expose
    public Integer isVoucherAvailable;

    @SerializedName("how_to_use")
    @Expose
    public String howToUse;

    @SerializedName("category")
    @Expose
    public Category category;

    @SerializedName("pk")
    @Expose
    public Integer pk;

    @SerializedName("valid_from")
    @Expose
    public Object validFrom;

    @SerializedName("points_label")
    @Expose
    public String pointsLabel;

    @SerializedName("more_info")
    @Expose
    public String moreInfo;

    @SerializedName("contact_details")
    @Expose
    public ContactDetails contactDetails;

    @SerializedName("other_information")
    @Expose
    public String otherInformation;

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

    public String getHowToUse(){
        return howToUse;
    }

    public Integer getIsVoucherAvailable(){
        return isVoucherAvailable;
    }

    /**
     * Returns the list the field holds, not a copy, so changes made through it alter this item;
     * null when no locations were sent.
     */
    public List<Object> getLocations(){
        return locations;
    }

    public Merchant getMerchant(){
        return merchant;
    }

    public String getMoreInfo(){
        return moreInfo;
    }

    public String getName(){
        return name;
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

    public String getPointsLabel(){
        return pointsLabel;
    }

    public Object getQuantity(){
        return quantity;
    }

    /**
     * Null when redeemable is missing; using the result directly in an if unboxes it and throws.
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
