package network.response.likefeed;

import network.response.likearticle.LikeArticleResponse;

/**
 * One like in a feed's like list; the same object the like request returns.
 */
public class LikeFeedResponse extends LikeArticleResponse {
}
