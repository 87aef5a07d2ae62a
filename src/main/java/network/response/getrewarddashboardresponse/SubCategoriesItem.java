/*
 * Holds one sub-category entry that Gson maps from JSON by its @SerializedName keys, with getters
 * returning the fields unchanged. No field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation leaves all of them at their defaults.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoriesItem{


    @SerializedName("description")
    public String description;

    @SerializedName("display_img_url")
    public String displayImgUrl;

    /**
     * As a List<Object>, nested sub-category objects arrive as Gson's generic maps, not as
     * SubCategoriesItem instances.
     */
    @SerializedName("sub_categories")
    public List<Object> subCategories;

    @SerializedName("thumbnail_img_url")
    public String thumbnailImgUrl;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public Object icon;

    /**
     * A primitive read through isIsFlashSale, so a missing key reads as false; a missing type
     * likewise reads as 0.
     */
    @SerializedName("is_flash_sale")
    public boolean isFlashSale;

    @SerializedName("type")
    public int type;

    @SerializedName("slug")
    public String slug;

    public String getDescription(){
        return description;
    }

    public String getDisplayImgUrl(){
        return displayImgUrl;
    }

    public Object getIcon(){
        return icon;
    }

    public boolean isIsFlashSale(){
        return isFlashSale;
    }

    public String getName(){
        return name;
    }

    public String getSlug(){
        return slug;
    }

    public List<Object> getSubCategories(){
        return subCategories;
    }

    public String getThumbnailImgUrl(){
        return thumbnailImgUrl;
    }

    public int getType(){
        return type;
    }
}
