/*
 * Wraps the login, social-media login and password-reset endpoints as RxJava Singles and
 * Completables that subscribe on the IO scheduler and deliver on the Android main thread. All
 * three login flows share one pipeline. The Retrofit response is unwrapped into a LoginResponse
 * stamped with the HTTP status, and a non-null body is saved through PrefManager. Only a status
 * below 300 then triggers a second call that registers the Firebase token with the server, using
 * the credentials just returned. The API clients and deviceId are static fields filled by the
 * constructor, so an instance must exist before any login pipeline runs.
 */
package repository;

import android.app.Application;

import database.PrefManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.AuthApiClient;
import network.apiclient.FirebaseApiClient;
import network.response.loginresponse.LoginResponse;

import retrofit2.Response;

import unnamed.FirebaseTokenStatusMapper;

import utils.GetDeviceInfo;

public class LoginRepository {

    /**
     * Lazily created shared instance; getInstance assigns it on the first call and returns it
     * afterwards.
     */
    public static LoginRepository instance;
    public static AuthApiClient authApiClient;
    public static FirebaseApiClient firebaseApiClient;
    /**
     * Read once from GetDeviceInfo during construction and sent with every Firebase token
     * registration made by the login flows.
     */
    public static String deviceId;

    /**
     * Fills the shared static clients and device id, and initializes PrefManager so the login
     * mappers can later call PrefManager.getInstance().
     */
    public LoginRepository(Application application) {
        this.authApiClient = AuthApiClient.getInstance();
        this.firebaseApiClient = FirebaseApiClient.getInstance();
        PrefManager.initializeInstance(application);
        deviceId = new GetDeviceInfo(application).getDeviceId();
    }

    /**
     * Only the first call uses the application argument; later calls return the existing instance
     * unchanged.
     */
    public static LoginRepository getInstance(Application application) {
        if(instance == null) {
            instance = new LoginRepository(application);
            PrefManager.initializeInstance(application);
        }
        return  instance;
    }

    /**
     * Thin public entry point; all work happens in performLogin.
     */
    public Single<LoginResponse> getLoginReqObservable(String username, String password, String firebaseToken) {
        return performLogin(username, password, firebaseToken);
    }

    /**
     * Thin public entry point; all work happens in performLoginRequestTotal.
     */
    public Single<LoginResponse> getLoginRequestTotal(String username, String password, String firebaseToken) {
        return performLoginRequestTotal(username, password, firebaseToken);
    }

    /**
     * The network call subscribes on IO, and the first observeOn moves the map and flatMap to the
     * main thread, so the PrefManager write happens there. An error from either the login call or
     * the token call ends the returned Single with that error.
     */
    public final Single<LoginResponse> performLogin(String username, String password, String firebaseToken) {
        return authApiClient.getLoginReqObservable(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<LoginResponse>, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Response<LoginResponse> loginResponseResponse) throws Exception {
                        // Retrofit's body() is null for non-2xx responses and for empty bodies, so
                        // an empty LoginResponse is substituted to give the status code somewhere
                        // to live.
                        LoginResponse resp = loginResponseResponse.body();
                        if(resp == null) {
                            resp = new LoginResponse();
                        } else {
                            // Persisting happens only when a body arrived, before the status is
                            // examined in the flatMap.
                            PrefManager.getInstance().insertDataFromLogin(resp);
                        }

                        // Stamping the HTTP code lets the flatMap and callers branch on it; for
                        // example, a 401 with no body becomes an empty LoginResponse with
                        // responseCode 401.
                        resp.setResponseCode(loginResponseResponse.code());

                        return resp;
                    }
                })
                .flatMap(new Function<LoginResponse, SingleSource<LoginResponse>>() {
                    @Override
                    public SingleSource<LoginResponse> apply(LoginResponse loginResponse) throws Exception {
                        // Codes of 300 and above skip the token upload and emit the response as
                        // is, so 200 continues to Firebase and 302 or 401 stops here.
                        if( loginResponse.getResponseCode() >= 300 ) {
                            return Single.just(loginResponse)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        } else {
                            // The header joins provider and token with one space, so provider
                            // "Token" and token "abc" give "Token abc". The emitted value comes
                            // from FirebaseTokenStatusMapper, built around this login response.
                            return sendFirebaseToken(loginResponse.getAuthProvider()+" "+loginResponse.getToken(), firebaseToken, deviceId, loginResponse)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }
                });
    }

    /**
     * Same pipeline as performLogin but against the getLoginRequestTotal endpoint; status handling
     * should stay in step across all three login flows.
     */
    public final Single<LoginResponse> performLoginRequestTotal(String username, String password, String firebaseToken) {
        return authApiClient.getLoginRequestTotal(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<LoginResponse>, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Response<LoginResponse> loginResponseResponse) throws Exception {
                        LoginResponse resp = loginResponseResponse.body();
                        if(resp == null) {
                            resp = new LoginResponse();
                        } else {
                            PrefManager.getInstance().insertDataFromLogin(resp);
                        }

                        resp.setResponseCode(loginResponseResponse.code());

                        return resp;
                    }
                })
                .flatMap(new Function<LoginResponse, SingleSource<LoginResponse>>() {
                    @Override
                    public SingleSource<LoginResponse> apply(LoginResponse loginResponse) throws Exception {
                        // Same 300 threshold as the other login flows: failures are returned
                        // without contacting the Firebase endpoint.
                        if( loginResponse.getResponseCode() >= 300 ) {
                            return Single.just(loginResponse)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        } else {
                            return sendFirebaseToken(loginResponse.getAuthProvider()+" "+loginResponse.getToken(), firebaseToken, deviceId, loginResponse)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }
                });
    }

    /**
     * Subscribes the token upload on IO but sets no observer thread; the callers add
     * observeOn(mainThread). The login response is handed to the mapper so the final Single still
     * carries login data.
     */
    public final Single<LoginResponse> sendFirebaseToken(String authHeader, String firebaseToken, String deviceId, LoginResponse loginResp) {
        return firebaseApiClient.SendFirebaseToServerObservable(authHeader, firebaseToken, deviceId)
                .subscribeOn(Schedulers.io())
                .map(new FirebaseTokenStatusMapper(loginResp));
    }

    /**
     * Records whether the token upload got a 2xx under "app_has_send_firebase_token" and returns
     * the login response unchanged, so it can sit inside a mapping step.
     */
    public static LoginResponse saveFirebaseTokenStatus(LoginResponse loginResponse, Response fcmUpdateResp) {
        PrefManager.getInstance().setValue("app_has_send_firebase_token", fcmUpdateResp.isSuccessful());
        return loginResponse;
    }

    /**
     * The provider token and backend name go to socMedLogin; the rest mirrors performLogin,
     * including saving the body and the 300 threshold.
     */
    public Single<LoginResponse> socialMediaLogin(String token, String backEnd, String firebaseToken) {
        return authApiClient.socMedLogin(token, backEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<LoginResponse>, LoginResponse>() {
                    @Override
                    public LoginResponse apply(Response<LoginResponse> loginResponseResponse) throws Exception {
                        LoginResponse resp = loginResponseResponse.body();
                        if(resp == null) {
                            resp = new LoginResponse();
                        } else {
                            PrefManager.getInstance().insertDataFromLogin(resp);
                        }

                        resp.setResponseCode(loginResponseResponse.code());

                        return resp;
                    }
                })
                .flatMap(new Function<LoginResponse, SingleSource<LoginResponse>>() {
                    @Override
                    public SingleSource<LoginResponse> apply(LoginResponse loginResponse) throws Exception {
                        // Unsuccessful social logins are emitted without the token upload, exactly
                        // as in the password flows.
                        if( loginResponse.getResponseCode() >= 300 ) {
                            return Single.just(loginResponse)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        } else {
                            return sendFirebaseToken(loginResponse.getAuthProvider()+" "+loginResponse.getToken(), firebaseToken, deviceId, loginResponse)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }
                });
    }

    /**
     * Emits only completion or an error; no response body reaches the caller.
     */
    public Completable resetPassword(String username) {
        return authApiClient.resetPassword(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
