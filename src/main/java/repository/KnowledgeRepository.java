/*
 * Fetches paged lists of new and completed knowledge items through KnowledgeApiClient, running
 * each request on the io scheduler, observing on the Android main thread and emitting only the
 * response body.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.KnowledgeApiClient;
import network.response.KnowledgeListResponse;

import retrofit2.Response;

public class KnowledgeRepository {
    public static KnowledgeRepository instance = null;
    public final KnowledgeApiClient knowledgeApiClient;

    public KnowledgeRepository() {
        knowledgeApiClient = KnowledgeApiClient.getInstance();
    }

    public static KnowledgeRepository getInstance() {
        if (instance == null) {
            instance = new KnowledgeRepository();
        }

        return instance;
    }

    /**
     * Both methods yield the same KnowledgeListResponse type. page is passed unchanged, and a null
     * body from an error status makes the Single fail.
     */
    public Single<KnowledgeListResponse> getCompletedKnowledge(Integer page) {
        return knowledgeApiClient.getCompletedKnowledge(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<KnowledgeListResponse> getNewKnowledge(Integer page) {
        return knowledgeApiClient.getNewKnowledge(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }
}
