/*
 * A lazily created singleton that fetches the greeting data through the shared endpoint with the
 * headers from requestParam. It returns a Single that sends the request when subscribed.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.GreetingResponse;

import retrofit2.Response;

public class GreetingApiClient {
    public static GreetingApiClient instance;

    public static GreetingApiClient getInstance() {
        if (instance == null)
            instance = new GreetingApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public GreetingApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Answers with the whole GreetingResponse, while the calendar client fetches only its Birthday
     * list from a different endpoint.
     */
    public Single<Response<GreetingResponse>> getGreeting() {
        return endpoint.newGetGreeting(requestParam.getHeader());
    }
}
