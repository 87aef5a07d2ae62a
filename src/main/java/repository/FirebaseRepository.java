/*
 * Posts a user's FCM token to the server together with this device's id, running the request on
 * the io scheduler and delivering the Response on the main thread. deviceInfo and
 * firebaseApiClient are static, so they hold whatever the most recent constructor call set, and
 * every instance shares them.
 */
package repository;

import android.annotation.SuppressLint;
import android.app.Application;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.FirebaseApiClient;

import retrofit2.Response;

import utils.GetDeviceInfo;

public class FirebaseRepository {
    public static FirebaseRepository instance = null;
    public static GetDeviceInfo deviceInfo;
    public static FirebaseApiClient firebaseApiClient;

    public FirebaseRepository(Application application) {
        deviceInfo = new GetDeviceInfo(application);
        firebaseApiClient = FirebaseApiClient.getInstance();
    }

    /**
     * The Application is used only when the instance is first created; later calls ignore the
     * argument.
     */
    public static FirebaseRepository getInstance(Application application) {
        if (instance == null) {
            instance = new FirebaseRepository(application);
        }

        return instance;
    }

    @SuppressLint("CheckResult")
    public Single<Response<Void>> sendFirebaseTokenToServer(String userId, String fcmToken) {
        return firebaseApiClient.SendFirebaseToServerObservable(userId, fcmToken, deviceInfo.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
