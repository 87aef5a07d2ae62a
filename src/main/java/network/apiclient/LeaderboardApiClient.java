/*
 * Reads the point and star leaderboards as a Single of the raw Retrofit Response. getInstance
 * hands out one lazily built client whose endpoint proxy and SimpleRequestParam are created once
 * in the constructor. Every call sends only the header from getHeader(), since neither request
 * takes any other argument.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.getleaderboard.GetLeaderboard;
import network.response.getstarleaderboard.GetStarLeaderboard;

import retrofit2.Response;

public class LeaderboardApiClient {
    public static LeaderboardApiClient instance;

    public static LeaderboardApiClient getInstance() {
        if (instance == null)
            instance = new LeaderboardApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public LeaderboardApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    public Single<Response<GetLeaderboard>> getPointLeaderboard() {
        return endpoint.getPointLeaderboard(requestParam.getHeader());
    }

    public Single<Response<GetStarLeaderboard>> getStarLeaderboard() {
        return endpoint.getStarLeaderboard(requestParam.getHeader());
    }
}
