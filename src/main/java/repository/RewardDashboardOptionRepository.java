/*
 * A singleton that gathers the calls the reward dashboard needs: organization details from
 * FeedApiClient, and nearby rewards, the dashboard and reward categories from RewardsApiClient.
 * Every call subscribes on the io scheduler and delivers on the main thread. getOrganization and
 * getNearbyReward hand on only the body. The dashboard and category calls keep the whole Retrofit
 * Response so callers can check the status.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import network.apiclient.FeedApiClient;
import network.apiclient.RewardsApiClient;
import network.response.GetNearbyRewardsResponse;
import network.response.OrganizationResponse;
import network.response.getrewarddashboardresponse.GetRewardDashboard;
import network.response.getrewardscategory.GetRewardCategory;

import retrofit2.Response;

public class RewardDashboardOptionRepository {
    public static RewardDashboardOptionRepository instance;
    public RewardsApiClient rewardsApiClient;
    public FeedApiClient feedApiClient;

    /**
     * Both clients are fetched once here and kept for the life of the singleton.
     */
    public RewardDashboardOptionRepository() {
        rewardsApiClient = RewardsApiClient.getInstance();
        feedApiClient = FeedApiClient.getInstance();
    }

    public static RewardDashboardOptionRepository getInstance() {
        if (instance == null) {
            instance = new RewardDashboardOptionRepository();
        }

        return instance;
    }

    public Single<OrganizationResponse> getOrganization(String organizationSlug) {
        // A failed call has a null body, which map turns into an error signal, because RxJava's
        // map may not emit null; getNearbyReward behaves the same way.
        return feedApiClient.getOrganization(organizationSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    // Every entry of params becomes a query parameter of the nearby search
    public Single<GetNearbyRewardsResponse> getNearbyReward(Map<String, String> params) {
        return rewardsApiClient.getNearbyReward(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<Response<GetRewardDashboard>> getRewardDashboard() {
        return rewardsApiClient.getRewardDashboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is passed unchanged to the client. The reply is a JSON array, so the body is a list of
     * categories.
     */
    public Single<Response<List<GetRewardCategory>>> getRewardCategories(String type) {
        return rewardsApiClient.getRewardCategories(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
