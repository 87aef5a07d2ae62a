/*
 * A singleton for events: detail, the upcoming list and RSVP changes. Only the list is cached.
 * eventListCache holds the last good reply on the shared instance, so any caller asking without
 * force gets that same Response with no network call.
 */
package network.apiclient;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ChangeRsvpEventParam;
import network.postrequest.SimpleRequestParam;
import network.response.changersvpresponse.ChangeRsvpResponse;
import network.response.geteventdetail.GetEventDetail;
import network.response.geteventlist.GetEventList;

import retrofit2.Response;

public class EventApiClient {
    public static EventApiClient instance;

    public static EventApiClient getInstance() {
        if (instance == null)
            instance = new EventApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;
    // Last successful event list, reused until a forced refresh
    public Response<GetEventList> eventListCache;

    public EventApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    public Single<Response<GetEventDetail>> getEventDetail(String eventId) {
        return endpoint.newGetEventDetail(requestParam.getHeader(), eventId);
    }

    // Upcoming events, paged by the server; a cached list is returned unless isForceRefresh
    public Single<Response<GetEventList>> getEventList(boolean isForceRefresh) {
        // Without a forced refresh, a cached reply is emitted at once through Single.just. The
        // first call, with nothing cached, always goes to the network.
        if (!isForceRefresh && eventListCache != null)
            return Single.just(eventListCache);

        return endpoint.getUpcomingEventList(requestParam.getHeader(), true, null)
                .doOnSuccess(response -> {
                    // Only a 2xx reply with a body replaces the cache. An error code, an empty
                    // body or a failed request leaves the previous list in place, so a later
                    // unforced call still returns it.
                    if (response.isSuccessful() && response.body() != null)
                        eventListCache = response;
                });
    }

    public Single<Response<ChangeRsvpResponse>> setEventRsvp(ChangeRsvpEventParam param, String eventId) {
        // The param object converts itself to the body map; the event id goes into the request as
        // a String.
        return endpoint.newSetEventRsvp(requestParam.getHeader(), eventId, param.getParamMap());
    }
}
