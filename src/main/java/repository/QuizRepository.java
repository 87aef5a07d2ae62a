/*
 * Wraps quiz endpoints from QuizApiClient: categories, quizzes per category, quiz detail and two
 * kinds of answer submission. Each returns the raw Retrofit response in a Single that subscribes
 * on IO and emits on the Android main thread. One instance is created lazily.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import network.apiclient.QuizApiClient;
import network.postrequest.GetQuizResultParam;
import network.postrequest.SubmitQuizAnswerParam;
import network.response.GetQuizCategoryResponse;
import network.response.getquizlistresponse.GetQuizListResponse;
import network.response.getquizresult.GetQuizResult;

import retrofit2.Response;

public class QuizRepository {

    public static QuizRepository instance;

    public QuizApiClient quizApiClient;

    public QuizRepository() {
        quizApiClient = QuizApiClient.getInstance();
    }

    public static QuizRepository getInstance() {
        if (instance == null) {
            instance = new QuizRepository();
        }
        return instance;
    }

    /**
     * subscribeOn moves the upstream subscription to IO wherever it appears in the chain, so
     * placing it after observeOn still runs the request off the main thread while results arrive
     * on the main thread.
     */
    public Single<Response<List<GetQuizCategoryResponse>>> getQuizCategory() {
        return quizApiClient.getQuizCategory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The id is passed as a String and selects whose quiz list is fetched.
     */
    public Single<Response<List<GetQuizListResponse>>> getQuizList(String id) {
        return quizApiClient.getQuizList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same threading as the other quiz calls; the response wraps a single GetQuizListResponse.
     */
    public Single<Response<GetQuizListResponse>> getQuizDetail(String id) {
        return quizApiClient.getQuizDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Submits answers with SubmitQuizAnswerParam and returns the scored GetQuizResult.
     */
    public Single<Response<GetQuizResult>> submitQuizAnswer(String quizId, SubmitQuizAnswerParam param) {
        return quizApiClient.submitQuizAnswer(quizId, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Variant that takes GetQuizResultParam for the same quiz id and also returns a GetQuizResult.
     */
    public Single<Response<GetQuizResult>> submitQuizAnswerKnowledge(String quizId, GetQuizResultParam param) {
        return quizApiClient.submitQuizAnswerKnowledge(quizId, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

}
