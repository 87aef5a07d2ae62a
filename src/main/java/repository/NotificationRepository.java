/*
 * Fetches, marks read, categorizes and deletes notifications through NotificationApiClient,
 * returning RxJava types that subscribe on IO and observe on the Android main thread.
 * getNotification converts the server items into NotificationModel objects. The remaining methods
 * pass the client's result through with only the threading added. A single instance is created
 * lazily.
 */
package repository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.NotificationModel;

import network.apiclient.NotificationApiClient;
import network.postrequest.DeleteMultipleNotification;
import network.postrequest.MarkAsReadNotificationBulk;
import network.response.getnotification.GetNotification;
import network.response.getnotification.NotificationsItem;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class NotificationRepository {

    public static NotificationRepository instance;

    public NotificationApiClient notificationApiClient;

    public NotificationRepository(){
        notificationApiClient = NotificationApiClient.getInstance();
    }

    public static NotificationRepository getInstance() {
        if (instance == null)
            instance = new NotificationRepository();
        return instance;
    }

    /**
     * The map is placed before observeOn, so converting items to models happens off the main
     * thread, and only the finished list is delivered on the main thread.
     */
    public Single<List<NotificationModel>> getNotification() {
        return notificationApiClient.getNotification().map(new Function<Response<GetNotification>, List<NotificationModel>>() {
            @Override
            public List<NotificationModel> apply(@NonNull Response<GetNotification> response) throws Exception {
                GetNotification resp = response.body();

                // A list is built only when the status is 2xx and a body was parsed; in every
                // other case the mapper returns null.
                if(response.isSuccessful() && resp !=null){
                    List<NotificationModel> list = new ArrayList<>();
                    // One model per item, in server order, carrying pk, title, message, image,
                    // creation time, read flag and object type.
                    for(NotificationsItem item : resp.getNotifications()){
                        NotificationModel model = new NotificationModel(item.getPk()
                                , item.getTitle()
                                , item.getMessage()
                                , item.getImage()
                                , item.getCreated()
                                , item.isIsRead()
                                , item.getObjectType());
                        list.add(model);
                    }
                    return  list;
                } else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the bulk mark-as-read body and reports only completion or failure.
     */
    public Completable markAsReadNotificationBulk(MarkAsReadNotificationBulk param){
        return notificationApiClient.markAsReadNotificationBulk(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the untyped ResponseBody, so parsing the categories is up to the caller.
     */
    public Single<Response<ResponseBody>> getNotificationCategory(){
        return notificationApiClient.getNotificationCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the delete-multiple-notifications endpoint with the given param and completes without
     * a body.
     */
    public Completable getMultipleNotification(DeleteMultipleNotification param){
        return notificationApiClient.deleteMultipleNotification(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
