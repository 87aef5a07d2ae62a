/*
 * Holds one announcement feed entry as plain strings and ints, exposed through public fields and
 * getters; only the favorite id and the like count have setters.
 */
package model;

public class AnnouncementModel {
    public String announcementId;
    public String description;
    public String thumbnailUrl;
    public String favoriteId;
    public String creationDate;
    public String creator;
    public String displayUrl;
    public String title;
    public int feedType;
    public int totalLike;

    /**
     * Arguments come in a different order from the field list: title is second and displayUrl
     * comes before favoriteId, so positional calls must follow this signature and not the field
     * declarations.
     */
    public AnnouncementModel(String announcementId, String title, String description, String thumbnailUrl, String displayUrl, String favoriteId, String creationDate, String creator, int feedType, int totalLike) {
        this.announcementId = announcementId;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.displayUrl = displayUrl;
        this.favoriteId = favoriteId;
        this.creationDate = creationDate;
        this.creator = creator;
        this.feedType = feedType;
        this.totalLike = totalLike;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    /**
     * Never returns null: a null favoriteId is replaced by an empty string and stored back, so
     * later direct reads of the public field also see the empty string.
     */
    public String getFavoriteId() {
        if (favoriteId == null) {
            favoriteId = "";
        }
        return favoriteId;
    }

    public int getFeedType() {
        return feedType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalLike() {
        return totalLike;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setTotalLike(int totalLike) {
        this.totalLike = totalLike;
    }
}
