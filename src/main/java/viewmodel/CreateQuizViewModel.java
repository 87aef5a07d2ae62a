/*
 * Holds the draft of a quiz as LiveData so that several creation screens can read and update one
 * shared state. Screens feed in the restriction, dates, reward, questions and categories through
 * the update methods. setDestination publishes the next fragment to show, handing it the stored
 * restriction or questions. submitQuizVerification checks the draft in a fixed order and posts the
 * first missing item to the error snackbar; only a complete draft is sent through the repository.
 * Category chips exist to be marked and sent only after getCategoryOptions has delivered them.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bean.CurrencySelection;

import com.root.skor.R;

import fragment.AddQuestionFragment;
import fragment.RestrictionCreationFragment;
import fragment.quiz.CreateQuizMenuFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.ChipModel;
import model.CurrencyModel;
import model.FillingQuestionModel;
import model.QuestionModel;
import model.RestrictionModel;

import network.postrequest.CreateQuizParam;
import network.response.GetQuizCategoryResponse;

import okhttp3.ResponseBody;

import repository.CreateQuizRepository;

import retrofit2.Response;

public class CreateQuizViewModel extends AndroidViewModel {

    /**
     * Repository singleton shared by the quiz submission and category requests; every request's
     * subscription is added to disposables.
     */
    private CreateQuizRepository repository;
    private CompositeDisposable disposables;

    private MutableLiveData<List<ChipModel>> quizCategories;
    private MutableLiveData<Fragment> quizNavigation;
    private MutableLiveData<RestrictionModel> restriction;
    /**
     * Both dates are null until picked; updateStartDate always clears endDate, so an end date must
     * be picked again after each new start date.
     */
    private MutableLiveData<Calendar> startDate, endDate;
    private MutableLiveData<List<QuestionModel>> questions;
    private MutableLiveData<List<FillingQuestionModel>> fillableQuestions;
    /**
     * openedOkDialog resets this to an empty string.
     */
    private MutableLiveData<String> simpleOkDialog;
    private MutableLiveData<Boolean> finishQuizCreation;
    private MutableLiveData<Boolean> successCreateQuiz;
    /**
     * Set to true by openSetRewardDialog and not reset in this class.
     */
    private MutableLiveData<Boolean> openSetRewardDialog;
    /**
     * Filled by rewardSelected; submitQuizVerification rejects the draft while it is null, which
     * saveQuiz relies on.
     */
    private MutableLiveData<CurrencyModel> rewardCurrency;
    private MutableLiveData<String> showErrorSnackbar;

    public CreateQuizViewModel(@NonNull Application application) {
        super(application);
        repository = CreateQuizRepository.getInstance();
        disposables = new CompositeDisposable();

        quizCategories = new MutableLiveData<>();
        quizNavigation = new MutableLiveData<>();
        restriction = new MutableLiveData<>();
        startDate = new MutableLiveData<>();
        endDate = new MutableLiveData<>();
        questions = new MutableLiveData<>();
        fillableQuestions = new MutableLiveData<>();
        simpleOkDialog = new MutableLiveData<>();
        finishQuizCreation = new MutableLiveData<>();
        openSetRewardDialog = new MutableLiveData<>();
        rewardCurrency = new MutableLiveData<>();
        showErrorSnackbar = new MutableLiveData<>();

        successCreateQuiz = new MutableLiveData<>();

    }

    public LiveData<Fragment> getQuizNavigationMutable() {
        return quizNavigation;
    }

    public LiveData<RestrictionModel> getRestrictionMutable() {
        return restriction;
    }

    public LiveData<Calendar> getStartDate() {
        return startDate;
    }

    public LiveData<Calendar> getEndDate() {
        return endDate;
    }

    /**
     * Returns the current start date, or null when none has been picked yet.
     */
    public Calendar getEndDateInitialCalendar() {
        return startDate.getValue();
    }

    public LiveData<List<QuestionModel>> getQuestionListMutable() {
        return questions;
    }

    public LiveData<List<FillingQuestionModel>> getFillableQuestionMutable() {
        return fillableQuestions;
    }

    public LiveData<String> getOpenSimpleOkDialog() {
        return simpleOkDialog;
    }

    public LiveData<Boolean> getIsFinishQuizCreation() {
        return finishQuizCreation;
    }

    public LiveData<Boolean> getOpenSetRewardDialog() {
        return openSetRewardDialog;
    }

    public LiveData<CurrencyModel> getRewardCurrency() {
        return rewardCurrency;
    }

    public LiveData<String> getShowErrorSnackbarMutable() {
        return showErrorSnackbar;
    }

    public LiveData<List<ChipModel>> getQuizCategoryMutable() {
        return quizCategories;
    }

    public LiveData<Boolean> getIsSuccessCreateQuiz() {
        return successCreateQuiz;
    }

    /**
     * Maps a step number to a new fragment: 0 gives the menu, 1 the restriction screen seeded with
     * the stored restriction, and 3 the question screen seeded with the stored questions. Any
     * other value, 2 included, leaves the current navigation value unchanged.
     */
    public void setDestination(int destination) {
        switch (destination) {
            case 0:
                quizNavigation.setValue(new CreateQuizMenuFragment());
                break;
            case 1:
                quizNavigation.setValue(RestrictionCreationFragment.newInstance(restriction.getValue()));
                break;
            case 3:
                quizNavigation.setValue(AddQuestionFragment.newInstance(questions.getValue(), 2));
                break;
        }
    }

    public void openedOkDialog() {
        simpleOkDialog.setValue("");
    }

    public void updateRestriction(RestrictionModel restrictionModel) {
        restriction.setValue(restrictionModel);
    }

    /**
     * Calendar months are zero-based, so month 0 is January; the time of day keeps whatever it was
     * when the method was called.
     */
    public void updateStartDate(int year, int month, int dayOfMonth) {
        Calendar newStartDate = Calendar.getInstance();
        newStartDate.set(year, month, dayOfMonth);

        startDate.setValue(newStartDate);
        endDate.setValue(null); // a new start date clears the chosen end date
    }

    /**
     * Same construction as the start date, but the start date is left untouched.
     */
    public void updateEndDate(int year, int month, int dayOfMonth) {
        Calendar newEndDate = Calendar.getInstance();
        newEndDate.set(year, month, dayOfMonth);

        endDate.setValue(newEndDate);
    }

    public void openSetRewardDialog() {
        openSetRewardDialog.setValue(true);
    }

    /**
     * Combines the amount and the chosen currency into one CurrencyModel so that saveQuiz can read
     * both together.
     */
    public void rewardSelected(long rewardAmount, CurrencySelection selectedCurrency) {
        rewardCurrency.setValue(new CurrencyModel(rewardAmount, selectedCurrency));
    }

    /**
     * The checks run in this order and stop at the first failure, so only one message is posted
     * per call. For example, with no categories and no restriction, only the categories message
     * appears. Only a null question list is rejected; an empty list passes.
     */
    public void submitQuizVerification(String title, List<ChipModel> selectedCategories) {
        if (selectedCategories.size() == 0)
            showErrorSnackbar.setValue("Categories is required");
        else if (restriction.getValue() == null)
            showErrorSnackbar.setValue(getApplication().getString(R.string.restriction_validation_empty_text));
        else if (startDate.getValue() == null)
            showErrorSnackbar.setValue(getApplication().getString(R.string.start_date_validation_empty_text));
        else if (endDate.getValue() == null)
            showErrorSnackbar.setValue(getApplication().getString(R.string.end_date_validation_empty_text));
        else if (title.isEmpty())
            showErrorSnackbar.setValue(getApplication().getString(R.string.quiz_title_validation_empty_text));
        else if (rewardCurrency.getValue() == null)
            showErrorSnackbar.setValue(getApplication().getString(R.string.reward_amount_required));
        else if (questions.getValue() == null)
            showErrorSnackbar.setValue(getApplication().getString(R.string.add_question_validation_empty_text));
        else {
            // Marks the fetched chips before saving, because saveQuiz sends the whole chip list
            // from quizCategories rather than the selectedCategories argument.
            updateSelectedCategories(selectedCategories);
            saveQuiz(title);
        }
    }

    /**
     * Sets each fetched chip's selected flag by whether selectedCategories contains it (ChipModel
     * equality) and then re-posts the same list so observers are notified. If categories were
     * never fetched, nothing changes.
     */
    public void updateSelectedCategories(List<ChipModel> selectedCategories){
        List<ChipModel> choices = getQuizCategoryMutable().getValue();
        if (choices != null) {
            for (ChipModel choice : choices) {
                if (selectedCategories.contains(choice))
                    choice.setSelected(true);
                else
                    choice.setSelected(false);
            }
            quizCategories.setValue(choices);
        }
    }

    public void updateQuestion(List<QuestionModel> question) {
        this.questions.setValue(question);
    }

    /**
     * Builds the request with the status fixed to "saved" and with the currency's key type. The
     * result is posted either to successCreateQuiz or to the error snackbar.
     */
    private void saveQuiz(String quizTitle) {
        CurrencyModel rewardInfo = rewardCurrency.getValue();
        CreateQuizParam param = new CreateQuizParam(
                quizTitle,
                "saved",
                rewardInfo.getRewardAmount(),
                rewardInfo.getCurrencySelection().getKeyType(),
                restriction.getValue(),
                startDate.getValue(),
                endDate.getValue(),
                quizCategories.getValue(),
                questions.getValue()
        );
        disposables.add(repository.submitQuiz(param)
                .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Response<ResponseBody> response) {
                        // Set only for a 2xx HTTP status; any other status shows an error.
                        if (response.isSuccessful())
                            successCreateQuiz.setValue(true);
                        else
                            showErrorSnackbar.setValue("Failed to create quiz");
                    }

                    // Failures show an error message on the screen.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        showErrorSnackbar.setValue("Failed to create quiz");
                    }
                }));
    }

    /**
     * Each outcome posts a value: the mapped chips, or an empty list when the body is null, the
     * status is not 2xx, or the request fails.
     */
    public void getCategoryOptions() {
        disposables.add(repository.getQuizCategory()
                .subscribeWith(new DisposableSingleObserver<Response<List<GetQuizCategoryResponse>>>() {
                    @Override
                    public void onSuccess(Response<List<GetQuizCategoryResponse>> response) {
                        List<GetQuizCategoryResponse> result = response.body();

                        if (result != null && response.isSuccessful()) {
                            List<ChipModel> choices = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {
                                GetQuizCategoryResponse getQuizCategoryResponse = result.get(i);
                                // Only the first category starts selected. For example, three
                                // returned categories give chips with selected flags true, false,
                                // false.
                                boolean isFirst = i == 0;
                                // The category id is narrowed to int for the chip.
                                choices.add(new ChipModel(getQuizCategoryResponse.getId().intValue(), getQuizCategoryResponse.getName(), isFirst));
                            }

                            quizCategories.setValue(choices);
                        } else {
                            quizCategories.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        quizCategories.setValue(new ArrayList<>());
                    }
                }));
    }

}
