/*
 * A featured dashboard entry, with an extra isIsNews alias for the inherited news flag.
 */
package network.response.getfeeddashboardresponse;

import network.response.FeedResponse;

/**
 * A featured entry of the dashboard is a feed item in the same shape as the feed list entries.
 */
public class FeaturedItem extends FeedResponse.Result {

    public boolean isIsNews() {
        return getIsNews();
    }
}
