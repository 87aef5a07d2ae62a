/*
 * Routes profile calls through ProfileApiClient from a lazily created single instance: FCM token
 * removal, reading profile detail, updating profile info and updating the profile picture. Each
 * subscribes on IO, observes on the Android main thread and returns the raw Retrofit response for
 * the caller to inspect.
 */
package repository;

import android.content.Context;

import database.PrefManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.ProfileApiClient;
import network.postrequest.UpdateProfileParam;
import network.postrequest.UpdateProfilePictureParam;
import network.response.getprofiledetail.GetProfileDetail;
import network.response.updateprofileresponse.UpdateProfile;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ProfileRepository {

    public static ProfileRepository instance;

    public ProfileApiClient profileApiClient;

    /**
     * Initializes PrefManager with the given context before taking the shared ProfileApiClient.
     */
    public ProfileRepository(Context context){
        PrefManager.initializeInstance(context);
        this.profileApiClient = ProfileApiClient.getInstance();
    }

    /**
     * The context matters only on the first call, when the instance is built.
     */
    public static ProfileRepository getInstance(Context context){
        if(instance == null){
            instance = new ProfileRepository(context);
        }
        return  instance;
    }

    /**
     * Sends the Firebase token to the removal endpoint; the untyped body is left for the caller.
     */
    public Single<Response<ResponseBody>> deleteFcm(String firebaseToken){
        return profileApiClient.deleteFcm(firebaseToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Status and body of the profile detail are checked by the subscriber, not here.
     */
    public Single<Response<GetProfileDetail>> getProfileDetail(){
        return profileApiClient.getProfileDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the typed UpdateProfile body wrapped in the Retrofit response.
     */
    public Single<Response<UpdateProfile>> updateProfileInfo(UpdateProfileParam param){
        return profileApiClient.updateProfileInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Picture updates return an untyped ResponseBody, unlike updateProfileInfo.
     */
    public Single<Response<ResponseBody>> updateProfile(UpdateProfilePictureParam param){
        return profileApiClient.updateProfile(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
