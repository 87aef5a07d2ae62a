/*
 * Declares the Retrofit endpoints for trainings: loading one training and the filtered training
 * list, reserving a training, and the per-session start, check-in, check-out and finish actions.
 * Every method takes the request headers as a map from the caller. Most return a Call, which the
 * caller must execute or enqueue. The list returns an RxJava Single wrapping the Response, so HTTP
 * error codes arrive as a value to test with isSuccessful; its is_completed flag is primitive and
 * always sent.
 */
package network;

import bean.Training;

import com.google.gson.JsonElement;

import io.reactivex.Single;

import java.util.Map;

import network.response.KnowledgeListResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Training (knowledge) endpoints. The session actions answer with a JSON object on success or a
 * JSON array whose first element is the message, hence JsonElement.
 */
public interface KnowledgeService {

    /**
     * The path id here is a training id; the session endpoints below take a session id instead.
     */
    @GET("events/api/training/{id}/")
    Call<Training> getDetailTraining(@Path("id") int trainingId, @HeaderMap Map<String, String> header);

    /**
     * No body; the session id in the path is the whole request.
     */
    @POST("events/api/training_session/{id}/start_session/")
    Call<JsonElement> startSessionTraining(@Path("id") int sessionId, @HeaderMap Map<String, String> header);

    /**
     * The body carries coordinates ("lng,lat") and the scanned password.
     */
    @POST("events/api/training_session/{id}/check_in/")
    Call<JsonElement> checkInSession(@Path("id") int sessionId, @Body Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * Same body type as check-in; its keys are chosen by the caller.
     */
    @POST("events/api/training_session/{id}/check_out/")
    Call<JsonElement> checkOutSession(@Path("id") int sessionId, @Body Map<String, String> params, @HeaderMap Map<String, String> header);

    /**
     * The body carries the reservation state, like the event rsvp endpoint.
     */
    @POST("events/api/training/{id}/rsvp/")
    Call<JsonElement> reserveTraining(@Path("id") int trainingId, @Body Map<String, Integer> params, @HeaderMap Map<String, String> header);

    /**
     * Like start, this carries no body.
     */
    @POST("events/api/training_session/{id}/finish_session/")
    Call<JsonElement> finishSessionTraining(@Path("id") int sessionId, @HeaderMap Map<String, String> header);

    /**
     * Trainings of a topic, either still open or already completed by the user. A null topic is
     * left out of the query.
     */
    @GET("events/api/training/")
    Single<Response<KnowledgeListResponse>> getTrainingList(@HeaderMap Map<String, String> header,
                                                            @Query("topic") Integer topicId,
                                                            @Query("is_completed") boolean isCompleted);
}
