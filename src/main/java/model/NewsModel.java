/*
 * Holds one news item with text, images, counters and links. The constructor fills most fields.
 * document and videoUrl start unset and are supplied through setters. The counters, likeId and
 * shareUrl can also be updated later, for example after a like or comment changes.
 */
package model;

public class NewsModel {
    public String id;
    public String title;
    public String description;
    public String thumbnail;
    /**
     * display1 to display3 are passed through unchanged. Nothing in this class interprets them.
     */
    public String display1, display2, display3, category;
    public String likeId;
    public String creator;
    public String createdDate;
    /**
     * The constructor never takes these two values: document stays null and videoUrl is set to
     * null until their setters run.
     */
    public String document, videoUrl;
    public String shareUrl;
    /**
     * Plain ints that setters overwrite in place. The class does no range checking, so negative
     * values are stored as given.
     */
    public int likeNum, commentNum, viewNum;

    /**
     * The constructor's parameter order differs from the field order: the three counts come
     * between display3 and category. Most arguments are Strings, so a misplaced argument still
     * compiles.
     */
    public NewsModel(String id, String title, String description, String thumbnail, String display1, String display2, String display3, int likeNum, int commentNum, int viewNum, String category, String likeId, String creator, String createdDate, String shareUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.display1 = display1;
        this.display2 = display2;
        this.display3 = display3;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.viewNum = viewNum;
        this.category = category;
        this.likeId = likeId;
        this.creator = creator;
        this.createdDate = createdDate;
        // Set explicitly so a news item without video reports null until setVideoUrl is called.
        this.videoUrl = null;
        this.shareUrl = shareUrl;
    }

    public String getCategory() {
        return category;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay1() {
        return display1;
    }

    public String getDisplay2() {
        return display2;
    }

    public String getDisplay3() {
        return display3;
    }

    public String getDocument() {
        return document;
    }

    public String getId() {
        return id;
    }

    public String getLikeId() {
        return likeId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    /**
     * Replaces the stored like reference, which the constructor first took as an argument.
     */
    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    /**
     * Overwrites the count with no arithmetic, so the caller must work out the new total.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The only way a video URL enters this object, since the constructor always clears it.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
