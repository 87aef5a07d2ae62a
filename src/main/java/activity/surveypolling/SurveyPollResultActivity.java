/*
 * Fetches one survey or poll by the int id in its intent. It draws the choice questions with each
 * option's percentage, and a button opens the comment screen with the comments from that same
 * response. The button starts disabled with a count of 0 and is enabled only after a successful
 * load, so it never opens with an unloaded list. The result is fetched again whenever the screen
 * restarts, which refreshes both the percentages and the comments. Errors only show a red snackbar
 * and leave the last shown data in place.
 */
package activity.surveypolling;

import activity.news.PollingCommentActivity;

import adaptor.SurveyPollResultQuestionAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.SurveyPollResultModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.CommentListResponse;
import network.response.getsurveypollresult.GetSurveyPollResult;
import network.response.getsurveypollresult.OptionsItem;
import network.response.getsurveypollresult.QuestionsItem;
import network.response.getsurveypollresult.SurveyObject;

import retrofit2.Response;

import utils.SnackbarMessage;

/**
 * The results of a poll or survey: each choice question with the share of the answers per option, and
 * its comments.
 */
public class SurveyPollResultActivity extends AppCompatActivity {
    public static final String ARG_ID = "id";
    public static final String ARG_SURVEY_NAME = "survey_name";
    public static final String ARG_TARGET_ANALYTIC_VIEW = "target_analytic_view";

    /**
     * The last survey shown; replaced on every successful load.
     */
    public SurveyObject survey;
    private int surveyId;
    /**
     * Replaced by a fresh copy on each load. The click listener reads this field at click time, so
     * it always passes the latest list.
     */
    private ArrayList<CommentListResponse> comments = new ArrayList<>();
    private RecyclerView resultList;
    private TextView nameText;
    private Button commentButton;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_poll_result);
        nameText = findViewById(R.id.tvSurveyPollResultName);
        resultList = findViewById(R.id.rvSurveyPollResult);
        commentButton = findViewById(R.id.btnSurveyPollResultComment);
        // A missing id reads as 0 and is still requested.
        surveyId = getIntent().getIntExtra(ARG_ID, 0);
        // The passed-in name shows at once and is overwritten by the server's name once loaded.
        nameText.setText(getIntent().getStringExtra(ARG_SURVEY_NAME));
        commentButton.setText(getString(R.string.fill_survey_poll_comments, 0));
        commentButton.setEnabled(false);
        commentButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, PollingCommentActivity.class);
            intent.putExtra(PollingCommentActivity.INTENT_KEY_POLLING_ID, String.valueOf(surveyId));
            intent.putParcelableArrayListExtra(PollingCommentActivity.INTENT_COMMENTS, comments);
            startActivity(intent);
        });
        loadResult();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the comments: the results and comments are read again.
        loadResult();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void loadResult() {
        // Loads are not cancelled by later ones; if two overlap, whichever response arrives last
        // is what the screen shows.
        disposables.add(NewRetrofitClient.createService(RetrofitEndpoint.class)
                .getSurveyPollResult(new SimpleRequestParam().getHeader(), String.valueOf(surveyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<GetSurveyPollResult>>() {
                    @Override
                    public void onSuccess(Response<GetSurveyPollResult> response) {
                        // A 2xx response with a null body or null survey is treated as a failure.
                        if (response.isSuccessful() && response.body() != null && response.body().getSurvey() != null) {
                            showResult(response.body().getSurvey());
                        } else {
                            showError(NewFillSurveyPollActivity.errorMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(NewFillSurveyPollActivity.errorMessage(e));
                    }
                }));
    }

    private void showResult(SurveyObject survey) {
        this.survey = survey;
        nameText.setText(survey.getName());
        // Text questions have no options to count, so only the choice questions are shown.
        List<SurveyPollResultModel.Question> questions = new ArrayList<>();
        for (QuestionsItem item : survey.getQuestions()) {
            if (item.getOptions() != null && !item.getOptions().isEmpty()) {
                // LinkedHashMap keeps the options in server order for display. An option text that
                // repeats keeps its first position but takes the later percentage.
                Map<String, Long> votes = new LinkedHashMap<>();
                for (OptionsItem option : item.getOptions()) {
                    votes.put(option.getOption(), option.getPercentage());
                }
                questions.add(new SurveyPollResultModel.Question(item.getTitle(), votes));
            }
        }
        // A new adapter is built on every load rather than the old one being updated.
        resultList.setAdapter(new SurveyPollResultQuestionAdapter(this, new SurveyPollResultModel(questions)));
        // Copied into a new ArrayList because the comment-screen extra needs an ArrayList; a null
        // list becomes empty, so the button then reads a count of 0.
        comments = survey.getSurveyComments() == null ? new ArrayList<>() : new ArrayList<>(survey.getSurveyComments());
        commentButton.setText(getString(R.string.fill_survey_poll_comments, comments.size()));
        commentButton.setEnabled(true);
    }

    private void showError(String message) {
        SnackbarMessage.getInstance().showSnackbar(this, SnackbarMessage.Key.RED, message);
    }
}
