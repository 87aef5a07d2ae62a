/*
 * Wraps the history endpoints of RetrofitEndpoint so callers get point or star history as a Single
 * of the raw Retrofit Response holding a list. getInstance builds one shared client on first use.
 * The constructor creates the endpoint proxy through NewRetrofitClient and a SimpleRequestParam.
 * Each method reads getHeader() at the moment it is called, not when the Single is subscribed, and
 * forwards its arguments unchanged.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.HistoryResponse;

import retrofit2.Response;

public class HistoryApiClient {
    public static HistoryApiClient instance;

    public static HistoryApiClient getInstance() {
        if (instance == null)
            instance = new HistoryApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public HistoryApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    // Point history of one activity category for the timeframe around date
    public Single<Response<List<HistoryResponse>>> getActivHistoryPoint(String timeframe, String category, String date) {
        return endpoint.getActivHistoryPoint(requestParam.getHeader(), timeframe, category, date);
    }

    /**
     * Takes the same arguments as getActivHistoryPoint but returns the star history of that
     * category.
     */
    public Single<Response<List<HistoryResponse>>> getActivHistoryStar(String timeframe, String category, String date) {
        return endpoint.getActivHistoryStar(requestParam.getHeader(), timeframe, category, date);
    }

    /**
     * Goes to newGetPointHistory on the endpoint, while getStarHistory below goes to the
     * endpoint's getStarHistory.
     */
    public Single<Response<List<HistoryResponse>>> getPointHistory(String timeframe, String date) {
        return endpoint.newGetPointHistory(requestParam.getHeader(), timeframe, date);
    }

    public Single<Response<List<HistoryResponse>>> getStarHistory(String timeframe, String date) {
        return endpoint.getStarHistory(requestParam.getHeader(), timeframe, date);
    }
}
