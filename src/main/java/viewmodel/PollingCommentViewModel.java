/*
 * Holds a poll's comments in memory and shows them on a screen through LiveData. Callers fill the
 * cached response list with addCommentListResponses or setCommentListResponses. getNewsComment
 * then turns that cache into Comment models and publishes them, or signals that the list should be
 * cleared when the cache is empty. postNewComment sends one comment to the repository and hands
 * the server's reply to observers of shouldAddCommentList rather than adding it to the cache. The
 * network subscription is tracked in disposables and released in onCleared.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.Comment;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import network.postrequest.PollingCommentParam;
import network.response.CommentListResponse;

import repository.CommentRepository;

import retrofit2.Response;

public class PollingCommentViewModel extends ViewModel {
    /**
     * Raw responses cached between calls. getNewsComment reads this list on each call, so changes
     * made here show up only after the next call.
     */
    public ArrayList<CommentListResponse> commentListResponses = new ArrayList<>();
    public CommentRepository commentRepository;
    /**
     * Collects the subscriptions made by postNewComment, so onCleared can cancel any request still
     * in flight.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<List<Comment>> commentModelList = new MutableLiveData<>();
    public MutableLiveData<Boolean> isGettingComment = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPostingComment = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * One-shot signal: a true value asks the observer to empty its displayed list.
     */
    public MutableLiveData<Boolean> shouldClearCommentList = new MutableLiveData<>();
    /**
     * Carries the single new response published after each postNewComment reply.
     */
    public MutableLiveData<CommentListResponse> shouldAddCommentList = new MutableLiveData<>();

    public PollingCommentViewModel() {
        commentRepository = CommentRepository.getInstance();
    }

    public void addCommentListResponses(CommentListResponse c) {
        commentListResponses.add(c);
    }

    public ArrayList<CommentListResponse> getCommentListResponses() {
        return commentListResponses;
    }

    public LiveData<List<Comment>> getCommentModelList() {
        return commentModelList;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getIsGettingComment() {
        return isGettingComment;
    }

    public LiveData<Boolean> getIsPostingComment() {
        return isPostingComment;
    }

    public void getNewsComment() {
        // The loading flag is raised and lowered within the same synchronous call, because the
        // mapping below needs no network access. setValue requires the main thread.
        isGettingComment.setValue(true);

        if (getCommentListResponses().size() > 0) {
            isGettingComment.setValue(false);

            List<Comment> commentList = new ArrayList<>();
            for (CommentListResponse response : getCommentListResponses()) {
                // Each response becomes a Comment whose creator name and image come from
                // getCreator(), with a fixed 0 and true as the last two arguments. The output
                // keeps the cache's order, so 3 cached responses give 3 comments in the same
                // order.
                commentList.add(new Comment(response.getId(),
                        response.getComment(),
                        response.getCreator().getName(),
                        response.getCreated(),
                        response.getCreator().getImage(),
                        0, true));
            }

            commentModelList.setValue(commentList);
        } else {
            // postValue delivers on the main thread later, so observers may see isGettingComment
            // turn false before the clear signal arrives.
            shouldClearCommentList.postValue(true);
            isGettingComment.setValue(false);
        }
    }

    public LiveData<CommentListResponse> getShouldAddCommentListLiveData() {
        return shouldAddCommentList;
    }

    public LiveData<Boolean> getShouldClearCommentListLiveData() {
        return shouldClearCommentList;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // size() counts only subscriptions still held, so dispose is skipped when none were ever
        // added.
        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
        }
    }

    /**
     * Only id and body go into the request: body becomes the comment text and id the survey it
     * belongs to.
     */
    public void postNewComment(String id, String body, String url) {
        isPostingComment.setValue(true);

        PollingCommentParam commentParam = new PollingCommentParam();
        commentParam.setComment(body);
        commentParam.setSurvey(id);

        // subscribeWith returns the observer itself, which is a Disposable, so it can be added to
        // disposables directly.
        disposables.add(commentRepository.postPollingComment(commentParam).subscribeWith(new DisposableSingleObserver<Response<CommentListResponse>>() {
            @Override
            public void onSuccess(@NonNull Response<CommentListResponse> response) {
                isPostingComment.setValue(false);
                // body() is passed on as is, so observers receive null when the reply carries no
                // body.
                shouldAddCommentList.postValue(response.body());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors reset the posting flag and report the failure through errorMessage.
                isPostingComment.setValue(false);
                errorMessage.setValue("");
            }
        }));
    }

    public void setCommentListResponses(ArrayList<CommentListResponse> commentListResponses) {
        // Replaces the cache by reference, so later calls to addCommentListResponses write into
        // the caller's list.
        this.commentListResponses = commentListResponses;
    }

    public void setArgsType(int type) {}
}
