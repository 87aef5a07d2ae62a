/*
 * Exposes the emergency-service list from ContactSupportApiClient as a Single that subscribes on
 * the io scheduler and delivers the raw Retrofit Response on the Android main thread, through one
 * lazily created shared instance.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import network.apiclient.ContactSupportApiClient;
import network.response.GetEmergencyServiceResponse;

import retrofit2.Response;

public class ContactSupportRepository {
    public static ContactSupportRepository instance;
    public ContactSupportApiClient apiClient;

    public ContactSupportRepository() {
        apiClient = ContactSupportApiClient.getInstance();
    }

    public static ContactSupportRepository getInstance() {
        if (instance == null) {
            instance = new ContactSupportRepository();
        }
        return instance;
    }

    /**
     * The response wraps a list of entries; status and body checks are left to the subscriber.
     */
    public Single<Response<List<GetEmergencyServiceResponse>>> getEmergencyService() {
        return apiClient.getEmergencyService().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
