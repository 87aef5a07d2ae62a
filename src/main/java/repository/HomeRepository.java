/*
 * Loads home-screen data from FeedApiClient, including a dashboard that combines two requests into
 * one model. Each call is subscribed on the io scheduler and observed on the Android main thread.
 * feedApiClient is static and reassigned by every constructor call, so all instances share the
 * most recently obtained client.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.FeedDashboardModel;
import model.ForceUpdateResponse;

import network.apiclient.FeedApiClient;
import network.response.FeedResponse;
import network.response.OrganizationResponse;
import network.response.getcurrentpoint.GetCurrentPointResponse;
import network.response.getfeeddashboardresponse.GetFeedDashboard;
import network.response.getnotification.UnreadNotification;

import retrofit2.Response;

public class HomeRepository {
    public static HomeRepository instance = null;
    public static FeedApiClient feedApiClient;

    public HomeRepository() {
        feedApiClient = FeedApiClient.getInstance();
    }

    public static HomeRepository getInstance() {
        if (instance == null) {
            instance = new HomeRepository();
        }

        return instance;
    }

    public Single<Response<GetCurrentPointResponse>> getCurrentPoint() {
        return feedApiClient.getCurrentPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Response<FeedResponse>> getFeed(int page) {
        return feedApiClient.getFeedReqObservable(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * zipWith subscribes to both the dashboard request and the feed request for the given page,
     * and calls the zipper once both have succeeded. subscribeOn after zipWith moves both
     * subscriptions onto the io scheduler.
     */
    public Single<FeedDashboardModel> getFeedDashboard(int page) {
        return feedApiClient.getFeedDashboard()
                .zipWith(
                        feedApiClient.getFeedReqObservable(page),
                        (getFeedDashboard, feedResponse) -> {
                            GetFeedDashboard result = getFeedDashboard.body();
                            FeedResponse response = feedResponse.body();

                            // A model is built only when both statuses are 2xx and both bodies are
                            // present. Otherwise the zipper returns null, which RxJava 2 turns
                            // into onError for the subscriber.
                            if (getFeedDashboard.isSuccessful()
                                    && feedResponse.isSuccessful()
                                    && result != null
                                    && response != null) {

                                return new FeedDashboardModel(response, result);
                            } else {
                                return null;
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * appVersion is sent as an int with no comparison done here, and a null body on an error
     * status fails the Single.
     */
    public Single<ForceUpdateResponse> getForceUpdate(int appVersion) {
        return feedApiClient.getForceUpdate(appVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<OrganizationResponse> getOrganization(String orgId) {
        return feedApiClient.getOrganization(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<UnreadNotification> getUnreadNotification() {
        return feedApiClient.getUnreadNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }
}
