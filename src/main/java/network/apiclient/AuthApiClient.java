/*
 * Builds the login, social login and password reset requests and hands them to the shared endpoint
 * with the headers from requestParam. The two password logins wrap each value as a multipart form
 * part keyed by its field name. Social login sends a plain string map, and reset sends a parameter
 * object. Each method returns the endpoint's reactive type, so the request goes out only when
 * subscribed.
 */
package network.apiclient;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ResetPasswordParam;
import network.postrequest.SimpleRequestParam;
import network.response.loginresponse.LoginResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class AuthApiClient {
    public static AuthApiClient instance;

    /**
     * The first call creates the client; later calls return the same instance.
     */
    public static AuthApiClient getInstance() {
        if (instance == null)
            instance = new AuthApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public AuthApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    // Email (username) and password login, sent as multipart form parts
    public Single<Response<LoginResponse>> getLoginReqObservable(String username, String password) {
        // Keys are the form field names. OkHttp's RequestBody.create takes the content first and
        // the media type second, here multipart/form-data. A HashMap gives no fixed part order.
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("username", RequestBody.create(username, MultipartBody.FORM));
        partMap.put("password", RequestBody.create(password, MultipartBody.FORM));
        return endpoint.newLogin(requestParam.getHeader(), partMap);
    }

    // NIK and password login through the tbp oauth endpoint
    public Single<Response<LoginResponse>> getLoginRequestTotal(String nik, String password) {
        // Same shape as the email login, but the first field is nik and the request goes to
        // tbpLogin.
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("nik", RequestBody.create(nik, MultipartBody.FORM));
        partMap.put("password", RequestBody.create(password, MultipartBody.FORM));
        return endpoint.tbpLogin(requestParam.getHeader(), partMap);
    }

    public Single<Response<LoginResponse>> socMedLogin(String accessToken, String backend) {
        // access_token and backend are sent as plain strings in one map, not as multipart parts.
        HashMap<String, String> body = new HashMap<>();
        body.put("access_token", accessToken);
        body.put("backend", backend);
        return endpoint.socMedLogin(requestParam.getHeader(), body);
    }

    /**
     * A Completable emits no value: it either completes or signals an error.
     */
    public Completable resetPassword(String email) {
        return endpoint.resetPassword(requestParam.getHeader(), new ResetPasswordParam(email));
    }
}
