/*
 * A singleton that loads the directory as two whole lists, all departments and all users. Both go
 * through the shared endpoint with the headers from requestParam, as Singles sent on subscribe.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.DirectoryDeptResponse;
import network.response.DirectoryUserResponse;

import retrofit2.Response;

public class DirectoryApiClient {
    public static DirectoryApiClient instance;

    public static DirectoryApiClient getInstance() {
        if (instance == null)
            instance = new DirectoryApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public DirectoryApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Typed as a plain List, so the reply must be a JSON array rather than a paged wrapper.
     */
    public Single<Response<List<DirectoryDeptResponse>>> getDirectoryDept() {
        return endpoint.getAllDirDepartment(requestParam.getHeader());
    }

    // Every user at once, pagination off
    public Single<Response<List<DirectoryUserResponse>>> getDirectoryUser() {
        return endpoint.getAllUserDir(requestParam.getHeader(), false);
    }
}
