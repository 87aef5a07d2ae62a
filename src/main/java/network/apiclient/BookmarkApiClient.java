/*
 * A lazily created singleton that loads the bookmark list through the shared endpoint with the
 * headers from requestParam. It returns the Single untouched, so the request is sent on subscribe.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.getbookmarklist.GetBookmarkList;

import retrofit2.Response;

public class BookmarkApiClient {
    public static BookmarkApiClient instance;

    public static BookmarkApiClient getInstance() {
        if (instance == null)
            instance = new BookmarkApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public BookmarkApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Takes no arguments; the request carries only the headers.
     */
    public Single<Response<GetBookmarkList>> getBookmarkList() {
        return endpoint.getNewNewsBookmark(requestParam.getHeader());
    }
}
