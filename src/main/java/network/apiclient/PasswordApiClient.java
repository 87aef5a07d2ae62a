/*
 * Sends a password change with the current header through the lazily created shared client. The
 * result is the raw ResponseBody wrapped in a Retrofit Response, so success is judged by the
 * caller from the status and body.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ChangePasswordParam;
import network.postrequest.SimpleRequestParam;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PasswordApiClient {
    public static PasswordApiClient instance;

    public static PasswordApiClient getInstance() {
        if (instance == null)
            instance = new PasswordApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public PasswordApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Passes the ChangePasswordParam straight to newChangePassword without reading or checking it.
     */
    public Single<Response<ResponseBody>> changePassword(ChangePasswordParam param) {
        return endpoint.newChangePassword(requestParam.getHeader(), param);
    }
}
