/*
 * A lazily created singleton for article endpoints: creating, listing, reading, commenting,
 * bookmarking and liking. Most methods attach the shared SimpleRequestParam headers. The bookmark,
 * comment and polling calls take their headers from the param object they receive. Returned
 * Singles and Observables carry a Response, while Completables report only success or failure.
 */
package network.apiclient;

import bean.NewsCategoryResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.BookmarkArticleParam;
import network.postrequest.CreateArticleParam;
import network.postrequest.NewCommentParam;
import network.postrequest.PollingCommentParam;
import network.postrequest.SimpleRequestParam;
import network.response.CommentListResponse;
import network.response.FeedResponse;
import network.response.NewsDetailResponse;
import network.response.bookmarkarticle.BookmarkArticleResponse;
import network.response.getbookmarklist.GetBookmarkList;
import network.response.getcommentresponse.GetCommentResponse;
import network.response.getlikelist.GetLikeFeedListResponse;
import network.response.likearticle.LikeArticleResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class NewsApiClient {
    public static NewsApiClient instance;

    public static NewsApiClient getInstance() {
        if (instance == null)
            instance = new NewsApiClient();

        return instance;
    }

    /**
     * Static fields assigned in the constructor are overwritten whenever another NewsApiClient is
     * constructed.
     */
    public static RetrofitEndpoint endpoint;
    public static SimpleRequestParam requestParam;

    public NewsApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * CreateArticleParam turns the text and files into form fields and file parts. The parts go to
     * the endpoint in the order first image, second image, third image, video, document.
     */
    public Single<Response<ResponseBody>> postArticle(String title, String content, File pic1, File pic2, File pic3, File video, File document) {
        CreateArticleParam param = new CreateArticleParam(title, content, pic1, pic2, pic3, video, document);
        return endpoint.newCreateArticle(requestParam.getHeader(), param.getFormParams(),
                param.getFirstImage(), param.getSecondImage(), param.getThirdImage(), param.getVideo(),
                param.getDocument());
    }

    public Observable<Response<FeedResponse>> getNewsBasedOnType(String newsType) {
        // Always sends "news" and an empty string around newsType. Unlike getFeedReqObservable,
        // this returns an Observable.
        return endpoint.getNewFeed(requestParam.getHeader(), "news", newsType, "");
    }

    public Observable<Response<NewsCategoryResponse>> getAllNewsCategory() {
        return endpoint.getNewCategory(requestParam.getHeader());
    }

    public Single<Response<NewsDetailResponse>> getNewsDetail(String id) {
        // The id comes before the headers here, matching this endpoint's argument order rather
        // than the header-first order of other calls.
        return endpoint.getNewNewsDetail(id, requestParam.getHeader());
    }

    /**
     * lastid is forwarded unchanged beside id, so the caller controls which comments are
     * requested.
     */
    public Single<Response<GetCommentResponse>> getNewsComment(String id, String lastid) {
        return endpoint.getNewNewsComment(id, lastid, requestParam.getHeader());
    }

    public Completable postNewComment(String id, NewCommentParam param) {
        // Headers come from param rather than requestParam. Any response body is discarded because
        // the result is a Completable.
        return endpoint.newNewComment(id, param.getFormParams(), param.getHeader());
    }

    public Single<Response<BookmarkArticleResponse>> bookmarkArticle(BookmarkArticleParam param) {
        // The bookmark call also takes both headers and form fields from the supplied param.
        return endpoint.newBookmarkArticle(param.getHeader(), param.getFormParams());
    }

    public Completable unBookmarkArticle(String id) {
        // Only completion or error is reported; there is no response object to inspect.
        return endpoint.newUnbookmarkArticle(id, requestParam.getHeader());
    }

    public Single<Response<GetBookmarkList>> getBookmarkList() {
        return endpoint.getNewNewsBookmark(requestParam.getHeader());
    }

    public Single<Response<LikeArticleResponse>> likeArtice(String articleId) {
        // articleId is forwarded as is, and the method name is kept as spelled.
        return endpoint.newLikeArticle(requestParam.getHeader(), articleId);
    }

    public Completable unlikeArticle(String articleId) {
        return endpoint.newUnlikeArticle(articleId, requestParam.getHeader());
    }

    public Single<Response<GetLikeFeedListResponse>> getLikeList(String feedId) {
        return endpoint.getFeedLikeList(requestParam.getHeader(), feedId);
    }

    /**
     * The parameter named requestParam hides the static field. Its own getHeader supplies the
     * headers, and the same object is sent as the request payload.
     */
    public Single<Response<CommentListResponse>> postPollingComment(PollingCommentParam requestParam) {
        return endpoint.postPollingComment(requestParam.getHeader(), requestParam);
    }
}
