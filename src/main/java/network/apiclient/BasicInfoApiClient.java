/*
 * A lazily created singleton that fetches the organization's department list through the shared
 * endpoint, adding the headers from requestParam. The returned Single sends the request when
 * subscribed.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.getorganizationdept.GetOrganizationDept;

import retrofit2.Response;

public class BasicInfoApiClient {
    public static BasicInfoApiClient instance;

    /**
     * The first call creates the instance; later calls reuse it with the same endpoint.
     */
    public static BasicInfoApiClient getInstance() {
        if (instance == null)
            instance = new BasicInfoApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public BasicInfoApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    // The whole department list, unpaginated
    public Single<Response<List<GetOrganizationDept>>> getOrganizationDept() {
        return endpoint.getOrganizationDept(requestParam.getHeader(), false);
    }
}
