/*
 * Fetches the event list through the shared EventApiClient and converts a successful response into
 * EventModel objects whose dates are Calendars set from each item's start value. The network call
 * is subscribed on the io scheduler, and the conversion in map comes after observeOn, so it runs
 * on the Android main thread. The repository is reached through getInstance, which creates it on
 * first use and returns the same object afterwards.
 */
package repository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.EventModel;

import network.apiclient.EventApiClient;
import network.response.geteventlist.GetEventList;
import network.response.geteventlist.ResultsItem;

import retrofit2.Response;

import singleton.InterfaceManager;

public class EventListRepository {
    public static EventListRepository instance = null;
    public EventApiClient eventApiClient;

    public EventListRepository() {
        eventApiClient = EventApiClient.getInstance();
    }

    public static EventListRepository getInstance() {
        if (instance == null) {
            instance = new EventListRepository();
        }

        return instance;
    }

    /**
     * isForceRefresh is handed unchanged to the API client; what it alters is decided there.
     */
    public Single<List<EventModel>> getEventList(boolean isForceRefresh) {
        return eventApiClient.getEventList(isForceRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<GetEventList>, List<EventModel>>() {
                    @Override
                    public List<EventModel> apply(@NonNull Response<GetEventList> res) {
                        GetEventList getEventList = res.body();

                        List<EventModel> resultList = null;
                        // A null body or a non-2xx status leaves resultList null. RxJava 2 does
                        // not allow map to return null, so subscribers then get onError rather
                        // than onSuccess.
                        if (getEventList != null && res.isSuccessful()) {
                            resultList = new ArrayList<>();

                            List<ResultsItem> resultsItemList = getEventList.getResults();
                            for (ResultsItem item : resultsItemList) {
                                // Calendar.getInstance starts at the current time in the default
                                // zone; setTimeInMillis then replaces that instant with the value
                                // InterfaceManager returns for the item's start string.
                                Calendar eventDate = Calendar.getInstance();
                                eventDate.setTimeInMillis(InterfaceManager.sharedInstance().utcToDateInMillis(item.getStart()));

                                resultList.add(new EventModel(item.getId(), item.getName(), item.getDescription(), item.getThumbnail(), eventDate));
                            }
                        }

                        return resultList;
                    }
                });
    }
}
