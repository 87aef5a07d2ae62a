/*
 * Fetches the list of report reasons and submits a report for a post or comment through
 * ReportPostApiClient. Both calls subscribe on IO, observe on the Android main thread and hand
 * back the raw Retrofit response. One instance is created lazily.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.ReportPostApiClient;
import network.response.report.ReportReasonResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ReportPostRepository {
    public static ReportPostRepository instance;

    /**
     * Assigned once in the constructor and never replaced.
     */
    public final ReportPostApiClient reportPostApiClient;

    public ReportPostRepository() {
        reportPostApiClient = ReportPostApiClient.getInstance();
    }

    public static ReportPostRepository getInstance() {
        if (instance == null)
            instance = new ReportPostRepository();
        return instance;
    }

    /**
     * Reason entries come back in the typed ReportReasonResponse body.
     */
    public Single<Response<ReportReasonResponse>> getReportReasonList(){
        return reportPostApiClient
                .getReportReasonList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All five values are forwarded unchanged with no checks here; the reply is an untyped
     * ResponseBody.
     */
    public Single<Response<ResponseBody>> reportPost(int reason,
                                                       String reasonType,
                                                       String objectId,
                                                       String objectType,
                                                       boolean isComment)
    {
        return reportPostApiClient
                .reportPostFeedComment(reason, reasonType, objectId, objectType, isComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
