/*
 * Display row built entirely in its constructor. amount and totalPoint are passed through as text
 * without formatting. type is an integer code, and color and slug are kept as given.
 */
package bean;

/**
 * One point activity category row of the point summary: title, amount, total points text, icon,
 * colour, slug and activity type. Nothing sets iconResource, so it stays 0.
 */
public class PointStarActiv {

    private String title;
    private String amount;
    private String totalPoint;
    private String iconUrl;
    private String color;
    private String slug;
    private int type;
    private int iconResource;

    public PointStarActiv(String title, String amount, String totalPoint, String iconUrl, String color,
                          String slug, int type) {
        this.title = title;
        this.amount = amount;
        this.totalPoint = totalPoint;
        this.iconUrl = iconUrl;
        this.color = color;
        this.slug = slug;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getColor() {
        return color;
    }

    public String getSlug() {
        return slug;
    }

    public int getType() {
        return type;
    }

    /**
     * Always 0 with the code shown, because the constructor never sets it.
     */
    public int getIconResource() {
        return iconResource;
    }
}
