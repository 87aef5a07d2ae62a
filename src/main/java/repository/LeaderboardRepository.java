/*
 * Loads the point and star leaderboards and, through getLeaderboard, combines them into one
 * LeaderboardPointStarModel. Each Single is subscribed on the io scheduler and observed on the
 * Android main thread; getInstance creates the repository once and reuses it.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.LeaderboardPointStarModel;

import network.apiclient.LeaderboardApiClient;
import network.response.getleaderboard.GetLeaderboard;
import network.response.getstarleaderboard.GetStarLeaderboard;

import retrofit2.Response;

public class LeaderboardRepository {
    public static LeaderboardRepository instance = null;
    public LeaderboardApiClient leaderboardApiClient;

    public LeaderboardRepository() {
        leaderboardApiClient = LeaderboardApiClient.getInstance();
    }

    public static LeaderboardRepository getInstance() {
        if (instance == null) {
            instance = new LeaderboardRepository();
        }

        return instance;
    }

    /**
     * zipWith pairs the client's point request with this class's getStarLeaderboard, which already
     * carries its own schedulers, and invokes the lambda only after both succeed; an error in
     * either one fails the combined Single.
     */
    public Single<LeaderboardPointStarModel> getLeaderboard() {
        return leaderboardApiClient.getPointLeaderboard()
                .zipWith(
                        getStarLeaderboard(),
                        (pointLeaderboard, starLeaderboard) -> {
                            GetLeaderboard getLeaderboard = pointLeaderboard.body();
                            GetStarLeaderboard getStarLeaderboard = starLeaderboard.body();

                            // A model is built only when both responses are 2xx with non-null
                            // bodies. Otherwise the lambda returns null, which RxJava 2 reports to
                            // the subscriber as an error.
                            if (pointLeaderboard.isSuccessful()
                                    && getLeaderboard != null
                                    && starLeaderboard.isSuccessful()
                                    && getStarLeaderboard != null) {

                                return new LeaderboardPointStarModel(getLeaderboard, getStarLeaderboard);
                            } else {
                                return null;
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw Response for callers that want the point board alone and inspect its status
     * themselves.
     */
    public Single<Response<GetLeaderboard>> getPointLeaderboard() {
        return leaderboardApiClient.getPointLeaderboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Response<GetStarLeaderboard>> getStarLeaderboard() {
        return leaderboardApiClient.getStarLeaderboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
