package network.response.getfeeddashboardresponse;

import network.response.FeedResponse;

/**
 * A latest entry of the dashboard is a feed item in the same shape as the feed list entries.
 */
public class LatestItem extends FeedResponse.Result {
}
