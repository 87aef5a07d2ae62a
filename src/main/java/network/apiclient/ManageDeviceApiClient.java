/*
 * Lists the user's connected devices and disconnects one of them through RetrofitEndpoint, using
 * the lazily created shared client. Listing returns a Single of the parsed response. Disconnecting
 * returns a Completable, which only signals completion or an error and carries no body.
 */
package network.apiclient;

import io.reactivex.Completable;
import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.connecteddeviceresponse.GetConnectedDeviceResponse;

import retrofit2.Response;

public class ManageDeviceApiClient {
    public static ManageDeviceApiClient instance;

    public static ManageDeviceApiClient getInstance() {
        if (instance == null)
            instance = new ManageDeviceApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public ManageDeviceApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    public Single<Response<GetConnectedDeviceResponse>> getAllConnectedDevice() {
        return endpoint.newGetConnectedDevice(requestParam.getHeader());
    }

    /**
     * The device string comes before the header here, the reverse of the order the other calls in
     * these clients use.
     */
    public Completable disconnectDevice(String device) {
        return endpoint.newDisconnectDevice(device, requestParam.getHeader());
    }
}
