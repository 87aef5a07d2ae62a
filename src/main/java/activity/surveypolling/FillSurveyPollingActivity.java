/*
 * Builds a QuestionModel, with every option unselected, for each question of the SurveyPolling
 * passed in, and hands the list to SurveyPollAdapter. The adapter reports selections and text
 * through the AdapterCallback methods, which write into the same models by position. submit
 * gathers each model's answer and sends them under the survey id. Success returns RESULT_OK and
 * closes; failure re-enables the button and shows the server's message.
 */
package activity.surveypolling;

import adaptor.SurveyPollAdapter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import bean.Question;
import bean.QuestionAnswer;
import bean.QuestionOption;
import bean.SurveyPolling;

import com.root.skor.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.QuestionModel;
import model.QuestionOptionsModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SubmitFilledSurveyPollParam;

import utils.SnackbarMessage;

/**
 * The survey of a training session (survey_polling_data): its questions answered and sent, then RESULT_OK
 * so the training finishes the session.
 */
public class FillSurveyPollingActivity extends AppCompatActivity implements SurveyPollAdapter.AdapterCallback {

    public static final String EXTRA_SURVEY_POLLING = "survey_polling_data";

    /**
     * Shared with the adapter. The question indexes in the callbacks are positions in this list.
     */
    public final List<QuestionModel> questions = new ArrayList<>();
    private SurveyPolling surveyPolling;
    private Button submitButton;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_survey_polling);
        // A missing extra gives an empty SurveyPolling, so surveyPolling itself is never null.
        surveyPolling = (SurveyPolling) getIntent().getSerializableExtra(EXTRA_SURVEY_POLLING);
        if (surveyPolling == null) {
            surveyPolling = new SurveyPolling();
        }
        ((TextView) findViewById(R.id.tvFillSurveyPollingTitle)).setText(surveyPolling.name);
        for (Question item : surveyPolling.questions) {
            QuestionModel question = new QuestionModel(item.id, item.title, item.type);
            for (QuestionOption option : item.options) {
                // Every option starts unselected; only ItemSelected changes that.
                question.addOption(new QuestionOptionsModel(option.option, false));
            }
            questions.add(question);
        }
        ((RecyclerView) findViewById(R.id.rvFillSurveyPolling)).setAdapter(new SurveyPollAdapter(this, questions, this));
        submitButton = findViewById(R.id.btnFillSurveyPollingSubmit);
        submitButton.setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        // clear disposes a send still in flight, so its callbacks do not run after the screen is
        // gone.
        disposables.clear();
        super.onDestroy();
    }

    private void submit() {
        List<QuestionAnswer> answers = new ArrayList<>();
        for (QuestionModel question : questions) {
            QuestionAnswer answer = question.getAnswer();
            // Questions whose getAnswer returns null are left out. Five questions with two nulls
            // send three answers.
            if (answer != null) {
                answers.add(answer);
            }
        }
        SubmitFilledSurveyPollParam param = new SubmitFilledSurveyPollParam();
        param.setParam(answers);
        // Disabled while the request runs so it cannot be sent twice. Only a failure enables it
        // again, because success closes the screen.
        submitButton.setEnabled(false);
        disposables.add(NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newSubmitFilledSurveyPoll(param.getHeader(), String.valueOf(surveyPolling.id), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitButton.setEnabled(true);
                        SnackbarMessage.getInstance().showSnackbar(FillSurveyPollingActivity.this,
                                SnackbarMessage.Key.RED, NewFillSurveyPollActivity.errorMessage(e));
                    }
                }));
    }

    @Override
    public void ItemSelected(boolean isCheck, int questionIndex, int itemIndex) {
        // Sets or clears the flag of one option by position; isCheck false unselects it.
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
        // Records which option of the question was chosen last.
        questions.get(question).lastSelected = itemIndex;
    }
}
