/*
 * Reads the notification list and its categories and sends bulk read and delete requests, all with
 * the header from SimpleRequestParam. The shared instance is built on the first getInstance call.
 * Reads come back as a Single of the Retrofit Response. The two bulk writes return Completable, so
 * callers learn only success or failure. Their bodies carry notification id lists in the same
 * shape.
 */
package network.apiclient;

import io.reactivex.Completable;
import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.DeleteMultipleNotification;
import network.postrequest.MarkAsReadNotificationBulk;
import network.postrequest.SimpleRequestParam;
import network.response.getnotification.GetNotification;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class NotificationApiClient {
    public static NotificationApiClient instance;

    public static NotificationApiClient getInstance() {
        if (instance == null)
            instance = new NotificationApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public NotificationApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    public Single<Response<GetNotification>> getNotification() {
        return endpoint.getNotification(requestParam.getHeader());
    }

    /**
     * Returns the unparsed ResponseBody, so the caller has to read and decode the category data
     * itself.
     */
    public Single<Response<ResponseBody>> getNotificationCategory() {
        return endpoint.getNotificationCategory(requestParam.getHeader());
    }

    public Completable markAsReadNotificationBulk(MarkAsReadNotificationBulk param) {
        return endpoint.markAsReadNotificationBulk(requestParam.getHeader(), param);
    }

    /**
     * The DeleteMultipleNotification param is sent as given, so an empty id list is still posted.
     */
    public Completable deleteMultipleNotification(DeleteMultipleNotification param) {
        return endpoint.deleteMultipleNotification(requestParam.getHeader(), param);
    }
}
