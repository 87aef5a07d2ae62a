/*
 * Loads the user's point summary and the first page of usable vouchers through one lazily created
 * shared client. The accessor that creates it is spelled getInstace, so it must be called by that
 * name. Each call adds the header from SimpleRequestParam.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.PointSummaryResponse;
import network.response.getvoucherlist.GetVoucherList;

import retrofit2.Response;

public class PointStarApiClient {
    public static PointStarApiClient instance;

    // Spelled as PointRepository calls it
    public static PointStarApiClient getInstace() {
        if (instance == null)
            instance = new PointStarApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public PointStarApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Returns the parsed PointSummaryResponse from newGetPointSummary and takes no arguments
     * beyond the header.
     */
    public Single<Response<PointSummaryResponse>> getPointSummaryDetail() {
        return endpoint.newGetPointSummary(requestParam.getHeader());
    }

    // First page of the vouchers still available to use
    public Single<Response<GetVoucherList>> getAvailableVoucher() {
        return endpoint.getNewVoucherList(requestParam.getHeader(), true, 1);
    }
}
