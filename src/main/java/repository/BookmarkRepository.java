/*
 * Passes the bookmark-list request from BookmarkApiClient through unchanged apart from threading:
 * it is subscribed on the io scheduler, observed on the Android main thread, and reached through a
 * lazily created shared instance.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.BookmarkApiClient;
import network.response.getbookmarklist.GetBookmarkList;

import retrofit2.Response;

public class BookmarkRepository {
    public static BookmarkRepository instance;
    public BookmarkApiClient apiClient;

    public BookmarkRepository() {
        apiClient = BookmarkApiClient.getInstance();
    }

    public static BookmarkRepository getInstance() {
        if (instance == null) {
            instance = new BookmarkRepository();
        }

        return instance;
    }

    /**
     * Status and body are left for the caller to check on the returned Response.
     */
    public Single<Response<GetBookmarkList>> getBookmarkList() {
        return apiClient.getBookmarkList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
