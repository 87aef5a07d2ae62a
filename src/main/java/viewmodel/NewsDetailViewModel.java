/*
 * Drives a news article detail screen: it loads the article, its paged comments and the list of
 * likers through the shared NewsDetailRepository, and publishes each result as LiveData. Every
 * request is an RxJava Single or Completable whose subscription goes into one CompositeDisposable,
 * which onCleared disposes. getNewsDetail must succeed before processLikeButton or
 * processBookmarkButton act, because both need newsDetail and the like or favorite id to be set.
 * An empty id means "not liked" or "not bookmarked" and triggers the add request, while a
 * non-empty id triggers the remove request. Comment paging keeps the next page number in
 * commentPage, and resetComment sets it back to 1.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.Comment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import model.NewsModel;

import network.postrequest.BookmarkArticleParam;
import network.postrequest.NewCommentParam;
import network.response.NewsDetailResponse;
import network.response.bookmarkarticle.BookmarkArticleResponse;
import network.response.getcommentresponse.GetCommentResponse;
import network.response.getcommentresponse.RepliesItem;
import network.response.getcommentresponse.ResultsItem;
import network.response.likearticle.LikeArticleResponse;
import network.response.likefeed.LikeFeedResponse;

import repository.NewsDetailRepository;

import retrofit2.Response;

public class NewsDetailViewModel extends ViewModel {

    /**
     * Values of likeBtnState: WAITING while a like or unlike request is running, LIKED while
     * likeArticleId holds a record id, NORMAL when it is empty.
     */
    public static final int LIKE_BTN_STATE_WAITING = 0;
    public static final int LIKE_BTN_STATE_LIKED = 1;
    public static final int LIKE_BTN_STATE_NORMAL = 2;
    /**
     * Static, yet the constructor assigns it through this, so every instance writes the same field
     * with the repository's getInstance result.
     */
    private static NewsDetailRepository repository;

    private CompositeDisposable disposables;
    private MutableLiveData<NewsModel> newsDetail;
    /**
     * Id of the user's like record as returned by the server; an empty string means not liked, and
     * a non-empty value is what unlikeArticle sends.
     */
    private MutableLiveData<String> likeArticleId;
    /**
     * Bookmark state as loaded by getNewsDetail; only that method sets it, so it stays the
     * baseline that isBookmarkStateChanged compares against.
     */
    private boolean isBookmarked;
    /**
     * Id of the user's bookmark record; empty means not bookmarked, and it stays null until the
     * detail has loaded, which keeps processBookmarkButton inert until then.
     */
    private MutableLiveData<String> favoriteId;

    private MutableLiveData<Boolean> isGettingNewsDetail;
    private MutableLiveData<Integer> likeBtnState;
    private MutableLiveData<Integer> likeNumCounter;

    //like feed list
    private MutableLiveData<List<LikeFeedResponse>> likeFeedList;

    //comment
    private MutableLiveData<Boolean> isPostingComment;
    /**
     * Set to true when a post starts and to false when it finishes, whether it succeeded or
     * failed.
     */
    private MutableLiveData<Boolean> isSuccessPostingComment;
    private MutableLiveData<Boolean> isGettingComment;
    private MutableLiveData<List<Comment>> commentModelList;
    /**
     * 1-based page number sent with the next comment request.
     */
    private MutableLiveData<Integer> commentPage;
    private MutableLiveData<String> errorMessage;


    public NewsDetailViewModel() {
        this.repository = NewsDetailRepository.getInstance();
        disposables = new CompositeDisposable();
        newsDetail = new MutableLiveData<>();
        likeArticleId = new MutableLiveData<>();
        favoriteId = new MutableLiveData<>();

        isGettingNewsDetail = new MutableLiveData<>();
        likeBtnState = new MutableLiveData<>();
        likeNumCounter = new MutableLiveData<>();

        isPostingComment = new MutableLiveData<>();
        isSuccessPostingComment = new MutableLiveData<>();
        isGettingComment = new MutableLiveData<>();
        commentModelList = new MutableLiveData<>();
        commentPage = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        likeFeedList = new MutableLiveData<>();

        // Starting at 1 means the first getNewsComment sends "1" and not the string "null".
        commentPage.setValue(1);
    }

    public LiveData<List<Comment>> getCommentModelList() {
        return commentModelList;
    }

    public LiveData<Integer> getCommentPage() {
        return commentPage;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<String> getFavoriteIdMutable() {
        return favoriteId;
    }

    public LiveData<Boolean> getIsGettingComment() {
        return isGettingComment;
    }

    public LiveData<Boolean> getIsGettingNewsDetail() {
        return isGettingNewsDetail;
    }

    public LiveData<Boolean> getIsPostingComment() {
        return isPostingComment;
    }

    public LiveData<Boolean> getIsSuccessPostingComment() {
        return isSuccessPostingComment;
    }

    public LiveData<String> getLikeArticleId() {
        return likeArticleId;
    }

    public LiveData<Integer> getLikeBtnState() {
        return likeBtnState;
    }

    public LiveData<List<LikeFeedResponse>> getLikeFeedListMutable() {
        return likeFeedList;
    }

    public LiveData<Integer> getLikeNumCounter() {
        return likeNumCounter;
    }

    /**
     * Requests page commentPage and replaces commentModelList with that page only, so earlier
     * pages are not kept. Each top-level result is followed by its replies in one flat list. For
     * example, results A (two replies) and B (none) give [A(2, true), A-reply1(-1, false),
     * A-reply2(-1, false), B(0, true)].
     */
    public void getNewsComment(String newsId) {
        isGettingComment.setValue(true);
        disposables.add(repository.getNewsComment(newsId, String.valueOf(commentPage.getValue()))
                .subscribeWith(new DisposableSingleObserver<Response<GetCommentResponse>>() {
                    @Override
                    public void onSuccess(Response<GetCommentResponse> resp) {
                        isGettingComment.setValue(false);
                        final GetCommentResponse response = resp.body();
                        if (resp.isSuccessful() && response != null) {
                            if (response.getNext() != null && !response.getNext().isEmpty()) {
                                // The page advances only when the server sends a non-empty next
                                // link. On the last page commentPage stays the same, so calling
                                // again fetches that page again.
                                commentPage.setValue(commentPage.getValue() + 1);
                            }
                            if (response.getResults().size() > 0) {
                                List<Comment> list = new ArrayList<>();
                                for (ResultsItem item : response.getResults()) {
                                    // A top-level entry carries its reply count and true; replies
                                    // below carry -1 and false, which lets the list tell the two
                                    // kinds apart.
                                    list.add(new Comment(
                                            item.getId(),
                                            item.getText(),
                                            item.getCreator().getName(),
                                            item.getCreated(),
                                            item.getCreator().getImage(),
                                            item.getReplies().size(),
                                            true
                                    ));
                                    for (RepliesItem replies : item.getReplies()) {
                                        list.add(new Comment(
                                                replies.getId(),
                                                replies.getText(),
                                                replies.getCreator().getName(),
                                                replies.getCreated(),
                                                replies.getCreator().getImage(),
                                                -1,
                                                false
                                        ));
                                    }
                                }
                                commentModelList.setValue(list);
                            } else {
                                // An empty page publishes an empty list instead of keeping the
                                // previous value, so observers clear what they show.
                                commentModelList.setValue(new ArrayList<Comment>());
                            }
                        } else {
                            // For a non-2xx response, the error body text is published. If reading
                            // it throws, or errorBody is null and its call throws, an empty string
                            // is published instead.
                            try {
                                errorMessage.setValue(resp.errorBody().string());
                            } catch (Exception e) {
                                errorMessage.setValue("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isGettingComment.setValue(false);
                        // Transport failures publish an empty string, so observers are notified
                        // but get no text.
                        errorMessage.setValue("");
                    }
                }));
    }

    /**
     * Builds one NewsModel from the response and seeds the like counter, like id, bookmark id and
     * like button state from the same response.
     */
    public void getNewsDetail(String newsId) {
        isGettingNewsDetail.setValue(true);
        disposables.add(repository.getNewsDetailObservatory(newsId).subscribeWith(new DisposableSingleObserver<Response<NewsDetailResponse>>() {
            @Override
            public void onSuccess(Response<NewsDetailResponse> resp) {
                isGettingNewsDetail.setValue(false);
                NewsDetailResponse response = resp.body();
                if (resp.isSuccessful() && response != null) {
                    String thumnail = "";
                    String display = "";
                    String display2 = "";
                    String display3 = "";
                    String videoUrl = "";

                    // Without a video, the thumbnail and first display image are taken from img
                    // only when both are non-null, and img2 and img3 add only their display
                    // images. With a video, the video thumbnail is used and all display images
                    // stay empty.
                    if (response.getVideo() == null) {
                        if (response.getImages() != null) {
                            if (response.getImages().getImg() != null && response.getImages().getImg().getThumbnail() != null && response.getImages().getImg().getDisplay() != null) {
                                thumnail = response.getImages().getImg().getThumbnail();
                                display = response.getImages().getImg().getDisplay();
                            }
                            if (response.getImages().getImg2() != null && response.getImages().getImg2().getDisplay() != null) {
                                display2 = response.getImages().getImg2().getDisplay();
                            }
                            if (response.getImages().getImg3() != null && response.getImages().getImg3().getDisplay() != null) {
                                display3 = response.getImages().getImg3().getDisplay();
                            }
                        }
                    } else {
                        thumnail = response.getVidThumb();
                        videoUrl = response.getVideo();
                    }
                    NewsModel model = new NewsModel(
                            response.getId(),
                            response.getTitle(),
                            response.getDescription(),
                            thumnail,
                            display,
                            display2,
                            display3,
                            response.getTotalLike(),
                            response.getTotalComment(),
                            response.getTotalViews(),
                            response.getCategory().getName(),
                            response.getLike(),
                            response.getCreator().getName(),
                            response.getCreated(),
                            response.getShareUrl()
                    );
                    // videoUrl is still empty here when there was no video, or when the video
                    // string itself was empty, and in both cases the model gets no video URL.
                    if (!videoUrl.isEmpty()) {
                        model.setVideoUrl(videoUrl);
                    }

                    if (response.getFile() != null && !response.getFile().isEmpty()) {
                        model.setDocument(response.getFile());
                    }
                    newsDetail.setValue(model);
                    // Both the like and favorite strings use empty for "no record", and the button
                    // state below is derived from the same like value.
                    likeArticleId.setValue(response.getLike());
                    likeNumCounter.setValue(response.getTotalLike());
                    favoriteId.setValue(response.getFavorite());
                    // Snapshot of the loaded bookmark state; later toggles change only favoriteId.
                    isBookmarked = !response.getFavorite().isEmpty();
                    if (response.getLike().isEmpty()) {
                        likeBtnState.setValue(LIKE_BTN_STATE_NORMAL);
                    } else {
                        likeBtnState.setValue(LIKE_BTN_STATE_LIKED);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading flag is cleared; no error message is published, and
                // any previously loaded detail stays.
                isGettingNewsDetail.setValue(false);
            }
        }));
    }

    public LiveData<NewsModel> getNewsDetailModel() {
        return newsDetail;
    }

    /**
     * Evaluates as favoriteId non-null AND (non-empty favoriteId != isBookmarked). Example: loaded
     * as bookmarked (true), then unbookmarked so favoriteId is "", gives false != true, which
     * returns true. It returns false before the detail loads.
     */
    public boolean isBookmarkStateChanged() {
        return favoriteId.getValue() != null && !favoriteId.getValue().isEmpty() != isBookmarked;
    }

    /**
     * Publishes the liker list as received; failures are ignored and the previous list stays.
     */
    public void listLikeNews(String newId){
        disposables.add(repository.getLikeList(newId).subscribeWith(new DisposableSingleObserver<List<LikeFeedResponse>>() {
            @Override
            public void onSuccess(@NonNull List<LikeFeedResponse> likeFeedResponses) {
                likeFeedList.setValue(likeFeedResponses);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        }));
    }

    /**
     * Needs newsDetail to be non-null, which processBookmarkButton checks first. On success, the
     * new bookmark id flips favoriteId to the bookmarked state; on failure nothing changes.
     */
    private void bookmarkArticle() {
        BookmarkArticleParam param = new BookmarkArticleParam(newsDetail.getValue().getId());
        disposables.add(repository.bookmarkArticle(param).subscribeWith(new DisposableSingleObserver<Response<BookmarkArticleResponse>>() {
            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Response<BookmarkArticleResponse> resp) {
                BookmarkArticleResponse response = resp.body();
                if (response != null && resp.isSuccessful()) {
                    favoriteId.setValue(response.getId());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }
        }));
    }


    /**
     * Disposing the pending subscriptions stops their callbacks from writing LiveData after the
     * ViewModel is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Sets WAITING before the request. On success the counter becomes the server's feed total plus
     * one (for example 4 becomes 5) and the new like id is stored; otherwise the button returns to
     * NORMAL.
     */
    private void likeArticle(String articleId) {
        likeBtnState.setValue(LIKE_BTN_STATE_WAITING);
        disposables.add(repository.likeArticle(articleId).subscribeWith(new DisposableSingleObserver<Response<LikeArticleResponse>>() {
            @Override
            public void onSuccess(Response<LikeArticleResponse> resp) {
                LikeArticleResponse response = resp.body();
                if (resp.isSuccessful() && response != null) {
                    likeNumCounter.setValue(response.getFeed().getTotalLike() + 1);
                    likeBtnState.setValue(LIKE_BTN_STATE_LIKED);
                    likeArticleId.setValue(response.getId());
                } else {
                    likeBtnState.setValue(LIKE_BTN_STATE_NORMAL);
                }
            }

            @Override
            public void onError(Throwable e) {
                likeBtnState.setValue(LIKE_BTN_STATE_NORMAL);
            }
        }));
    }

    /**
     * content and repliedId go into NewCommentParam unchanged, and the request completes with no
     * body.
     */
    public void postNewComment(String newsId, String content, String repliedId) {
        NewCommentParam newCommentParam = new NewCommentParam(content, repliedId);
        isPostingComment.setValue(true);
        // Both flags are true at the start and both become false in onComplete and in onError
        // alike, so these two values cannot distinguish success from failure.
        isSuccessPostingComment.setValue(true);

        disposables.add(repository.postNewComment(newsId, newCommentParam).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                isPostingComment.setValue(false);
                isSuccessPostingComment.setValue(false);
            }

            @Override
            public void onError(Throwable e) {
                isPostingComment.setValue(false);
                isSuccessPostingComment.setValue(false);
            }
        }));
    }

    /**
     * Does nothing until the detail and favoriteId have loaded. An empty favoriteId means a
     * bookmark is created; otherwise the existing one is removed.
     */
    public void processBookmarkButton() {
        if (favoriteId.getValue() != null && newsDetail.getValue() != null) {
            if (favoriteId.getValue().isEmpty()) {
                bookmarkArticle();
            } else {
                unBookmarkArticle();
            }
        }
    }

    /**
     * Does nothing until the detail and like id have loaded. An empty like id means the article id
     * is liked; otherwise that like record is removed.
     */
    public void processLikeButton() {
        if (getLikeArticleId().getValue() != null && getNewsDetailModel().getValue() != null) {
            String articleId = getLikeArticleId().getValue();
            if (articleId.isEmpty()) {
                likeArticle(getNewsDetailModel().getValue().getId());
            } else {
                unlikeArticle(articleId);
            }
        }
    }

    /**
     * Deletes the record named by the current favoriteId. Completion clears the id to "", so the
     * next press bookmarks again; on error the id stays.
     */
    private void unBookmarkArticle() {
        disposables.add(repository.unBookmarkArticle(favoriteId.getValue()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                favoriteId.setValue("");
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }
        }));
    }

    /**
     * Sets WAITING first. On completion it decrements the counter (for example 5 becomes 4), sets
     * NORMAL and clears the like id. On error the like id is still held, so the state returns to
     * LIKED.
     */
    private void unlikeArticle(String articleId) {
        likeBtnState.setValue(LIKE_BTN_STATE_WAITING);
        disposables.add(repository.unlikeArticle(articleId).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (getLikeNumCounter().getValue() != null) {
                    likeNumCounter.setValue(getLikeNumCounter().getValue() - 1);
                }
                likeBtnState.setValue(LIKE_BTN_STATE_NORMAL);
                likeArticleId.setValue("");
            }

            @Override
            public void onError(Throwable e) {
                likeBtnState.setValue(LIKE_BTN_STATE_LIKED);
            }
        }));
    }

    /**
     * Only the page number is reset; commentModelList keeps its current contents until the next
     * getNewsComment.
     */
    public void resetComment() {
        commentPage.setValue(1);
    }
}
