/*
 * Fetches and publishes a quiz's result after the user has answered it. init stores the submitted
 * answers and the quiz and publishes the quiz title. getQuizResult then sends those answers for
 * the stored quiz and turns the reply into a QuizResultModel. getQuizResultKnowledge is a separate
 * path: it takes the quiz id and answer parameters directly and passes the raw GetQuizResult on.
 * Both paths report transport errors through responseFailure, and their subscriptions are held in
 * disposables until onCleared.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import model.QuizModel;
import model.QuizResultModel;

import network.postrequest.GetQuizResultParam;
import network.postrequest.SubmitQuizAnswerParam;
import network.response.getquizresult.GetQuizResult;

import repository.QuizRepository;

import retrofit2.Response;

public class QuizResultViewModel extends ViewModel {
    public CompositeDisposable disposables = new CompositeDisposable();
    public QuizRepository quizRepository = QuizRepository.getInstance();
    /**
     * Set by init. getQuizResult does nothing while it is null.
     */
    public SubmitQuizAnswerParam submitParam;
    public QuizModel quizModel;

    public MutableLiveData<QuizResultModel> quizResultModelMutable = new MutableLiveData<>();
    public MutableLiveData<String> quizTitle = new MutableLiveData<>();
    public MutableLiveData<String> responseFailure = new MutableLiveData<>();
    public MutableLiveData<GetQuizResult> responseSuccessQuizKnowledge = new MutableLiveData<>();

    public QuizModel getQuizModel() {
        return quizModel;
    }

    public void getQuizResult() {
        if (submitParam != null) {
            // The quiz id sent is taken from the quizModel given to init and converted to a
            // string.
            disposables.add(quizRepository.submitQuizAnswer(String.valueOf(quizModel.getId()), submitParam).subscribeWith(new DisposableSingleObserver<Response<GetQuizResult>>() {
                @Override
                public void onSuccess(@io.reactivex.annotations.NonNull Response<GetQuizResult> response) {
                    GetQuizResult getQuizResult = response.body();
                    // A non-2xx reply or an empty body publishes nothing. Only transport errors
                    // reach responseFailure.
                    if (getQuizResult != null && response.isSuccessful()) {
                        // The result is cast to int for QuizResultModel. The quiz id and points
                        // are passed as strings, together with the currency name.
                        quizResultModelMutable.setValue(new QuizResultModel((int) getQuizResult.getResult(), getQuizResult.getQuiz().getUserAnswerCount(), String.valueOf(getQuizResult.getQuiz().getId()), String.valueOf(getQuizResult.getQuiz().getPoints()), getQuizResult.getQuiz().getCurrency().getName()));
                    }
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    // postValue may be called from any thread, and the message is delivered on the
                    // main thread later.
                    responseFailure.postValue("Failure get quiz result");
                }
            }));
        }
    }

    public void getQuizResultKnowledge(Integer currentQuizId, GetQuizResultParam getQuizResultParam){
        // A null parameter makes the call do nothing, so observers get no update at all.
        if (getQuizResultParam != null) {
            disposables.add(quizRepository.submitQuizAnswerKnowledge(String.valueOf(currentQuizId), getQuizResultParam)
                    .subscribeWith(new DisposableSingleObserver<Response<GetQuizResult>>() {
                        @Override
                        public void onSuccess(@NonNull Response<GetQuizResult> responseSuccess) {
                            // The body is passed on without an HTTP status check, so observers
                            // receive null when the reply has no body.
                            responseSuccessQuizKnowledge.postValue(responseSuccess.body());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Uses setValue, unlike the other failure path, so this callback must
                            // run on the main thread.
                            responseFailure.setValue("Failure get quiz result");
                        }
                    }));
        }
    }

    public LiveData<QuizResultModel> getQuizResultModelMutable() {
        return quizResultModelMutable;
    }

    public LiveData<String> getQuizTitleMutable() {
        return quizTitle;
    }

    public LiveData<String> getResponseFailure() {
        return responseFailure;
    }

    public LiveData<GetQuizResult> getResponseSuccessQuizKnowledge() {
        return responseSuccessQuizKnowledge;
    }

    public void init(SubmitQuizAnswerParam submitParam, QuizModel quizModel) {
        this.submitParam = submitParam;
        this.quizModel = quizModel;
        // quizModel must be non-null, because its title is read straight away.
        quizTitle.setValue(quizModel.getTitle());
    }

    @Override
    public void onCleared() {
        super.onCleared();

        if (disposables.size() > 0) {
            disposables.dispose();
        }
    }
}
