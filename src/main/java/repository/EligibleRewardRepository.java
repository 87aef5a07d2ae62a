/*
 * A lazily created singleton that passes the reward list and reward city calls from
 * RewardsApiClient to callers. Each request runs on the io scheduler and delivers its result on
 * the Android main thread. getRewards keeps the whole Retrofit Response so callers can check the
 * status, while getRewardsCity hands on only the body.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import network.apiclient.RewardsApiClient;
import network.response.GetRewardsCityResponse;
import network.response.GetRewardsResponse;

import retrofit2.Response;

public class EligibleRewardRepository {
    public static EligibleRewardRepository instance;
    public RewardsApiClient rewardsApiClient;

    public EligibleRewardRepository() {
        rewardsApiClient = RewardsApiClient.getInstance();
    }

    public static EligibleRewardRepository getInstance() {
        if (instance == null) {
            instance = new EligibleRewardRepository();
        }

        return instance;
    }

    // Every entry of queries becomes a query parameter of the reward list
    public Single<Response<GetRewardsResponse>> getRewards(Map<String, String> queries) {
        return rewardsApiClient.getRewards(queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * map runs after observeOn, so the body is taken on the main thread. A failed call has a null
     * body, and because RxJava's map may not emit null, the Single then signals an error.
     */
    public Single<GetRewardsCityResponse> getRewardsCity() {
        return rewardsApiClient.getRewardsCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }
}
