/*
 * A lazily created singleton exposing feed-related endpoint calls. Each call adds headers from
 * SimpleRequestParam and returns the endpoint's Single. The request runs only when the caller
 * subscribes.
 */
package network.apiclient;

import io.reactivex.Single;

import model.ForceUpdateResponse;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.FeedResponse;
import network.response.GreetingResponse;
import network.response.OrganizationResponse;
import network.response.getcurrentpoint.GetCurrentPointResponse;
import network.response.getfeeddashboardresponse.GetFeedDashboard;
import network.response.getnotification.UnreadNotification;

import retrofit2.Response;

public class FeedApiClient {
    public static FeedApiClient instance;

    /**
     * Returns the cached instance, creating it on first use.
     */
    public static FeedApiClient getInstance() {
        if (instance == null)
            instance = new FeedApiClient();

        return instance;
    }

    /**
     * Both fields are static yet assigned in the constructor, so constructing another
     * FeedApiClient replaces them for every holder of an instance.
     */
    public static RetrofitEndpoint endpoint;
    public static SimpleRequestParam requestParam;


    public FeedApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * tag is passed through unchanged as the endpoint's second argument.
     */
    public Single<Response<FeedResponse>> getFeedReqObservable(int tag) {
        return endpoint.getNewFeed(requestParam.getHeader(), tag);
    }


    public Single<Response<GreetingResponse>> getGreetingsReqObservable() {
        return endpoint.getNewGreeting(requestParam.getHeader());
    }

    public Single<Response<UnreadNotification>> getUnreadNotification() {
        return endpoint.getUnreadNotification(requestParam.getHeader());
    }

    public Single<Response<OrganizationResponse>> getOrganization(String groupId) {
        return endpoint.getOrganization(requestParam.getHeader(), groupId);
    }

    public Single<Response<FeedResponse>> getSpecificFeedTypeReqObservable(String id, String type) {
        // The literal "False" is always sent as the fourth argument, whatever id and type are.
        return endpoint.getSpecificFeedType(requestParam.getHeader(), id, type, "False");
    }

    /**
     * The caller's versionCode is forwarded as is. The response body is read as a
     * ForceUpdateResponse.
     */
    public Single<Response<ForceUpdateResponse>> getForceUpdate(int versionCode) {
        return endpoint.getForceUpdate(requestParam.getHeader(), versionCode);
    }

    /**
     * Headers are captured at call time, so a Single created before the stored token changes still
     * carries the old headers.
     */
    public Single<Response<GetCurrentPointResponse>> getCurrentPoint() {
        return endpoint.getCurrentPoint(requestParam.getHeader());
    }

    public Single<Response<GetFeedDashboard>> getFeedDashboard() {
        return endpoint.getFeedDashboard(requestParam.getHeader());
    }
}
