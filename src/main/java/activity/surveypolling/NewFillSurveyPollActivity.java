/*
 * Loads the detail once with its questions when created. Each restart reloads it without the
 * questions, so only the like state and the comments are refreshed. The like, comment and submit
 * buttons stay disabled until the first detail arrives, because toggleLike and submit read from
 * detail. likeId and likeCount hold the like state locally and change by one on each successful
 * toggle, with no reload. Submitting posts a sticky refresh event, then either opens the poll
 * results or shows a toast, and closes the screen.
 */
package activity.surveypolling;

import activity.news.PollingCommentActivity;

import adaptor.SurveyPollAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import bean.QuestionAnswer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.root.skor.R;

import event.RefreshSurveyPollList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.QuestionModel;
import model.QuestionOptionsModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.LikePollParam;
import network.postrequest.SimpleRequestParam;
import network.postrequest.SubmitFilledSurveyPollParam;
import network.response.CommentListResponse;
import network.response.getsurveypolldetailresponse.GetSurveyPollDetail;
import network.response.getsurveypolldetailresponse.OptionsItem;
import network.response.getsurveypolldetailresponse.QuestionsItem;
import network.response.likearticle.LikeArticleResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

import utils.GsonHelper;
import utils.SnackbarMessage;

/**
 * The form of one survey (type 0) or poll (type 1), by its id: its questions answered and sent, its like,
 * and its comments. A sent poll goes on to its results.
 */
public class NewFillSurveyPollActivity extends AppCompatActivity implements SurveyPollAdapter.AdapterCallback {

    public static final String EXTRA_ID = "id";
    /**
     * Value 1 opens the results after submitting. Any other value, including the default 0, shows
     * a toast instead.
     */
    public static final String EXTRA_TYPE = "type";

    public final List<QuestionModel> questions = new ArrayList<>();
    /**
     * Null until the first detail has loaded. onRestart, toggleLike and the submit callback all
     * depend on it.
     */
    public GetSurveyPollDetail detail;
    private String surveyId;
    private int type;
    /**
     * Id of the user's like, used for unliking. Null means not liked.
     */
    private String likeId;
    /**
     * Kept locally: each like or unlike that succeeds adds or removes one instead of reloading.
     */
    private int likeCount;
    /**
     * Rebuilt from every detail load. The comment screen receives it, and its size is shown on the
     * button.
     */
    private ArrayList<CommentListResponse> comments = new ArrayList<>();
    private RetrofitEndpoint endpoint;
    private SurveyPollAdapter adapter;
    private TextView titleText, rewardText;
    private Button likeButton, commentButton, submitButton;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fill_survey_poll);
        titleText = findViewById(R.id.tvFillSurveyPollTitle);
        rewardText = findViewById(R.id.tvFillSurveyPollReward);
        likeButton = findViewById(R.id.btnFillSurveyPollLike);
        commentButton = findViewById(R.id.btnFillSurveyPollComment);
        submitButton = findViewById(R.id.btnFillSurveyPollSubmit);
        surveyId = getIntent().getStringExtra(EXTRA_ID);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);

        adapter = new SurveyPollAdapter(this, questions, this);
        ((RecyclerView) findViewById(R.id.rvFillSurveyPoll)).setAdapter(adapter);
        likeButton.setOnClickListener(v -> toggleLike());
        commentButton.setOnClickListener(v -> openComments());
        submitButton.setOnClickListener(v -> submit());
        likeButton.setEnabled(false);
        commentButton.setEnabled(false);
        // These stay disabled until showDetail has set detail, so no click can reach a null
        // detail.
        submitButton.setEnabled(false);
        // true on the first load so the questions are built.
        loadDetail(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the comments: their list and count, and the likes, are read again; the answers stay.
        if (detail != null) {
            loadDetail(false);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void loadDetail(boolean withQuestions) {
        disposables.add(endpoint.getNewSurveyPollDetail(new SimpleRequestParam().getHeader(), surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<GetSurveyPollDetail>>() {
                    @Override
                    public void onSuccess(Response<GetSurveyPollDetail> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            showDetail(response.body(), withQuestions);
                        } else {
                            // A failed HTTP status or an empty body shows the server's message
                            // when there is one.
                            showError(errorMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(errorMessage(e));
                    }
                }));
    }

    private void showDetail(GetSurveyPollDetail detail, boolean withQuestions) {
        this.detail = detail;
        titleText.setText(detail.getName());
        rewardText.setText(getString(R.string.fill_survey_poll_reward, detail.getPoints(), detail.getCurrency().getName()));
        // A null value means not liked. Any other value becomes the like id as text.
        likeId = detail.getLiked() == null ? null : String.valueOf(detail.getLiked());
        likeCount = detail.getTotalLike();
        // The detail's comments are plain JSON maps; the comment screen takes them as CommentListResponse.
        Gson gson = new Gson();
        // Writes the comments to JSON and reads them back as a CommentListResponse list. A null
        // comment list becomes an empty list, so comments is never null and its count can be 0.
        comments = gson.fromJson(gson.toJson(detail.getSurveyComments() == null ? new ArrayList<>() : detail.getSurveyComments()),
                new TypeToken<ArrayList<CommentListResponse>>() {}.getType());
        // The like and comment state is refreshed on every load; the questions change only when
        // withQuestions is true.
        showLikeAndComments();
        if (withQuestions) {
            // Cleared first so a reload does not append a second copy of each question. A question
            // with no options keeps an empty option list.
            questions.clear();
            if (detail.getQuestions() != null) {
                for (QuestionsItem item : detail.getQuestions()) {
                    QuestionModel question = new QuestionModel(item.getId(), item.getTitle(), item.getType());
                    if (item.getOptions() != null) {
                        for (OptionsItem option : item.getOptions()) {
                            question.addOption(new QuestionOptionsModel(option.getOption(), false));
                        }
                    }
                    questions.add(question);
                }
            }
            adapter.notifyAdapter(questions);
            // A completed survey keeps submit disabled and labelled as completed. Reloads on
            // restart leave the button unchanged.
            submitButton.setEnabled(!detail.isIsCompleted());
            if (detail.isIsCompleted()) {
                submitButton.setText(R.string.fill_survey_poll_completed);
            }
        }
    }

    private void showLikeAndComments() {
        // The count fills the format of both the like and the liked text.
        likeButton.setText(getString(likeId == null ? R.string.fill_survey_poll_like : R.string.fill_survey_poll_liked, likeCount));
        commentButton.setText(getString(R.string.fill_survey_poll_comments, comments.size()));
        // Enables the like button again after every like or unlike request, whether it worked or
        // failed.
        likeButton.setEnabled(true);
        commentButton.setEnabled(true);
    }

    private void submit() {
        List<QuestionAnswer> answers = new ArrayList<>();
        for (QuestionModel question : questions) {
            // As in the training survey, questions whose answer is null are not sent.
            QuestionAnswer answer = question.getAnswer();
            if (answer != null) {
                answers.add(answer);
            }
        }
        SubmitFilledSurveyPollParam param = new SubmitFilledSurveyPollParam();
        param.setParam(answers);
        submitButton.setEnabled(false);
        disposables.add(endpoint.newSubmitFilledSurveyPoll(param.getHeader(), surveyId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // A sticky event stays on the bus, so a list screen that registers later
                        // still receives the refresh.
                        EventBus.getDefault().postSticky(new RefreshSurveyPollList());
                        // A poll opens its results with its id and name. A survey shows a toast.
                        // The form closes in both cases.
                        if (type == 1) {
                            Intent intent = new Intent(NewFillSurveyPollActivity.this, SurveyPollResultActivity.class);
                            intent.putExtra(SurveyPollResultActivity.ARG_ID, detail.getId());
                            intent.putExtra(SurveyPollResultActivity.ARG_SURVEY_NAME, detail.getName());
                            startActivity(intent);
                        } else {
                            Toast.makeText(NewFillSurveyPollActivity.this, R.string.fill_survey_poll_sent, Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitButton.setEnabled(true);
                        showError(errorMessage(e));
                    }
                }));
    }

    private void toggleLike() {
        // Disabled until the request ends so a like and an unlike cannot overlap. Every path ends
        // in showLikeAndComments, which enables it again.
        likeButton.setEnabled(false);
        SimpleRequestParam header = new SimpleRequestParam();
        if (likeId != null) {
            disposables.add(endpoint.pollingUnlikeArticle(likeId, header.getHeader())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            likeId = null;
                            // For example, liked with 10 likes becomes not liked with 9.
                            likeCount--;
                            showLikeAndComments();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed unlike keeps likeId and likeCount as they were.
                            showLikeAndComments();
                            showError(errorMessage(e));
                        }
                    }));
            return;
        }
        // Null when the detail has no organization; an empty string is sent in that case.
        String organization = detail.getOrganization() == null ? null : detail.getOrganization().getName();
        // The form fields can't be null.
        LikePollParam param = new LikePollParam(detail.getId(), detail.getName() == null ? "" : detail.getName(),
                organization == null ? "" : organization);
        disposables.add(endpoint.pollingLikeArticle(param.getHeader(), param.getFormParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<LikeArticleResponse>>() {
                    @Override
                    public void onSuccess(Response<LikeArticleResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The id of the new like is kept for a later unlike, and the count
                            // goes up by one.
                            likeId = response.body().getId();
                            likeCount++;
                        } else {
                            // A failed status leaves the state as not liked.
                            showError(errorMessage(response));
                        }
                        showLikeAndComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLikeAndComments();
                        showError(errorMessage(e));
                    }
                }));
    }

    private void openComments() {
        Intent intent = new Intent(this, PollingCommentActivity.class);
        intent.putExtra(PollingCommentActivity.INTENT_KEY_POLLING_ID, surveyId);
        // Passes the comments loaded with the detail. The reload in onRestart then updates their
        // count after returning.
        intent.putParcelableArrayListExtra(PollingCommentActivity.INTENT_COMMENTS, comments);
        startActivity(intent);
    }

    private void showError(String message) {
        SnackbarMessage.getInstance().showSnackbar(this, SnackbarMessage.Key.RED, message);
    }

    /** The server's message in a failed answer, else the general one. */
    static String errorMessage(Response<?> response) {
        String body = null;
        try {
            // A failed read of the error body leaves body null, which gives the general message.
            body = response.errorBody() == null ? null : response.errorBody().string();
        } catch (IOException ignored) {
        }
        return GsonHelper.getGeneralApiErrorMessage(body);
    }

    static String errorMessage(Throwable e) {
        // An HttpException that carries a response uses that response's error body. Any other
        // failure, such as a network error, gets the general message.
        return e instanceof HttpException && ((HttpException) e).response() != null
                ? errorMessage(((HttpException) e).response()) : GsonHelper.getGeneralApiErrorMessage(null);
    }

    @Override
    public void ItemSelected(boolean isCheck, int questionIndex, int itemIndex) {
        // Sets or clears the selection flag of one option, found by its question and option
        // positions.
        questions.get(questionIndex).getQuestionOptions().get(itemIndex).setSelected(isCheck);
    }

    @Override
    public void OnQuestionTextChanged(int index, String value) {
        // The adapter has already stored the text in the question.
    }

    @Override
    public void OnTextOtherChanged(int question, int index, String value) {
        // The other-text is stored per question, and the index argument is not used.
        questions.get(question).otherMultiChoiceTextValue = value;
    }

    @Override
    public void SetLastSelected(int question, int itemIndex) {
        // Records the position of the option chosen last in that question.
        questions.get(question).lastSelected = itemIndex;
    }
}
