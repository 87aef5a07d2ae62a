/*
 * A singleton that registers the device's FCM token with the server. It builds the headers from
 * requestParam and overrides Authorization with the value the caller passes. It then posts the
 * param's raw body and returns a Single with no parsed reply.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.RegisterFcmParam;
import network.postrequest.SimpleRequestParam;

import retrofit2.Response;

public class FirebaseApiClient {
    public static FirebaseApiClient instance;

    public static FirebaseApiClient getInstance() {
        if (instance == null)
            instance = new FirebaseApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public FirebaseApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Registers the FCM token for this device. authHeader is the full Authorization value
     * ("provider token"), used instead of the stored one so this works right after login.
     */
    public Single<Response<Void>> SendFirebaseToServerObservable(String authHeader, String firebaseToken, String deviceId) {
        // Copying into a new HashMap means the Authorization put below changes only this request's
        // headers, not the map getHeader returned.
        Map<String, String> header = new HashMap<>(requestParam.getHeader());
        header.put("Authorization", authHeader);
        // authHeader goes into the param as well as the header; getRawParam decides what is sent
        // in the body.
        RegisterFcmParam param = new RegisterFcmParam(authHeader, firebaseToken, deviceId);
        return endpoint.newRegisterFcm(header, param.getRawParam());
    }
}
