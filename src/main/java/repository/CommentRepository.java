/*
 * Routes comment traffic through NewsApiClient: fetching the comments of an item in a given
 * module, posting a new comment, and posting a polling comment. Each stream is subscribed on io
 * and observed on the Android main thread. The fetch and polling calls return raw Responses, while
 * posting a new comment is a Completable that only signals completion or error.
 */
package repository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.NewsApiClient;
import network.postrequest.NewCommentParam;
import network.postrequest.PollingCommentParam;
import network.response.CommentListResponse;
import network.response.getcommentresponse.GetCommentResponse;

import retrofit2.Response;

public class CommentRepository {
    public static CommentRepository instance;
    /**
     * Static, so every instance shares one client; each constructor call assigns it again from
     * NewsApiClient.getInstance.
     */
    public static NewsApiClient newsApiClient;

    public CommentRepository() {
        newsApiClient = NewsApiClient.getInstance();
    }


    public static CommentRepository getInstance() {
        if (instance == null) {
            instance = new CommentRepository();
        }
        return instance;
    }

    // Get the comments of an item in a module
    public Single<Response<GetCommentResponse>> getNewsComment(String id, String module) {
        return newsApiClient.getNewsComment(id, module).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable postNewComment(String module, NewCommentParam param) {
        return newsApiClient.postNewComment(module, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Single<Response<CommentListResponse>> postPollingComment(PollingCommentParam param) {
        return newsApiClient.postPollingComment(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
