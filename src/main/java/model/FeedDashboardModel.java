/*
 * Turns a dashboard response and a feed page response into lists ready to show: featured items,
 * latest news and feed entries. It also keeps the user's points and the paging markers. The
 * constructor makes one pass over each source list and picks image URLs the same way for featured
 * and latest items. It copies the paging values from the feed response last. The getters return
 * the stored lists themselves, not copies.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import network.response.FeedResponse;
import network.response.getfeeddashboardresponse.FeaturedItem;
import network.response.getfeeddashboardresponse.GetFeedDashboard;
import network.response.getfeeddashboardresponse.LatestItem;

public class FeedDashboardModel
{
    public double currentPoints;
    public List<FeaturedFeedModel> featuredFeedModelList;
    public List<NewsModel> newsModelList;
    public List<FeedModel> feedModelList;

    public String tsPrev, tsNext, nextPage;

    public FeedDashboardModel(FeedResponse feedResponse,
                              GetFeedDashboard dashboard)
    {
        // Rounds the points down, so 12.9 becomes 12.0 and -0.5 becomes -1.0.
        currentPoints = Math.floor(dashboard.getCurrentUserPoint());

        // The lists are created before the loops, so a getter returns an empty list rather than
        // null when its source list is empty.
        newsModelList = new ArrayList<>();
        feedModelList = new ArrayList<>();
        featuredFeedModelList = new ArrayList<>();

        String thumbUrl, displayUrl;
        // Picks the image for each item. A video item uses its video thumbnail. Otherwise an item
        // with images uses the img thumbnail and display URLs, and an item with neither gets empty
        // strings.
        for (FeaturedItem featuredItem : dashboard.getFeatured()) {
            if (featuredItem.getVideo() != null) {
                thumbUrl = featuredItem.getVidThumb();
                displayUrl = featuredItem.getVidThumb();
            } else if (featuredItem.getImages() != null) {
                thumbUrl = featuredItem.getImages().getImg().getThumbnail();
                displayUrl = featuredItem.getImages().getImg().getDisplay();
            } else {
                thumbUrl = "";
                displayUrl = "";
            }

            // An announcement is opened by its object's id, as the feed's announcement rows do.
            FeedModel.FeedAnnouncement announcement = featuredItem.isIsNews() ? null : new FeedModel(featuredItem).getFeedAnnouncement();
            // News items keep the item's own id. Other items take the announcement id, but fall
            // back to the item id when getFeedAnnouncement returns null.
            featuredFeedModelList.add(new FeaturedFeedModel(
                    announcement == null ? featuredItem.getId() : announcement.getAnnouncementId(),
                    featuredItem.getTitle(),
                    featuredItem.getDescription(),
                    thumbUrl,
                    displayUrl,
                    featuredItem.isIsNews()));
        }

        for (LatestItem latestItem : dashboard.getLatest()) {
            if (latestItem.getVideo() != null) {
                thumbUrl = latestItem.getVidThumb();
                displayUrl = latestItem.getVidThumb();
            } else if (latestItem.getImages() != null) {
                thumbUrl = latestItem.getImages().getImg().getThumbnail();
                displayUrl = latestItem.getImages().getImg().getDisplay();
            } else {
                thumbUrl = "";
                displayUrl = "";
            }

            // Values a latest item lacks are passed as empty strings. Category and creator are
            // read with no null check, so every latest item needs both.
            newsModelList.add(new NewsModel(
                    latestItem.getId(),
                    latestItem.getTitle(),
                    latestItem.getDescription(),
                    thumbUrl,
                    displayUrl,
                    "",
                    "",
                    latestItem.getTotalLike(),
                    latestItem.getTotalComment(),
                    latestItem.getTotalViews(),
                    latestItem.getCategory().getName(),
                    "",
                    latestItem.getCreator().getName(),
                    latestItem.getCreated(),
                    ""));
        }

        FeedModel feedModel;
        for (FeedResponse.Result result : feedResponse.getResults()) {
            feedModel = new FeedModel(result);

            // Results that FeedModel reports as not filled are left out, so this list can be
            // shorter than the page of results.
            if (feedModel.isAddedData()) {
                feedModelList.add(feedModel);
            }
        }

        tsPrev = feedResponse.getTsPrev();
        // tsNext is turned into text with String.valueOf, while tsPrev and nextPage are copied as
        // they are.
        tsNext = String.valueOf(feedResponse.getTsNext());
        nextPage = feedResponse.getUrlNext();
    }

    public double getCurrentPoints() {
        return currentPoints;
    }

    public List<FeaturedFeedModel> getFeaturedFeedModelList() {
        return featuredFeedModelList;
    }

    public List<FeedModel> getFeedModelList() {
        return feedModelList;
    }

    public List<NewsModel> getNewsModelList() {
        return newsModelList;
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getTsNext() {
        return tsNext;
    }

    public String getTsPrev() {
        return tsPrev;
    }
}
