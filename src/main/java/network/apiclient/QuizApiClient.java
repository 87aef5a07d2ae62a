/*
 * Covers quiz categories, quiz lists and details, quiz creation and the two answer submissions.
 * Every call goes through one lazily created RetrofitEndpoint proxy with the header from
 * SimpleRequestParam. The usual path is category, then the list for a category id, then the detail
 * for a quiz id, then submitting answers. Both answer calls return a parsed GetQuizResult, while
 * creating a quiz returns only a raw body.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.CreateQuizParam;
import network.postrequest.GetQuizResultParam;
import network.postrequest.SimpleRequestParam;
import network.postrequest.SubmitQuizAnswerParam;
import network.response.GetQuizCategoryResponse;
import network.response.getquizlistresponse.GetQuizListResponse;
import network.response.getquizresult.GetQuizResult;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class QuizApiClient {
    public static QuizApiClient instance;

    public static QuizApiClient getInstance() {
        if (instance == null)
            instance = new QuizApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public QuizApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    // All quiz categories, pagination off
    public Single<Response<List<GetQuizCategoryResponse>>> getQuizCategory() {
        return endpoint.getNewQuizCategory(requestParam.getHeader(), false);
    }

    /**
     * categoryId is passed as a String, as received, with no check for null or empty values.
     */
    public Single<Response<List<GetQuizListResponse>>> getQuizList(String categoryId) {
        return endpoint.getNewQuizList(requestParam.getHeader(), categoryId);
    }

    /**
     * Returns a single GetQuizListResponse, the same type used for each item of getQuizList.
     */
    public Single<Response<GetQuizListResponse>> getQuizDetail(String quizId) {
        return endpoint.getNewQuizDetail(requestParam.getHeader(), quizId);
    }

    /**
     * Despite its name, this posts a CreateQuizParam to newCreateQuiz, which creates a quiz rather
     * than answering one.
     */
    public Single<Response<ResponseBody>> submitQuiz(CreateQuizParam param) {
        return endpoint.newCreateQuiz(requestParam.getHeader(), param);
    }

    /**
     * Keyed by quizId with a SubmitQuizAnswerParam body. The knowledge variant below uses a
     * session id and a GetQuizResultParam instead.
     */
    public Single<Response<GetQuizResult>> submitQuizAnswer(String quizId, SubmitQuizAnswerParam param) {
        return endpoint.newSubmitQuizAnswer(requestParam.getHeader(), quizId, param);
    }

    // Answers to the quiz of a knowledge (training) session
    public Single<Response<GetQuizResult>> submitQuizAnswerKnowledge(String sessionId, GetQuizResultParam param) {
        return endpoint.submitQuizAnswer(requestParam.getHeader(), sessionId, param);
    }
}
