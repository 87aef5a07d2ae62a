/*
 * Holds one reward category and its sub-categories, which stay as the API's SubCategoriesItem
 * objects.
 */
package model;

import java.util.List;

import network.response.getvoucherlist.SubCategoriesItem;

/**
 * A reward category with its sub-categories; discount tells discount categories from point ones.
 */
public class RewardCategoryModel {
    public String name;
    public String icon;
    public String slug;
    /**
     * True for discount categories and false for point ones.
     */
    public boolean discount;
    public List<SubCategoriesItem> subCategories;

    public RewardCategoryModel(String name, String icon, String slug, boolean discount, List<SubCategoriesItem> subCategories) {
        this.name = name;
        this.icon = icon;
        this.slug = slug;
        this.discount = discount;
        this.subCategories = subCategories;
    }

    /**
     * Only the name has a getter; the icon, slug and sub-categories are read through the public
     * fields.
     */
    public String getName() {
        return name;
    }
}
