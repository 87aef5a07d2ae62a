/*
 * A lazily created singleton for profile endpoints. Most calls use headers from its
 * SimpleRequestParam. updateProfileInfo instead takes headers, form fields and the file part from
 * the UpdateProfileParam it is given.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.postrequest.UpdateProfileParam;
import network.postrequest.UpdateProfilePictureParam;
import network.response.getprofiledetail.GetProfileDetail;
import network.response.updateprofileresponse.UpdateProfile;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ProfileApiClient {
    public static ProfileApiClient instance;

    /**
     * Returns one shared instance, built the first time it is requested.
     */
    public static ProfileApiClient getInstance() {
        if (instance == null)
            instance = new ProfileApiClient();

        return instance;
    }

    public SimpleRequestParam requestParam;
    public RetrofitEndpoint endpoint;

    public ProfileApiClient() {
        requestParam = new SimpleRequestParam();
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
    }

    public Single<Response<ResponseBody>> deleteFcm(String email) {
        // The email comes first and the shared headers second, in the endpoint's argument order.
        return endpoint.newDeleteFcm(email, requestParam.getHeader());
    }

    public Single<Response<UpdateProfile>> updateProfileInfo(UpdateProfileParam param) {
        // All three pieces of this request come from param, so its headers may differ from
        // requestParam's.
        return endpoint.newUpdateProfile(param.getFormParams(), param.getFilePart(), param.getHeader());
    }

    public Single<Response<ResponseBody>> updateProfile(UpdateProfilePictureParam filePart) {
        // Only the file part is taken from the argument. Headers still come from the shared
        // requestParam.
        return endpoint.updateProfile(filePart.getFilePart(), requestParam.getHeader());
    }

    public Single<Response<GetProfileDetail>> getProfileDetail() {
        // The request is sent with the shared headers captured when this method runs.
        return endpoint.newGetProfileDetail(requestParam.getHeader());
    }
}
