/*
 * Wraps each forum endpoint of ForumApiClient in the same chain: subscribe on the io scheduler,
 * observe on the Android main thread and, for most calls, unwrap the Retrofit body. The two delete
 * calls keep the whole Response so callers can read the status code themselves. A single
 * repository is shared through getInstance, and its client is fixed at construction.
 */
package repository;

import bean.forum.AllReplyPostResponse;
import bean.forum.CreatePostResponse;
import bean.forum.DetailPostForumResponse;
import bean.forum.ForumResponse;
import bean.forum.PostCommentsResponse;
import bean.forum.ReplyPostResponse;
import bean.forum.TagQuoteResponse;
import bean.forum.VoteResponse;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.ForumApiClient;
import network.postrequest.EditCommentPostParam;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ForumRepository {
    public static ForumRepository instance = null;
    public final ForumApiClient forumApiClient;

    public ForumRepository() {
        forumApiClient = ForumApiClient.getInstance();
    }

    public static ForumRepository getInstance() {
        if (instance == null) {
            instance = new ForumRepository();
        }

        return instance;
    }

    /**
     * Response::body yields null for a non-2xx reply. Because RxJava 2 map rejects null, an HTTP
     * error then reaches subscribers as onError, not as a value. The same holds for every
     * unwrapping method below.
     */
    public Single<CreatePostResponse> createPost(Integer id, String content) {
        return forumApiClient.createPost(id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * Returns the raw Response, so an unsuccessful status arrives as a normal value that the
     * caller must check with isSuccessful or code; deletePost behaves the same way.
     */
    public Single<Response<ResponseBody>> deleteComment(Integer id) {
        return forumApiClient.deleteComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Response<ResponseBody>> deletePost(Integer id) {
        return forumApiClient.deletePost(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Edits a post by id with an EditCommentPostParam. updateComment uses the same parameter type
     * but calls editComment and yields a ReplyPostResponse instead of a CreatePostResponse.
     */
    public Single<CreatePostResponse> editPost(Integer id, EditCommentPostParam editCommentPostParam) {
        return forumApiClient.editPost(id, editCommentPostParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<AllReplyPostResponse> getAllReplyPost(Integer id) {
        return forumApiClient.getAllReplyPost(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<DetailPostForumResponse> getDetailPostForum(Integer id) {
        return forumApiClient.getDetailPostForum(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * Both id and page are passed unchanged to the client's getForumPost, so any paging rules live
     * there.
     */
    public Single<ForumResponse> getForumPostList(Integer id, Integer page) {
        return forumApiClient.getForumPost(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<PostCommentsResponse> getPostComments(Integer id, Integer page) {
        return forumApiClient.getPostComments(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<TagQuoteResponse> getTagQuote(Integer id) {
        return forumApiClient.getTagQuote(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * quotePost and replyPost take the same arguments but call different client methods, and both
     * emit a ReplyPostResponse.
     */
    public Single<ReplyPostResponse> quotePost(Integer postSubId, String postReply) {
        return forumApiClient.quotePost(postSubId, postReply)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<ReplyPostResponse> replyPost(Integer postSubId, String postReply) {
        return forumApiClient.replyPost(postSubId, postReply)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * reactionValue is forwarded unchanged to voteRequest; no range is checked here.
     */
    public Single<VoteResponse> requestVote(Integer postSubId, Integer reactionValue) {
        return forumApiClient.voteRequest(postSubId, reactionValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<ReplyPostResponse> updateComment(Integer id, EditCommentPostParam editCommentPostParam) {
        return forumApiClient.editComment(id, editCommentPostParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }
}
