/*
 * Wraps the announcement API client in RxJava Singles that run each request on the io scheduler
 * and deliver results on the Android main thread. The list and detail calls turn raw responses
 * into AnnouncementModel objects through FeedModel, and the like-list and unlike calls unwrap the
 * body. The like call hands back the raw Retrofit Response for the caller to inspect. A failed or
 * bodiless response becomes an IllegalStateException built by responseError, so subscribers see it
 * in onError. One shared instance is created lazily by getInstance.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.AnnouncementModel;
import model.FeedModel;

import network.apiclient.AnnouncementApiClient;
import network.response.FeedResponse;
import network.response.getannouncementdetail.GetAnnouncementDetail;
import network.response.getlikelist.GetLikeAnnouncementListResponse;
import network.response.likeannouncement.Announcement;
import network.response.likeannouncement.LikeAnnouncementResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class AnnouncementRepository {
    /**
     * Set by the first getInstance call and reused afterwards; the public constructor can still
     * make separate instances.
     */
    public static AnnouncementRepository instance;
    public AnnouncementApiClient apiClient;

    public AnnouncementRepository() {
        apiClient = AnnouncementApiClient.getInstance();
    }

    public static AnnouncementRepository getInstance() {
        if (instance == null) {
            instance = new AnnouncementRepository();
        }

        return instance;
    }

    /**
     * Builds the error each mapper throws for a failed or empty response, carrying the HTTP status
     * code and message, for example "Request failed: 404 Not Found".
     */
    private static IllegalStateException responseError(Response<?> response) {
        return new IllegalStateException("Request failed: " + response.code() + " " + response.message());
    }

    // Get a list of announcements
    public Single<List<AnnouncementModel>> getAnnouncementList() {
        // The map step sits before observeOn, so the conversion is finished before the list is
        // handed to the main thread.
        return apiClient.getAnnouncementList().map(new Function<Response<FeedResponse>, List<AnnouncementModel>>() {
            @Override
            public List<AnnouncementModel> apply(@NonNull Response<FeedResponse> feedResponseResponse) {

                FeedResponse modelResponse = feedResponseResponse.body();

                List<AnnouncementModel> announcementModelList = new ArrayList<>();

                // A failed call or empty body errors the Single with the response code and
                // message.
                if (modelResponse != null && feedResponseResponse.isSuccessful()) {
                    List<FeedResponse.Result> results = new ArrayList<>();

                    results = modelResponse.getResults();
                    // Only results whose FeedModel reports isAddedData become entries and the rest
                    // are dropped, so the list can be shorter than the response.
                    for (FeedResponse.Result result : results) {
                        FeedModel model = new FeedModel(result);
                        if (model.isAddedData()) {
                            FeedModel.FeedAnnouncement feedAnnouncement = model.getFeedAnnouncement();
                            // Title, description, both URLs, feed type and like total come from
                            // the FeedAnnouncement, while the like state, creation value and
                            // creator name are read from the raw result.
                            announcementModelList.add(new AnnouncementModel(
                                    feedAnnouncement.getAnnouncementId(),
                                    feedAnnouncement.getTitle(),
                                    feedAnnouncement.getDescription(),
                                    feedAnnouncement.getThumbnailUrl(),
                                    feedAnnouncement.getDisplayUrl(), result.getLike(), result.getCreated(),
                                    result.getCreator().getName()
                                    , feedAnnouncement.getFeedType(), feedAnnouncement.getTotalLike()));
                        }
                    }
                    // An empty results array gives an empty list rather than an error.
                    return announcementModelList;
                } else throw responseError(feedResponseResponse);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Get a announcement detail object
    public Single<AnnouncementModel> getAnnouncementDetail(String id) {

        return apiClient.getAnnouncementDetail(id).map(new Function<Response<GetAnnouncementDetail>, AnnouncementModel>() {
            @Override
            public AnnouncementModel apply(@NonNull Response<GetAnnouncementDetail> getAnnouncementDetailResponse) {
                GetAnnouncementDetail modelResponse = getAnnouncementDetailResponse.body();
                if (modelResponse != null && getAnnouncementDetailResponse.isSuccessful()) {

                    // Here the FeedModel is built from the detail body itself, not from a list
                    // result.
                    FeedModel feedModel = new FeedModel(modelResponse);
                    AnnouncementModel announcementModel;
                    FeedModel.FeedAnnouncement feedAnnouncement = feedModel.getFeedAnnouncement();
                    // Empty strings take the three slots that the list call fills with the
                    // result's like state, creation value and creator name.
                    announcementModel = new AnnouncementModel(feedAnnouncement.getAnnouncementId(),
                                feedAnnouncement.getTitle(),
                                feedAnnouncement.getDescription(),
                                feedAnnouncement.getThumbnailUrl(),
                                feedAnnouncement.getDisplayUrl(), "", "",""
                                , feedAnnouncement.getFeedType(), feedAnnouncement.getTotalLike());
                    return announcementModel;
                } else {
                    throw responseError(getAnnouncementDetailResponse);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Single<List<LikeAnnouncementResponse>> getLikeList(int id) {
        // Unlike the list call, the map comes after observeOn here, so the body is unpacked on the
        // main thread.
        return apiClient.getLikeList(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<GetLikeAnnouncementListResponse>, List<LikeAnnouncementResponse>>() {
            @Override
            public List<LikeAnnouncementResponse> apply(@NotNull Response<GetLikeAnnouncementListResponse> getLikeAnnouncementListResponseResponse) {
                GetLikeAnnouncementListResponse getLikeAnnouncementListResponse = getLikeAnnouncementListResponseResponse.body();
                List<LikeAnnouncementResponse> likeAnnouncementListResponses = new ArrayList<>();
                // An error response (no body) fails with its code and message, as the other calls
                // do. Empty or null results give an empty list.
                if (getLikeAnnouncementListResponse == null) {
                    throw responseError(getLikeAnnouncementListResponseResponse);
                }
                // Results are added into a new list object, so the returned list is separate from
                // the response's own list.
                if (getLikeAnnouncementListResponse.getResults() != null && getLikeAnnouncementListResponse.getResults().size() > 0) {
                    likeAnnouncementListResponses.addAll(getLikeAnnouncementListResponse.getResults());
                }
                return likeAnnouncementListResponses;
            }
        });
    }

    /**
     * Returns the raw Retrofit Response with no status check; the subscriber must test
     * isSuccessful and the body itself.
     */
    public Single<Response<LikeAnnouncementResponse>> likeAnnouncement(int id) {
        return apiClient.likeAnnouncement(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Announcement> unlikeAnnouncement(int id) {
        // Returns the body only; an error response or null body errors the Single with the
        // response code and message.
        return apiClient.unlikeAnnouncement(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<Announcement>, Announcement>() {
            @Override
            public Announcement apply(@androidx.annotation.NonNull Response<Announcement> announcementResponse) {
                if (!announcementResponse.isSuccessful() || announcementResponse.body() == null) {
                    throw responseError(announcementResponse);
                }
                return announcementResponse.body();
            }
        });
    }
}
