/*
 * A singleton that forwards ManageDeviceApiClient's connected-device list and disconnect calls.
 * Each call subscribes on the io scheduler and delivers on the main thread. The list keeps the
 * Retrofit Response for status checks. Disconnect is a Completable that reports only success or
 * error.
 */
package repository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.ManageDeviceApiClient;
import network.response.connecteddeviceresponse.GetConnectedDeviceResponse;

import retrofit2.Response;

public class ManageDeviceRepository {
    public static ManageDeviceRepository instance;
    public ManageDeviceApiClient manageDeviceApiClient;

    public ManageDeviceRepository() {
        manageDeviceApiClient = ManageDeviceApiClient.getInstance();
    }

    public static ManageDeviceRepository getInstance() {
        if (instance == null) {
            instance = new ManageDeviceRepository();
        }

        return instance;
    }

    public Single<Response<GetConnectedDeviceResponse>> getAllConnectedDevice() {
        return manageDeviceApiClient.getAllConnectedDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // device is the service name shown in the list
    public Completable disconnectDevice(String device) {
        // Nothing is sent until a caller subscribes, because the returned Completable is cold.
        return manageDeviceApiClient.disconnectDevice(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
