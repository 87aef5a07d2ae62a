/*
 * Loads the quiz named by the "quizId" extra, turns its questions into QuizQuestion objects and
 * shows them one at a time, keeping each answer keyed by question id. nextPressed and backPressed
 * move currentIndex through the list, and passing the last question builds the submission for the
 * view model. The view model's result comes back through the observer set up in onCreate. That
 * observer can fire before the quiz has loaded, for example when a retained view model still holds
 * an earlier result, so showResult parks the result in pendingResult and showQuiz shows it once
 * quizModel exists.
 */
package activity.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import bean.QuizQuestion;

import com.google.gson.Gson;
import com.root.skor.R;

import fragment.quiz.QuizFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.QuizModel;
import model.QuizResultModel;

import network.postrequest.SubmitQuizAnswerParam;
import network.response.getquizlistresponse.GetQuizListResponse;
import network.response.getquizlistresponse.ReadTopicsItem;
import network.response.getsurveypolllistresponse.QuestionsItem;

import org.json.JSONException;
import org.json.JSONObject;

import repository.QuizRepository;

import retrofit2.Response;

import viewmodel.QuizResultViewModel;

/**
 * Plays the quiz of the "quizId" extra: one QuizFragment per question, then the answers go to
 * QuizResultViewModel and its result (score and reward) is shown.
 */
public class FillingQuizActivity extends AppCompatActivity implements QuizFragment.OnFragmentInteractionListener {

    public TextView titleText;
    public TextView resultText;
    public View questionHolder;
    public Button doneButton;

    public QuizResultViewModel viewModel;
    public QuizModel quizModel;
    public List<QuizQuestion> questions = new ArrayList<>();
    /**
     * Keyed by question id, not by position. A question that was never answered has no entry, so
     * answers.get returns null for it.
     */
    public Map<Integer, String> answers = new HashMap<>();
    /**
     * Position in questions of the question now on screen. showQuestion sets it, and nextPressed
     * and backPressed step it by one.
     */
    public int currentIndex;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A result that arrived while quizModel was still null. When it is set, showQuiz shows it in
     * place of the questions.
     */
    private QuizResultModel pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filling_quiz);
        bindViews();

        viewModel = new ViewModelProvider(this).get(QuizResultViewModel.class);
        viewModel.getQuizTitleMutable().observe(this, titleText::setText);
        // May fire before fetchQuiz has finished; showResult handles that case by holding the
        // result until the quiz is loaded.
        viewModel.getQuizResultModelMutable().observe(this, this::showResult);
        viewModel.getResponseFailure().observe(this, this::showMessage);

        fetchQuiz(getIntent().getStringExtra("quizId"));
    }

    @Override
    protected void onDestroy() {
        // Disposes the fetch still in flight, so its callbacks do not touch the views of a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    private void bindViews() {
        titleText = findViewById(R.id.tvFillingQuizTitle);
        resultText = findViewById(R.id.tvFillingQuizResult);
        questionHolder = findViewById(R.id.flFillingQuizHolder);
        doneButton = findViewById(R.id.btnFillingQuizDone);
        // The button appears only through showMessage, so it simply closes the screen after an
        // error or a result.
        doneButton.setOnClickListener(v -> finish());
    }

    private void fetchQuiz(String quizId) {
        disposables.add(QuizRepository.getInstance().getQuizDetail(quizId)
                .subscribeWith(new DisposableSingleObserver<Response<GetQuizListResponse>>() {
                    @Override
                    public void onSuccess(Response<GetQuizListResponse> response) {
                        GetQuizListResponse quiz = response.body();
                        // A failed HTTP status, an empty body and a missing or empty question list
                        // all lead to the same message. The empty-list check also keeps
                        // showQuestion(0) from reading index 0 of an empty list.
                        if (!response.isSuccessful() || quiz == null || quiz.getQuestions() == null || quiz.getQuestions().isEmpty()) {
                            showMessage(getString(R.string.quiz_not_available));
                            return;
                        }
                        showQuiz(quiz);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(getString(R.string.quiz_not_available));
                    }
                }));
    }

    private void showQuiz(GetQuizListResponse quiz) {
        List<String> topics = new ArrayList<>();
        for (ReadTopicsItem item : quiz.getReadTopics()) {
            topics.add(item.getName());
        }
        quizModel = new QuizModel(quiz.getId(), quiz.getName(), quiz.getPoints(), quiz.isIsCompleted(), quiz.getQuizScore(),
                quiz.getCurrency().getName(), quiz.getEnd(), topics, quiz.getQuestions());
        titleText.setText(quizModel.getTitle());
        // A result that is already known takes the place of the questions, and none are built.
        if (pendingResult != null) {
            showResult(pendingResult);
            return;
        }
        Gson gson = new Gson();
        for (QuestionsItem item : quiz.getQuestions()) {
            try {
                // Each item is written to JSON with Gson and read back through QuizQuestion's
                // JSONObject constructor. The first item that fails stops the whole quiz with the
                // not-available message.
                questions.add(new QuizQuestion(new JSONObject(gson.toJson(item))));
            } catch (JSONException e) {
                showMessage(getString(R.string.quiz_not_available));
                return;
            }
        }
        showQuestion(0);
    }

    private void showQuestion(int index) {
        currentIndex = index;
        // index must lie within 0 to size minus 1. nextPressed and backPressed check the bounds
        // before calling.
        QuizQuestion question = questions.get(index);
        Bundle args = new Bundle();
        args.putParcelable("theQuestion", question);
        args.putInt("questionIndex", index);
        // Passes the answer already given for this question id, or null if there is none, so
        // moving back to a question carries its earlier choice.
        args.putString("selectedAnswer", answers.get(question.id));
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        // The fragment is replaced without a back-stack entry, so moving between questions goes
        // only through nextPressed and backPressed.
        getSupportFragmentManager().beginTransaction().replace(R.id.flFillingQuizHolder, fragment).commit();
    }

    private void showMessage(String message) {
        // Used both for errors and for the final result: the question area is hidden and the text
        // and Done button are shown.
        questionHolder.setVisibility(View.GONE);
        resultText.setText(message);
        resultText.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
    }

    private void showResult(QuizResultModel result) {
        if (quizModel == null) {
            pendingResult = result;
            return;
        }
        // A quiz marked as taken before shows the earned-before text. Otherwise the reward line is
        // built from the result's points and currency.
        String reward = quizModel.isQuizTaken() ? getString(R.string.quiz_result_earned_before)
                : getString(R.string.quiz_result_reward, result.points, result.currency);
        showMessage(getString(R.string.quiz_result_score, result.result) + "\n" + reward);
    }

    @Override
    public void nextPressed() {
        // With three questions, indexes 0 and 1 advance to the next question, and index 2 falls
        // through to submission.
        if (currentIndex < questions.size() - 1) {
            showQuestion(currentIndex + 1);
            return;
        }
        SubmitQuizAnswerParam param = new SubmitQuizAnswerParam();
        for (QuizQuestion question : questions) {
            // Every question is included in the submission; an unanswered one is added with a null
            // answer.
            param.addAnswer(question.id, answers.get(question.id));
        }
        // init must come before getQuizResult. The result then arrives through the observer
        // registered in onCreate and reaches showResult.
        viewModel.init(param, quizModel);
        viewModel.getQuizResult();
    }

    @Override
    public void backPressed() {
        // Going back from the first question closes the activity.
        if (currentIndex > 0) {
            showQuestion(currentIndex - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onAnswerPressed(int question, int index, String answer) {
        // Answering again overwrites the earlier answer for the same question id. The option index
        // is not stored.
        answers.put(question, answer);
    }
}
