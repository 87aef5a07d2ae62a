/*
 * Holds one bookmarked item's id, title, description, image URL and its like and comment counts;
 * there are only getters, but the fields are public and can still be assigned directly.
 */
package model;

public class BookmarkModel {
    public String id;
    public String title;
    public String description;
    public String imageUrl;
    public int totalLike;
    public int totalComment;

    /**
     * Arguments map onto fields in declaration order, with the two counts last: likes before
     * comments.
     */
    public BookmarkModel(String id, String title, String description, String imageUrl, int totalLike, int totalComment) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.totalLike = totalLike;
        this.totalComment = totalComment;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public int getTotalLike() {
        return totalLike;
    }
}
