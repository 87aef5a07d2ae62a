/*
 * Chip model; isSelected is public and has no getter, so callers change it directly.
 */
package bean;

/**
 * A reward sub-category chip: its name, slug and whether it is the selected one.
 */
public class SelectSubCategoryItem {

    public String name;
    public String slug;
    public boolean isSelected;

    public SelectSubCategoryItem(String name, String slug, boolean isSelected) {
        this.name = name;
        this.slug = slug;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }
}
