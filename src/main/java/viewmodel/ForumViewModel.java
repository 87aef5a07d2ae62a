/*
 * Holds the forum screen's state. Each action method starts one ForumRepository request, adds its
 * subscription to the shared CompositeDisposable, and on success writes the result into its own
 * MutableLiveData, which the UI reads through the matching getResponse... getter. Failures of most
 * write actions go into the single errorMessage channel, so observers can tell which request
 * failed only by the text. Callbacks that call setValue need the repository's Single to deliver on
 * the main thread, because LiveData.setValue throws on any other thread. Callbacks that call
 * postValue may run on any thread and reach observers later on the main thread.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.forum.AllReplyPostResponse;
import bean.forum.CreatePostResponse;
import bean.forum.DetailPostForumResponse;
import bean.forum.ForumResponse;
import bean.forum.PostCommentsResponse;
import bean.forum.ReplyPostResponse;
import bean.forum.TagQuoteResponse;
import bean.forum.VoteResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import network.postrequest.EditCommentPostParam;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import repository.ForumRepository;

import retrofit2.Response;

public class ForumViewModel extends ViewModel {

    /**
     * Static, so every ForumViewModel instance shares one reference, and each constructor
     * reassigns it from ForumRepository.getInstance().
     */
    public static ForumRepository repository;
    /**
     * Collects the subscription of every request started here so onCleared can cancel them in one
     * call; nothing here removes entries, so its size counts every request started so far.
     */
    public CompositeDisposable disposables;
    public MutableLiveData<ForumResponse> forumPostList;
    public MutableLiveData<PostCommentsResponse> postCommentList;
    public MutableLiveData<DetailPostForumResponse> detailPostForum;
    public MutableLiveData<CreatePostResponse> createPostResponse;
    public MutableLiveData<Boolean> deletePostResult;
    public MutableLiveData<CreatePostResponse> editPostResponse;
    public MutableLiveData<ReplyPostResponse> replyResponse;
    public MutableLiveData<Boolean> deleteCommentResult;
    public MutableLiveData<ReplyPostResponse> editCommentResponse;
    /**
     * Shared failure channel written by most action methods; each new message replaces the last,
     * and an observer that attaches later still receives the last stored message.
     */
    public MutableLiveData<String> errorMessage;
    public MutableLiveData<AllReplyPostResponse> allReplyPostResponse;
    public MutableLiveData<TagQuoteResponse> tagQuoteResponse;
    public MutableLiveData<ReplyPostResponse> quotePostResponse;
    public MutableLiveData<VoteResponse> voteResponse;

    /**
     * Every LiveData starts with no value, so an observer attached before any request finishes
     * gets no callback until a result is written.
     */
    public ForumViewModel () {
        repository = ForumRepository.getInstance();
        disposables = new CompositeDisposable();
        forumPostList = new MutableLiveData<>();
        postCommentList = new MutableLiveData<>();
        detailPostForum = new MutableLiveData<>();
        createPostResponse = new MutableLiveData<>();
        deletePostResult = new MutableLiveData<>();
        editPostResponse = new MutableLiveData<>();
        replyResponse = new MutableLiveData<>();
        deleteCommentResult = new MutableLiveData<>();
        editCommentResponse = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        allReplyPostResponse = new MutableLiveData<>();
        tagQuoteResponse = new MutableLiveData<>();
        quotePostResponse = new MutableLiveData<>();
        voteResponse = new MutableLiveData<>();
    }

    /**
     * Creates a post in the given group and stores the response in createPostResponse. Any
     * failure, whatever its cause, is reported as the fixed permission message.
     */
    public void createPost(Integer groupID, String message) {
        disposables.add(
                repository.createPost(groupID, message)
                        .subscribeWith(new DisposableSingleObserver<CreatePostResponse>() {
                            @Override
                            public void onSuccess(@NotNull CreatePostResponse createPostResponse) {
                                // The qualifier is needed because the callback parameter has the
                                // same name as the field; without it the name would resolve to the
                                // parameter, not the LiveData.
                                ForumViewModel.this.createPostResponse.setValue(createPostResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                e.printStackTrace();
                                errorMessage.setValue("You don't have permission, please contact your admin Group.");
                            }
                        })
        );
    }

    /**
     * Deletes a comment. The repository emits the Retrofit Response itself, and its status code is
     * not read here, so reaching onSuccess alone publishes true.
     */
    public void deleteComment(Integer commentID) {
        disposables.add(
                repository.deleteComment(commentID)
                        .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                            @Override
                            public void onSuccess(@NotNull Response<ResponseBody> responseBodyResponse) {
                                // postValue lets this callback run off the main thread; the value
                                // is dispatched later on the main thread, and two posts before
                                // that dispatch leave observers seeing only the second.
                                deleteCommentResult.postValue(true);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure delete comment");
                            }
                        })
        );
    }

    /**
     * Same flow as deleteComment, but success and error both use setValue, so this callback must
     * run on the main thread; every failure becomes the permission message.
     */
    public void deletePost(Integer postsID) {
        disposables.add(
                repository.deletePost(postsID)
                        .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                            @Override
                            public void onSuccess(@NotNull Response<ResponseBody> responseBodyResponse) {
                                deletePostResult.setValue(true);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                e.printStackTrace();
                                errorMessage.setValue("You don't have permission, please contact your admin Group.");
                            }
                        })
        );
    }

    /**
     * Wraps the new text in EditCommentPostParam for the repository's updateComment call. The
     * updated comment comes back as a ReplyPostResponse and is posted to editCommentResponse.
     */
    public void editComment(Integer commentID, String message) {
        disposables.add(
                repository.updateComment(commentID, new EditCommentPostParam(message))
                        .subscribeWith(new DisposableSingleObserver<ReplyPostResponse>() {
                            @Override
                            public void onSuccess(@NotNull ReplyPostResponse replyPostResponse) {
                                editCommentResponse.postValue(replyPostResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure edit comment");
                            }
                        })
        );
    }

    /**
     * Reuses EditCommentPostParam to carry the new post text. The result has the same type
     * createPost yields, but it goes to the separate editPostResponse so create and edit observers
     * never see each other's results.
     */
    public void editPost(Integer postID, String message) {
        disposables.add(
                repository.editPost(postID, new EditCommentPostParam(message))
                        .subscribeWith(new DisposableSingleObserver<CreatePostResponse>() {
                            @Override
                            public void onSuccess(@NotNull CreatePostResponse createPostResponse) {
                                editPostResponse.setValue(createPostResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                e.printStackTrace();
                                errorMessage.setValue("You don't have permission, please contact your admin Group.");
                            }
                        })
        );
    }

    /**
     * Loads the replies under one comment. Its failure text is the same one quotePost and
     * replyPost use, so these three failures look identical in errorMessage.
     */
    public void getAllReplyPost(Integer commentID) {
        disposables.add(
                repository.getAllReplyPost(commentID)
                        .subscribeWith(new DisposableSingleObserver<AllReplyPostResponse>() {
                            @Override
                            public void onSuccess(@NotNull AllReplyPostResponse allReplyPostResponse) {
                                // Qualified because the parameter shares the field's name.
                                ForumViewModel.this.allReplyPostResponse.postValue(allReplyPostResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure reply post");
                            }
                        })
        );
    }

    /**
     * Fetches one post's detail. A failure leaves detailPostForum unchanged and writes nothing to
     * errorMessage.
     */
    public void getDetailPostForum(Integer postID) {
        disposables.add(
                repository.getDetailPostForum(postID)
                        .subscribeWith(new DisposableSingleObserver<DetailPostForumResponse>() {
                            @Override
                            public void onSuccess(@NotNull DetailPostForumResponse detailPostForumResponse) {
                                detailPostForum.setValue(detailPostForumResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }
                        })
        );
    }

    /**
     * Exposes errorMessage typed as read-only LiveData; it is the same object as the public field.
     */
    public LiveData<String> getErrorResponse() {
        return errorMessage;
    }

    /**
     * Requests one page of a group's posts. Each result replaces the previous one, so
     * forumPostList holds only the latest page. A failure publishes nothing.
     */
    public void getForumPostList(Integer groupID, Integer page) {
        disposables.add(
                repository.getForumPostList(groupID, page)
                        .subscribeWith(new DisposableSingleObserver<ForumResponse>() {
                            @Override
                            public void onSuccess(@NotNull ForumResponse forumResponse) {
                                forumPostList.setValue(forumResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }
                        })
        );
    }

    /**
     * Same paging pattern for a post's comments. A failure is only printed as a stack trace, and
     * postCommentList keeps its previous value.
     */
    public void getPostComments(Integer postID , Integer page) {
        disposables.add(
                repository.getPostComments(postID, page)
                        .subscribeWith(new DisposableSingleObserver<PostCommentsResponse>() {
                            @Override
                            public void onSuccess(@NotNull PostCommentsResponse postCommentsResponse) {
                                postCommentList.setValue(postCommentsResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                e.printStackTrace();
                            }
                        })
        );
    }

    /**
     * Each getResponse... getter returns its field typed as LiveData and pairs with the method
     * that fills it; for example, this one pairs with getAllReplyPost.
     */
    public LiveData<AllReplyPostResponse> getResponseAllReplyPost() {
        return allReplyPostResponse;
    }

    public LiveData<ForumResponse> getResponseForumPostList() {
        return forumPostList;
    }

    public LiveData<PostCommentsResponse> getResponsePostCommentList() {
        return postCommentList;
    }

    public LiveData<CreatePostResponse> getResponseSuccessCreatePost() {
        return createPostResponse;
    }

    public LiveData<Boolean> getResponseSuccessDeleteComment() {
        return deleteCommentResult;
    }

    public LiveData<Boolean> getResponseSuccessDeletePost() {
        return deletePostResult;
    }

    public LiveData<DetailPostForumResponse> getResponseSuccessDetailPostForum() {
        return detailPostForum;
    }

    public LiveData<ReplyPostResponse> getResponseSuccessEditComment() {
        return editCommentResponse;
    }

    public LiveData<CreatePostResponse> getResponseSuccessEditPost() {
        return editPostResponse;
    }

    /**
     * Filled by quotePost, not by replyPost, although both carry a ReplyPostResponse.
     */
    public LiveData<ReplyPostResponse> getResponseSuccessQuotePost() {
        return quotePostResponse;
    }

    public LiveData<ReplyPostResponse> getResponseSuccessReplyPost() {
        return replyResponse;
    }

    public LiveData<VoteResponse> getResponseSuccessRequestVote() {
        return voteResponse;
    }

    public LiveData<TagQuoteResponse> getResponseTagQuote() {
        return tagQuoteResponse;
    }

    /**
     * Requests tag-quote data for a comment and posts it to tagQuoteResponse; the qualifier inside
     * is needed because the parameter shadows that field.
     */
    public void getTagQuote(Integer commentID) {
        disposables.add(
                repository.getTagQuote(commentID)
                        .subscribeWith(new DisposableSingleObserver<TagQuoteResponse>() {
                            @Override
                            public void onSuccess(@NotNull TagQuoteResponse tagQuoteResponse) {
                                ForumViewModel.this.tagQuoteResponse.postValue(tagQuoteResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure generate tag quote");
                            }
                        })
        );
    }

    /**
     * Disposing cancels every request still in flight, so no callback writes into LiveData after
     * the ViewModel is gone. The size check skips the call when no request was ever started, and
     * disposal runs before super.onCleared().
     */
    @Override
    public void onCleared() {
        if(disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Quotes the given comment together with the user's message; the result goes to
     * quotePostResponse.
     */
    public void quotePost(Integer commentID, String message) {
        disposables.add(
                repository.quotePost(commentID, message)
                        .subscribeWith(new DisposableSingleObserver<ReplyPostResponse>() {
                            @Override
                            public void onSuccess(@NotNull ReplyPostResponse replyPostResponse) {
                                quotePostResponse.postValue(replyPostResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure reply post");
                            }
                        })
        );
    }

    /**
     * Replies to a post by post ID, while quotePost takes a comment ID; the result is posted to
     * replyResponse.
     */
    public void replyPost(Integer postID, String message) {
        disposables.add(
                repository.replyPost(postID, message)
                        .subscribeWith(new DisposableSingleObserver<ReplyPostResponse>() {
                            @Override
                            public void onSuccess(@NotNull ReplyPostResponse replyPostResponse) {
                                ForumViewModel.this.replyResponse.postValue(replyPostResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure reply post");
                            }
                        })
        );
    }

    /**
     * Sends a vote of the given voteType for a post. The success path uses setValue and so needs
     * the main thread, while the failure path uses postValue.
     */
    public void requestVote(Integer postID, Integer voteType) {
        disposables.add(
                repository.requestVote(postID, voteType)
                        .subscribeWith(new DisposableSingleObserver<VoteResponse>() {
                            @Override
                            public void onSuccess(@NotNull VoteResponse voteResponse) {
                                // Qualified because the parameter shadows the voteResponse field.
                                ForumViewModel.this.voteResponse.setValue(voteResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                errorMessage.postValue("Failure request vote");
                            }
                        })
        );
    }
}
