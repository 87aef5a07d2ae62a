/*
 * Gson target for the full view of one feed item: text, media, counts and the current user's like
 * and bookmark state. Unlike FeedResponse.Result, it has no object payload and no start or end,
 * and it adds file, shareUrl and favorite.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feed item in detail; its nested objects have the same shape as in the feed list, so the
 * FeedResponse types are used.
 */
public class NewsDetailResponse {

    @SerializedName("category")
    @Expose
    public FeedResponse.Category category;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("creator")
    @Expose
    public FeedResponse.Creator creator;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Id of the current user's bookmark, "" when not bookmarked.
     */
    @SerializedName("favorite")
    @Expose
    public String favorite;
    /**
     * Kept as the raw string from the JSON file key; null when the item has none.
     */
    @SerializedName("file")
    @Expose
    public String file;
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * The same three-slot Images as in the feed list, so img2 and img3 may be null.
     */
    @SerializedName("images")
    @Expose
    public FeedResponse.Images images;
    /**
     * Id of the current user's like, "" when not liked.
     */
    @SerializedName("like")
    @Expose
    public String like;
    /**
     * Returned unchanged by getShareUrl; nothing in this class builds or checks it.
     */
    @SerializedName("share_url")
    @Expose
    public String shareUrl;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * Counts are ints here but Integer in FeedResponse.Result, so here a missing count reads 0
     * instead of null.
     */
    @SerializedName("total_comment")
    @Expose
    public int totalComment;
    @SerializedName("total_like")
    @Expose
    public int totalLike;
    @SerializedName("total_views")
    @Expose
    public int totalViews;
    @SerializedName("vid_thumb")
    @Expose
    public String vidThumb;
    /**
     * video and vidThumb are strings as sent; both are null when the item has no video.
     */
    @SerializedName("video")
    @Expose
    public String video;

    public FeedResponse.Category getCategory() {
        return category;
    }

    public String getCreated() {
        return created;
    }

    public FeedResponse.Creator getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public FeedResponse.Images getImages() {
        return images;
    }

    public String getLike() {
        return like;
    }

    public String getShareUrl() {
        return shareUrl;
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

    public int getTotalViews() {
        return totalViews;
    }

    public String getVidThumb() {
        return vidThumb;
    }

    public String getVideo() {
        return video;
    }
}
