/*
 * Loads a news item's comments page by page and posts new comments through CommentRepository,
 * exposing results and busy and error state as LiveData. commentPage holds the next page to
 * request: it starts at 1, advances after each page that reports a next link, becomes -1 when none
 * is reported, and resetComment returns it to 1. Each loaded page is flattened into one list in
 * which every top-level comment is followed by its replies. Subscriptions go into a
 * CompositeDisposable that onCleared disposes.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.Comment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import network.postrequest.NewCommentParam;
import network.response.getcommentresponse.GetCommentResponse;
import network.response.getcommentresponse.RepliesItem;
import network.response.getcommentresponse.ResultsItem;

import repository.CommentRepository;

import retrofit2.Response;

public class CommentViewModel extends ViewModel {

    private CommentRepository commentRepository;

    private CompositeDisposable disposables;

    /**
     * Each load replaces this value with the items of that one page only; earlier pages are not
     * kept here.
     */
    private MutableLiveData<List<Comment>> commentModelList;
    /**
     * -1 means the server reported no further page; getNewsComment sends whatever value is held,
     * so the caller decides whether to request at -1.
     */
    private MutableLiveData<Integer> commentPage;
    private MutableLiveData<Boolean> isGettingComment;
    private MutableLiveData<Boolean> isPostingComment;
    private MutableLiveData<String> errorMessage;

    public CommentViewModel() {
        this.commentRepository = CommentRepository.getInstance();
        disposables = new CompositeDisposable();

        commentPage = new MutableLiveData<>();
        commentModelList = new MutableLiveData<>();
        isGettingComment = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        isPostingComment = new MutableLiveData<>();

        commentPage.setValue(1);
    }

    public LiveData<List<Comment>> getCommentModelList() {
        return commentModelList;
    }

    public LiveData<Integer> getCommentPage() {
        return commentPage;
    }

    public  LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getIsGettingComment() {
        return isGettingComment;
    }

    public LiveData<Boolean> getIsPostingComment() {
        return isPostingComment;
    }

    /**
     * The page travels as a string, e.g. page 2 is sent as "2".
     */
    public void getNewsComment(String newsId) {
        isGettingComment.setValue(true);
        disposables.add(commentRepository.getNewsComment(newsId, String.valueOf(commentPage.getValue()))
                .subscribeWith(new DisposableSingleObserver<Response<GetCommentResponse>>() {
                    @Override
                    public void onSuccess(Response<GetCommentResponse> commentResponseResponse) {
                        // Cleared before inspecting the response so the loading state ends on any
                        // HTTP result.
                        isGettingComment.setValue(false);
                        GetCommentResponse response = commentResponseResponse.body();
                        if (commentResponseResponse.isSuccessful() && response != null) {
                            // A non-empty next value means more pages: after loading page 2 with a
                            // next link, commentPage becomes 3; a null or empty next sets -1.
                            if (response.getNext() != null && !response.getNext().isEmpty()) {
                                commentPage.setValue(commentPage.getValue() + 1);
                            } else {
                                commentPage.setValue(-1);
                            }
                            // Flattening example: a comment with two replies yields three entries,
                            // the comment with reply count 2 and true as its last argument, then
                            // each reply with -1 as count and false.
                            if (response.getResults().size() > 0) {
                                List<Comment> commentModelListTemp = new ArrayList<>();
                                for (ResultsItem result : response.getResults()) {
                                    Comment commentModel = new Comment(
                                            result.getId(),
                                            result.getText(),
                                            result.getCreator().getName(),
                                            result.getCreated(),
                                            result.getCreator().getImage(),
                                            result.getReplies().size(),
                                            true
                                    );
                                    commentModelListTemp.add(commentModel);

                                    for (RepliesItem reply : result.getReplies()) {
                                        Comment replyCommentModel = new Comment(
                                                reply.getId(),
                                                reply.getText(),
                                                reply.getCreator().getName(),
                                                reply.getCreated(),
                                                reply.getCreator().getImage(),
                                                -1,
                                                false
                                        );
                                        commentModelListTemp.add(replyCommentModel);
                                    }
                                }
                                commentModelList.setValue(commentModelListTemp);
                            } else {
                                // An empty page still publishes an empty list, so observers learn
                                // the load finished with nothing.
                                commentModelList.setValue(new ArrayList<>());
                            }
                        } else {
                            // On an HTTP error the raw error-body text becomes the message; if
                            // reading it throws, including when there is no error body, an empty
                            // string is published instead.
                            try {
                                errorMessage.setValue(commentResponseResponse.errorBody().string());
                            } catch (Exception e) {
                                errorMessage.setValue("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isGettingComment.setValue(false);
                        // Transport failures also publish an empty string, the same value as the
                        // fallback above, so observers cannot tell the two apart by text.
                        errorMessage.setValue("");
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels outstanding load and post calls so their callbacks stop reaching this
        // model.
        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
        }
    }

    /**
     * Only busy state is tracked; a successful post neither reloads nor changes commentModelList,
     * and parent is passed through unchanged in NewCommentParam.
     */
    public void postNewComment(String newsId, String commentText, String parent) {
        isPostingComment.setValue(true);
        // Completion and failure both clear the posting flag; failure also publishes an empty
        // error message so observers can tell that the post did not succeed.
        disposables.add(commentRepository.postNewComment(newsId, new NewCommentParam(commentText, parent))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        isPostingComment.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isPostingComment.setValue(false);
                        errorMessage.setValue("");
                    }
                }));
    }

    /**
     * Only the page counter is reset; the current list stays until the next load replaces it.
     */
    public void resetComment() {
        commentPage.setValue(1);
    }
}
