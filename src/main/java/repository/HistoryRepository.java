/*
 * Retrieves point and star history lists through HistoryApiClient, scheduling each call on the io
 * thread and delivering the full Response on the Android main thread. Every method takes a token
 * argument and passes it straight to the client.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import network.apiclient.HistoryApiClient;
import network.response.HistoryResponse;

import retrofit2.Response;

public class HistoryRepository {
    public static HistoryRepository instance = null;
    public HistoryApiClient historyApiClient;

    public HistoryRepository() {
        historyApiClient = HistoryApiClient.getInstance();
    }

    public static HistoryRepository getInstance() {
        if (instance == null) {
            instance = new HistoryRepository();
        }

        return instance;
    }

    /**
     * The two getActiv methods query by startDate and endDate strings; their format is whatever
     * the client sends, since no parsing happens here.
     */
    public Single<Response<List<HistoryResponse>>> getActivHistoryPoint(String token, String startDate, String endDate) {
        return historyApiClient.getActivHistoryPoint(token, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Response<List<HistoryResponse>>> getActivHistoryStar(String token, String startDate, String endDate) {
        return historyApiClient.getActivHistoryStar(token, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The type-based variants select entries by a type string instead of a date range, and points
     * and stars use separate client calls.
     */
    public Single<Response<List<HistoryResponse>>> getPointHistory(String token, String type) {
        return historyApiClient.getPointHistory(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Response<List<HistoryResponse>>> getStarHistory(String token, String type) {
        return historyApiClient.getStarHistory(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
