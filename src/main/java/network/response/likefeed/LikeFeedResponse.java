/*
 * Adds a creator to the article like reply, so one object carries the like id, the liked feed item
 * and the user who liked.
 */
package network.response.likefeed;

import com.google.gson.annotations.SerializedName;

import network.response.FeedResponse;
import network.response.likearticle.LikeArticleResponse;

/**
 * One like in a feed's like list; the same object the like request returns, with the user who liked.
 */
public class LikeFeedResponse extends LikeArticleResponse {

    @SerializedName("creator")
    public FeedResponse.Creator creator;

    public FeedResponse.Creator getCreator() {
        return creator;
    }
}
