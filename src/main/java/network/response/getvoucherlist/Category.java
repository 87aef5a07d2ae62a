/*
 * Holds one voucher category as Gson reads it, with nested subcategories parsed into
 * SubCategoriesItem; image links, icon, slug and description stay plain strings, and getters
 * return the fields unchanged.
 */
package network.response.getvoucherlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("display_img_url")
    public String displayImgUrl;

    @SerializedName("type")
    public int type;

    @SerializedName("icon")
    public String icon;

    @SerializedName("description")
    public String description;

    /**
     * An absent key gives null and [] gives an empty list. Each element is a SubCategoriesItem,
     * whose own sub_categories are untyped.
     */
    @SerializedName("sub_categories")
    public List<SubCategoriesItem> subCategories;

    /**
     * False both for an explicit false and for a missing key.
     */
    @SerializedName("is_flash_sale")
    public boolean isFlashSale;

    @SerializedName("slug")
    public String slug;

    @SerializedName("thumbnail_img_url")
    public String thumbnailImgUrl;

    @SerializedName("name")
    public String name;

    public String getDescription() {
        return description;
    }

    public String getDisplayImgUrl() {
        return displayImgUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public List<SubCategoriesItem> getSubCategories() {
        return subCategories;
    }

    public String getThumbnailImgUrl() {
        return thumbnailImgUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isIsFlashSale() {
        return isFlashSale;
    }
}
