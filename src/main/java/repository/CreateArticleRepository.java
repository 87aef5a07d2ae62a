/*
 * Sends a new article, made of a title, a description and five image File arguments, through
 * NewsApiClient. It reduces the reply to its ResponseBody, running the request on io and
 * delivering on the Android main thread.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import network.apiclient.NewsApiClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CreateArticleRepository {
    public static CreateArticleRepository instance;
    public NewsApiClient apiClient;

    public CreateArticleRepository() {
        apiClient = NewsApiClient.getInstance();
    }

    public static CreateArticleRepository getInstance() {
        if (instance == null) {
            instance = new CreateArticleRepository();
        }
        return instance;
    }

    public Single<ResponseBody> postArticle(String title, String description, File img0, File img1, File img2, File img3, File img4) {
        // subscribeOn applies wherever it sits in the chain, so the request still starts on io;
        // map follows observeOn and extracts the body on the main thread.
        return apiClient.postArticle(title, description, img0, img1, img2, img3, img4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .map(Response::body);

    }
}
