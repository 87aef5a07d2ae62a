/*
 * A lazily created singleton around the RetrofitEndpoint proxy from NewRetrofitClient. Each method
 * passes the SimpleRequestParam headers plus its arguments to one endpoint call and returns the
 * resulting Single.
 */
package network.apiclient;

import bean.Challenges.GetChallengesResponse;

import fragment.challenge.ChallengeDetailModel;

import io.reactivex.Single;

import model.SuggestChallengeParam;
import model.SuggestChallengeResponse;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;

import retrofit2.Response;

public class ChallengeApiClient {
    public static ChallengeApiClient instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static ChallengeApiClient getInstance() {
        if (instance == null)
            instance = new ChallengeApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public ChallengeApiClient() {
        requestParam = new SimpleRequestParam();
        // The endpoint shares NewRetrofitClient's single Retrofit and OkHttp client.
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
    }

    public Single<Response<GetChallengesResponse>> getChallengeList() {
        // getHeader runs when this method is called, not when the Single is subscribed, so a
        // Single kept for later reuses those headers.
        return endpoint.newGetChallenge(requestParam.getHeader());
    }

    public Single<Response<ChallengeDetailModel>> getChallengeDetail(String id) {
        return endpoint.newGetChallengeDetail(requestParam.getHeader(), id);
    }

    /**
     * param is handed to the endpoint unchanged as the request payload.
     */
    public Single<Response<SuggestChallengeResponse>> submitSuggestChallenge(SuggestChallengeParam param) {
        return endpoint.newSubmitSuggestChallenge(requestParam.getHeader(), param);
    }
}
