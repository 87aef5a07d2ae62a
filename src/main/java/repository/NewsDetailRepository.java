/*
 * Exposes the news-article endpoints as RxJava types that subscribe on the IO scheduler and emit
 * on the Android main thread: detail, paged comments, posting comments, liking, the like list and
 * bookmarking. Most methods return the raw Retrofit Response, so callers inspect the status and
 * body themselves. Only getLikeList unwraps the body into a plain list. One lazily created
 * instance holds the NewsApiClient obtained at construction.
 */
package repository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import network.apiclient.NewsApiClient;
import network.postrequest.BookmarkArticleParam;
import network.postrequest.NewCommentParam;
import network.response.NewsDetailResponse;
import network.response.bookmarkarticle.BookmarkArticleResponse;
import network.response.getcommentresponse.GetCommentResponse;
import network.response.getlikelist.GetLikeFeedListResponse;
import network.response.likearticle.LikeArticleResponse;
import network.response.likefeed.LikeFeedResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class NewsDetailRepository {

    /**
     * Shared instance created on the first getInstance call and reused afterwards.
     */
    public static NewsDetailRepository instance;

    public NewsApiClient newsApiClient;

    public NewsDetailRepository(){
        newsApiClient = NewsApiClient.getInstance();
    }

    public static NewsDetailRepository getInstance(){
        if(instance == null)
            instance = new NewsDetailRepository();
        return instance;
    }

    /**
     * The post id passes through untouched; status checking is left to the subscriber.
     */
    public Single<Response<NewsDetailResponse>> getNewsDetailObservatory(String datapost_id){
        return newsApiClient.getNewsDetail(datapost_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The page number travels as a String and is forwarded as given.
     */
    public Single<Response<GetCommentResponse>> getNewsComment(String id, String page){
        return newsApiClient.getNewsComment(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Completes on success or errors; the created comment is not returned.
     */
    public Completable postNewComment (String id, NewCommentParam param){
        return newsApiClient.postNewComment(id, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw response so the caller can read the updated like data or the error status.
     */
    public Single<Response<LikeArticleResponse>> likeArticle (String articleID){
        return newsApiClient.likeArtice(articleID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable unlikeArticle(String articleId){
        return newsApiClient.unlikeArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map sits after observeOn, so copying the results runs on the main thread. Callers
     * receive a fresh ArrayList instead of the response object.
     */
    public Single<List<LikeFeedResponse>> getLikeList (String articleId) {
        return newsApiClient.getLikeList(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<GetLikeFeedListResponse>, List<LikeFeedResponse>>() {
                    @Override
                    public List<LikeFeedResponse> apply(@NotNull Response<GetLikeFeedListResponse> listResponse) {
                        GetLikeFeedListResponse resp = listResponse.body();
                        List<LikeFeedResponse> list = new ArrayList<>();

                        // Null or empty results leave the list empty, so subscribers get an empty
                        // list, never a null list, in that case.
                        if(resp.getResults() !=null && resp.getResults().size() >0){
                            list.addAll(resp.getResults());
                        }

                        return list;
                    }
                });
    }

    /**
     * The bookmark parameters object is sent as the request body and the raw response comes back.
     */
    public Single<Response<BookmarkArticleResponse>> bookmarkArticle(BookmarkArticleParam param) {
        return newsApiClient.bookmarkArticle(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removing a bookmark only signals completion or an error.
     */
    public Completable unBookmarkArticle (String articleId) {
        return newsApiClient.unBookmarkArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
