/*
 * Gson shape of the reply to liking an article: a string like id and the liked item as a
 * FeedResponse.Result. LikeFeedResponse extends it with the creator.
 */
package network.response.likearticle;

import com.google.gson.annotations.SerializedName;

import network.response.FeedResponse;

public class LikeArticleResponse {

    /**
     * The like's id, used later to remove the like.
     */
    @SerializedName("id")
    public String id;

    /**
     * The liked feed item, in the shape of the feed list entries.
     */
    @SerializedName("feed")
    public FeedResponse.Result feed;

    public String getId() {
        return id;
    }

    public FeedResponse.Result getFeed() {
        return feed;
    }
}
