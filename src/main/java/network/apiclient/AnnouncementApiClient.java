/*
 * Wraps the announcement calls of the shared endpoint interface in a lazily created singleton.
 * Each method adds the headers from requestParam and returns the endpoint's Single unchanged, so
 * nothing is sent until it is subscribed, and HTTP errors come back as unsuccessful Responses
 * rather than errors. Detail takes the id as a String while the like calls take ints. Unliking is
 * keyed by a like id, not the announcement id.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.FeedResponse;
import network.response.getannouncementdetail.GetAnnouncementDetail;
import network.response.getlikelist.GetLikeAnnouncementListResponse;
import network.response.likeannouncement.Announcement;
import network.response.likeannouncement.LikeAnnouncementResponse;

import retrofit2.Response;

public class AnnouncementApiClient {
    public static AnnouncementApiClient instance;

    /**
     * Created on the first call and reused afterwards, so every caller shares one endpoint and one
     * requestParam.
     */
    public static AnnouncementApiClient getInstance() {
        if (instance == null)
            instance = new AnnouncementApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public AnnouncementApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    // Announcements are the feed entries of type "announcement", fetched without pagination
    public Single<Response<FeedResponse>> getAnnouncementList() {
        return endpoint.getSpecificFeedType(requestParam.getHeader(), "announcement", "", "False");
    }

    public Single<Response<GetAnnouncementDetail>> getAnnouncementDetail(String id) {
        return endpoint.getNewAnnouncementDetail(requestParam.getHeader(), id);
    }

    /**
     * Keyed by the announcement id as an int, while the detail call takes the id as a String.
     */
    public Single<Response<GetLikeAnnouncementListResponse>> getLikeList(int announcementId) {
        return endpoint.getLikeAnnouncementList(requestParam.getHeader(), announcementId);
    }

    public Single<Response<LikeAnnouncementResponse>> likeAnnouncement(int announcementId) {
        return endpoint.likeAnnouncement(requestParam.getHeader(), announcementId);
    }

    /**
     * Answers with an Announcement rather than a like reply, and takes the like's own id rather
     * than the announcement id.
     */
    public Single<Response<Announcement>> unlikeAnnouncement(int likeId) {
        return endpoint.unlikeAnnouncement(requestParam.getHeader(), likeId);
    }
}
