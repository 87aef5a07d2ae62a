/*
 * Holds one featured dashboard item: an id, a title, a description, thumbnail and display image
 * URLs, and whether the item is news. FeedDashboardModel builds these and, for non-news items that
 * have an announcement, puts the announcement id in id.
 */
package model;

public class FeaturedFeedModel
{
    public String id, title, description, imageThumbnail, imageDisplay;
    public boolean isNews;

    public FeaturedFeedModel(String id, String title, String description, String imageThumbnail, String imageDisplay, boolean isNews)
    {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageThumbnail = imageThumbnail;
        this.imageDisplay = imageDisplay;
        this.isNews = isNews;
    }

    public String getDescription()
    {
        return description;
    }

    public String getId()
    {
        return id;
    }

    public String getImageDisplay()
    {
        return imageDisplay;
    }

    public String getImageThumbnail()
    {
        return imageThumbnail;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isNews()
    {
        return isNews;
    }
}
