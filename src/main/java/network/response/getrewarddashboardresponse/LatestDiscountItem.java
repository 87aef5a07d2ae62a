/*
 * Holds one discount reward entry that Gson fills from JSON by the keys in @SerializedName,
 * including the nested Merchant, Category and ContactDetails objects. The getters only return the
 * public fields, so no value is checked or derived, and any key missing from the response reads
 * back as null.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestDiscountItem{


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
     * Elements keep Gson's generic shapes (maps for objects, Double for numbers), and the field
     * stays null when locations is absent.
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
     * Boxed Integer: a missing key gives null, and arithmetic on it without a null check throws
     * NullPointerException.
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
     * Object-typed, so a numeric quantity such as 3 comes back as the Double 3.0 under Gson's
     * default handling, not as an Integer.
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
     * Expects a JSON number; a JSON boolean here makes Gson fail the whole parse.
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

    /**
     * Unlike valid_until, this is Object, so a string value arrives as String and any other JSON
     * shape keeps its generic Gson form.
     */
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
     * Hands back the stored list itself, so edits through it change this item; null if the
     * response had no locations.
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
     * May be null; unboxing it in a condition throws.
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
