package network.response.getbookmarklist;

import network.response.FeedResponse;

/**
 * A bookmarked article is a feed item in the same shape as the feed list entries.
 */
public class ResultsItem extends FeedResponse.Result {
}
