/*
 * Fetches training lists for a topic through KnowledgeService rather than RetrofitEndpoint. Both
 * public methods call the same getTrainingList and differ only in the boolean they pass. The
 * shared instance is created lazily by getInstance, and each call attaches the header read from
 * SimpleRequestParam at call time.
 */
package network.apiclient;

import io.reactivex.Single;

import network.KnowledgeService;
import network.NewRetrofitClient;
import network.postrequest.SimpleRequestParam;
import network.response.KnowledgeListResponse;

import retrofit2.Response;

public class KnowledgeApiClient {
    public static KnowledgeApiClient instance;

    public static KnowledgeApiClient getInstance() {
        if (instance == null)
            instance = new KnowledgeApiClient();

        return instance;
    }

    public KnowledgeService service;
    public SimpleRequestParam requestParam;

    public KnowledgeApiClient() {
        service = NewRetrofitClient.createService(KnowledgeService.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Passes true for the flag. getNewKnowledge passes false for the same topicId, and topicId is
     * forwarded even when null.
     */
    public Single<Response<KnowledgeListResponse>> getCompletedKnowledge(Integer topicId) {
        return service.getTrainingList(requestParam.getHeader(), topicId, true);
    }

    public Single<Response<KnowledgeListResponse>> getNewKnowledge(Integer topicId) {
        return service.getTrainingList(requestParam.getHeader(), topicId, false);
    }
}
