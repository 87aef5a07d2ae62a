/*
 * Sends a change-password request through PasswordApiClient from a lazily created single instance,
 * subscribing on IO and delivering the raw Retrofit response on the Android main thread.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.PasswordApiClient;
import network.postrequest.ChangePasswordParam;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PasswordRepository {

    public static PasswordRepository instance;

    public PasswordApiClient passwordApiClient;

    public PasswordRepository() {
        passwordApiClient = PasswordApiClient.getInstance();
    }

    public static PasswordRepository getInstance() {
        if (instance == null)
            instance = new PasswordRepository();
        return instance;
    }

    /**
     * The parameters object is forwarded unchanged; success or failure must be read from the
     * response status by the caller.
     */
    public Single<Response<ResponseBody>> changePassword(ChangePasswordParam param){
        return passwordApiClient.changePassword(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
