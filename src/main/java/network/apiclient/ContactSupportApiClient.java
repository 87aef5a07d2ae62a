/*
 * A lazily created singleton with one call: it fetches the emergency service list through the
 * shared endpoint, adding the headers from requestParam. It returns a Single that sends the
 * request when subscribed.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.GetEmergencyServiceResponse;

import retrofit2.Response;

public class ContactSupportApiClient {
    public static ContactSupportApiClient instance;

    public static ContactSupportApiClient getInstance() {
        if (instance == null)
            instance = new ContactSupportApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public ContactSupportApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * The reply is typed as a plain List, so it must be a JSON array rather than a wrapper object.
     */
    public Single<Response<List<GetEmergencyServiceResponse>>> getEmergencyService() {
        return endpoint.getNewEmergencyService(requestParam.getHeader());
    }
}
