/*
 * Holds one subcategory under a voucher Category as Gson reads it. It has the same keys as
 * Category, but icon is untyped and its own sub_categories are a list of untyped values, so typed
 * nesting stops at this level.
 */
package network.response.getvoucherlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoriesItem {

    @SerializedName("display_img_url")
    public String displayImgUrl;

    @SerializedName("type")
    public int type;

    /**
     * Typed Object rather than String, so a JSON null stays null, text arrives as a String and a
     * nested object as a Map; cast only after an instanceof check.
     */
    @SerializedName("icon")
    public Object icon;

    @SerializedName("description")
    public String description;

    @SerializedName("sub_categories")
    public List<Object> subCategories;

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

    public Object getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public List<Object> getSubCategories() {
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
