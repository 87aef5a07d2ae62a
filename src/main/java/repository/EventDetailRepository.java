/*
 * Wraps EventApiClient for a single event: loading its details by id and changing the RSVP for it
 * with a ChangeRsvpEventParam. Both calls run on the io scheduler, deliver on the Android main
 * thread, and return the raw Retrofit Response for the caller to check.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.EventApiClient;
import network.postrequest.ChangeRsvpEventParam;
import network.response.changersvpresponse.ChangeRsvpResponse;
import network.response.geteventdetail.GetEventDetail;

import retrofit2.Response;

public class EventDetailRepository {
    public static EventDetailRepository instance;
    public EventApiClient apiClient;

    public EventDetailRepository() {
        apiClient = EventApiClient.getInstance();
    }

    public static EventDetailRepository getInstance() {
        if (instance == null) {
            instance = new EventDetailRepository();
        }
        return instance;
    }

    public Single<Response<GetEventDetail>> getEventDetail (String eventId) {
        return apiClient.getEventDetail(eventId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The parameter object and the event id are passed to the client in that order, unchanged.
     */
    public Single<Response<ChangeRsvpResponse>> setEventRsvp (ChangeRsvpEventParam param,String eventId) {
        return apiClient.setEventRsvp(param,eventId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
