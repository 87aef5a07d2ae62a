/*
 * A singleton for forum posts and replies. It lists a group's posts page by page and loads a post
 * with its comments and replies. It also creates, edits, quotes, replies to, votes on and deletes
 * posts and comments. Each method passes its arguments straight to the same-named endpoint method
 * with the headers from requestParam and returns that Single unchanged. Nothing is checked or
 * transformed here, and the request goes out on subscribe.
 */
package network.apiclient;

import bean.forum.AllReplyPostResponse;
import bean.forum.CreatePostResponse;
import bean.forum.DetailPostForumResponse;
import bean.forum.ForumResponse;
import bean.forum.PostCommentsResponse;
import bean.forum.ReplyPostResponse;
import bean.forum.TagQuoteResponse;
import bean.forum.VoteResponse;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.EditCommentPostParam;
import network.postrequest.SimpleRequestParam;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ForumApiClient {
    public static ForumApiClient instance;

    public static ForumApiClient getInstance() {
        if (instance == null)
            instance = new ForumApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public ForumApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * The group id and the comment text are handed over as separate values; the endpoint decides
     * how they are encoded.
     */
    public Single<Response<CreatePostResponse>> createPost(Integer id, String comment) {
        return endpoint.createPost(requestParam.getHeader(), id, comment);
    }

    /**
     * Both deletes type the reply as a raw ResponseBody, since no parsed object is expected back.
     */
    public Single<Response<ResponseBody>> deleteComment(Integer id) {
        return endpoint.deleteComment(requestParam.getHeader(), id);
    }

    public Single<Response<ResponseBody>> deletePost(Integer id) {
        return endpoint.deletePost(requestParam.getHeader(), id);
    }

    /**
     * Editing a comment and editing a post take the same EditCommentPostParam but answer with
     * different types: a reply for a comment, a created post for a post.
     */
    public Single<Response<ReplyPostResponse>> editComment(Integer id, EditCommentPostParam param) {
        return endpoint.editComment(requestParam.getHeader(), id, param);
    }

    public Single<Response<CreatePostResponse>> editPost(Integer id, EditCommentPostParam param) {
        return endpoint.editPost(requestParam.getHeader(), id, param);
    }

    public Single<Response<AllReplyPostResponse>> getAllReplyPost(Integer id) {
        return endpoint.getAllReplyPost(requestParam.getHeader(), id);
    }

    public Single<Response<DetailPostForumResponse>> getDetailPostForum(Integer id) {
        return endpoint.getDetailPostForum(requestParam.getHeader(), id);
    }

    /**
     * page is a boxed Integer and is passed through unchanged, null included.
     */
    public Single<Response<ForumResponse>> getForumPost(Integer groupId, Integer page) {
        return endpoint.getForumPost(requestParam.getHeader(), groupId, page);
    }

    public Single<Response<PostCommentsResponse>> getPostComments(Integer id, Integer page) {
        return endpoint.getPostComments(requestParam.getHeader(), id, page);
    }

    public Single<Response<TagQuoteResponse>> getTagQuote(Integer id) {
        return endpoint.getTagQuote(requestParam.getHeader(), id);
    }

    /**
     * quotePost and replyPost share a signature and a reply type; they differ only in the endpoint
     * they call.
     */
    public Single<Response<ReplyPostResponse>> quotePost(Integer id, String comment) {
        return endpoint.quotePost(requestParam.getHeader(), id, comment);
    }

    public Single<Response<ReplyPostResponse>> replyPost(Integer id, String comment) {
        return endpoint.replyPost(requestParam.getHeader(), id, comment);
    }

    /**
     * The vote value is passed as given; its allowed values are not checked here.
     */
    public Single<Response<VoteResponse>> voteRequest(Integer id, Integer vote) {
        return endpoint.voteRequest(requestParam.getHeader(), id, vote);
    }
}
