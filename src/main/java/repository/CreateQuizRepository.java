/*
 * Collects data from two clients: organisation departments from BasicInfoApiClient, and quiz
 * categories plus quiz submission from QuizApiClient. Each call moves to the io scheduler,
 * delivers on the Android main thread, and returns the raw Retrofit Response untouched.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import network.apiclient.BasicInfoApiClient;
import network.apiclient.QuizApiClient;
import network.postrequest.CreateQuizParam;
import network.response.GetQuizCategoryResponse;
import network.response.getorganizationdept.GetOrganizationDept;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CreateQuizRepository {

    public static CreateQuizRepository instance;
    public QuizApiClient quizApiClient;
    public BasicInfoApiClient basicInfoApiClient;

    /**
     * Both clients come from their own getInstance at construction, so the shared repository holds
     * one of each.
     */
    public CreateQuizRepository() {
        quizApiClient = QuizApiClient.getInstance();
        basicInfoApiClient = BasicInfoApiClient.getInstance();
    }

    public static CreateQuizRepository getInstance() {
        if (instance == null) {
            instance = new CreateQuizRepository();
        }

        return instance;
    }

    public Single<Response<List<GetOrganizationDept>>> getOrganizationDept() {
        return basicInfoApiClient.getOrganizationDept().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Single<Response<List<GetQuizCategoryResponse>>> getQuizCategory() {
        return quizApiClient.getQuizCategory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The submit reply is an untyped ResponseBody inside the Response, so the caller reads the
     * status and content itself.
     */
    public Single<Response<ResponseBody>> submitQuiz(CreateQuizParam param) {
        return quizApiClient.submitQuiz(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
