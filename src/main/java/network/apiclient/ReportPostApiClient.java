/*
 * A lazily created singleton for reporting content. It fetches the list of report reasons, and it
 * sends a report built from a feed id, reason, message, post id and comment flag. Both calls carry
 * the shared SimpleRequestParam headers and return a Single that sends nothing until it is
 * subscribed.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ReportPostCommentParam;
import network.postrequest.SimpleRequestParam;
import network.response.report.ReportReasonResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ReportPostApiClient {
    public static ReportPostApiClient instance;

    /**
     * Returns the cached instance, constructing it on first use.
     */
    public static ReportPostApiClient getInstance() {
        if (instance == null)
            instance = new ReportPostApiClient();

        return instance;
    }

    /**
     * These static fields are reassigned each time a ReportPostApiClient is constructed.
     */
    public static RetrofitEndpoint endpoint;
    public static SimpleRequestParam requestParam;

    public ReportPostApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    public Single<Response<ReportReasonResponse>> getReportReasonList() {
        return endpoint.getReportReasonList(requestParam.getHeader());
    }

    /**
     * The five arguments are packed into a ReportPostCommentParam, which is sent as the request
     * payload. The response body is returned raw as a ResponseBody.
     */
    public Single<Response<ResponseBody>> reportPostFeedComment(int feedId, String reason, String message, String postId, boolean isComment) {
        ReportPostCommentParam param = new ReportPostCommentParam(feedId, reason, message, postId, isComment);
        return endpoint.reportPostFeedComment(requestParam.getHeader(), param);
    }
}
