/*
 * Forwards the challenge calls of ChallengeApiClient (detail by id, the full list, and a
 * suggestion submission), moving each onto the io scheduler and back to the Android main thread.
 * Responses are not inspected: callers receive the Retrofit Response and must check its status and
 * body.
 */
package repository;

import bean.Challenges.GetChallengesResponse;

import fragment.challenge.ChallengeDetailModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.SuggestChallengeParam;
import model.SuggestChallengeResponse;

import network.apiclient.ChallengeApiClient;

import retrofit2.Response;

public class ChallengeRepository {
    public static ChallengeRepository instance;
    public ChallengeApiClient apiClient;

    public ChallengeRepository() {
        apiClient = ChallengeApiClient.getInstance();
    }

    public static ChallengeRepository getInstance() {
        if (instance == null) {
            instance = new ChallengeRepository();
        }

        return instance;
    }

    public Single<Response<ChallengeDetailModel>> getChallengeDetail(String id) {
        return apiClient.getChallengeDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Response<GetChallengesResponse>> getChallengeList() {
        return apiClient.getChallengeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The SuggestChallengeParam is handed to the client as given, with no checks here.
     */
    public Single<Response<SuggestChallengeResponse>> submitSuggestChallenge(SuggestChallengeParam param) {
        return apiClient.submitSuggestChallenge(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
