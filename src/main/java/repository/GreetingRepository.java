/*
 * Fetches the greeting through the shared GreetingApiClient, subscribing on the io scheduler and
 * observing on the Android main thread; getInstance creates the repository once and then reuses
 * it.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.GreetingApiClient;
import network.response.GreetingResponse;

import retrofit2.Response;

public class GreetingRepository {
    public static GreetingRepository instance = null;
    public GreetingApiClient greetingApiClient;

    public GreetingRepository() {
        greetingApiClient = GreetingApiClient.getInstance();
    }

    public static GreetingRepository getInstance() {
        if (instance == null) {
            instance = new GreetingRepository();
        }

        return instance;
    }

    /**
     * The full Response is returned, so callers must check the status and a possibly null body.
     */
    public Single<Response<GreetingResponse>> getGreeting() {
        return greetingApiClient.getGreeting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
