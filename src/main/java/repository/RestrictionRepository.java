/*
 * Loads the organization department list through BasicInfoApiClient from a lazily created single
 * instance, subscribing on IO and delivering the raw Retrofit response on the Android main thread.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import network.apiclient.BasicInfoApiClient;
import network.response.getorganizationdept.GetOrganizationDept;

import retrofit2.Response;

public class RestrictionRepository {

    public static RestrictionRepository instance;

    public BasicInfoApiClient basicInfoApiClient;

    public RestrictionRepository(){
        basicInfoApiClient = BasicInfoApiClient.getInstance();

    }

    public static RestrictionRepository getInstance() {
        if (instance == null)
            instance = new RestrictionRepository();
        return instance;
    }

    /**
     * The body is a list of GetOrganizationDept, and status handling is left to the caller.
     */
    public Single<Response<List<GetOrganizationDept>>> getOrganizationDept(){
        return basicInfoApiClient.getOrganizationDept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
