/*
 * Turns calendar API responses into models. Events, birthday greetings and reminders each become a
 * list of CalendarModel, a username lookup becomes one GeneralItem, a search returns UserDetails,
 * and posting a reminder reduces the reply to a string. Every call is subscribed on the io
 * scheduler and observed on the Android main thread, and its map step sits after observeOn, so the
 * conversion runs on the main thread. The mappers check different things: only the event list
 * tests isSuccessful, while the rest look only at the body or its count.
 */
package repository;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import model.CalendarModel;

import network.apiclient.CalendarApiClient;
import network.postrequest.ReminderParam;
import network.response.GreetingResponse;
import network.response.geteventlist.ResultsItem;
import network.response.loginresponse.UserDetails;
import network.response.reminderresponse.GeneralItem;
import network.response.reminderresponse.GetReminderList;
import network.response.reminderresponse.GetUser;
import network.response.reminderresponse.ReminderItem;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class CalendarListRepository {
    public static CalendarListRepository instance;
    public CalendarApiClient apiClient;


    /**
     * Runs on the first getInstance call; that instance is reused afterwards.
     */
    public CalendarListRepository() {
        apiClient = CalendarApiClient.getInstance();
    }

    public static CalendarListRepository getInstance() {
        if (instance == null) {
            instance = new CalendarListRepository();
        }

        return instance;
    }

    // Get Single List of Event Items(ResultsItem)
    public Single<List<CalendarModel>> getEventList() {

        return apiClient.getEventList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<List<ResultsItem>>, List<CalendarModel>>() {
            @Override
            public List<CalendarModel> apply(@NotNull Response<List<ResultsItem>> listResponse) throws ParseException {
                List<ResultsItem> results = listResponse.body();
                List<CalendarModel> calendarModels = null;
                // The model list keeps the order of the response items, with one CalendarModel per
                // item.
                if (results != null && listResponse.isSuccessful()) {
                    calendarModels = new ArrayList<>();
                    for (ResultsItem res : results) {
                        CalendarModel model = new CalendarModel(res);
                        calendarModels.add(model);
                    }
                }
                return calendarModels;
            }
        });
    }

    public Single<List<CalendarModel>> getGreetingList() {
        return apiClient.getGreetingList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<List<GreetingResponse.Birthday>>, List<CalendarModel>>() {
            @Override
            public List<CalendarModel> apply(@NotNull Response<List<GreetingResponse.Birthday>> listResponse) throws ParseException {
                List<GreetingResponse.Birthday> results = listResponse.body();
                List<CalendarModel> calendarModels = null;
                if (results != null) {
                    calendarModels = new ArrayList<>();
                    // Each birthday entry becomes its own CalendarModel through the constructor
                    // that takes a GreetingResponse.Birthday.
                    for (GreetingResponse.Birthday res : results) {
                        CalendarModel model = new CalendarModel(res);
                        calendarModels.add(model);
                    }
                }
                return calendarModels;
            }
        });
    }

    public Single<List<CalendarModel>> getReminderList() {
        return apiClient.getReminderList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<GetReminderList>, List<CalendarModel>>() {

            @Override
            public List<CalendarModel> apply(@NotNull Response<GetReminderList> listResponse) throws ParseException {
                GetReminderList results = listResponse.body();
                List<CalendarModel> calendarModels = null;
                // A zero count yields an empty list.
                if (results != null && results.getCount() > 0) {
                    calendarModels = new ArrayList<>();
                    // Each ReminderItem in the results is converted in order; the count only
                    // decides whether this branch runs.
                    for (ReminderItem res : results.getResults()) {
                        CalendarModel model = new CalendarModel(res);
                        calendarModels.add(model);
                    }
                } else if (results != null) {
                    calendarModels = new ArrayList<>();
                }
                return calendarModels;
            }
        });
    }

    public Single<GeneralItem> getUser(String username) {
        return apiClient.getUser(username).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<GetUser>, GeneralItem>() {

            @Override
            public GeneralItem apply(@NotNull Response<GetUser> listResponse) {
                GetUser results = listResponse.body();
                GeneralItem calendarModels = null;
                // Only the first match is used: its pk becomes the id, widened to long, and the
                // name joins first and last name with one space, so first "A" and last "B" give "A
                // B".
                if (results != null && results.getCount() > 0) {
                    calendarModels = new GeneralItem();
                    calendarModels.setId((long) results.getResults().get(0).getPk());
                    calendarModels.setName(results.getResults().get(0).getFirstName() + " " + results.getResults().get(0).getLastName());
                }
                // With no body or a zero count, no GeneralItem is created.
                return calendarModels;
            }
        });
    }

    public Single<List<UserDetails>> searchUser(String keyword) {
        return apiClient.searchUser(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<GetUser>, List<UserDetails>>() {

            @Override
            public List<UserDetails> apply(@NotNull Response<GetUser> listResponse) {
                GetUser results = listResponse.body();
                List<UserDetails> calendarModels = null;
                // Matches are returned as the response's results list, and a zero count gives a
                // new empty list, so only a missing body gives no list.
                if (results != null && results.getCount() > 0) {
                    calendarModels = results.getResults();
                } else if (results != null) {
                    calendarModels = new ArrayList<>();
                }
                return calendarModels;
            }
        });
    }

    public Single<String> postReminder(ReminderParam param) {
        return apiClient.postReminder(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<String>, String>() {

            @Override
            public String apply(@NotNull Response<String> listResponse) {
                String strResponse = listResponse.body();
                // An OK body in any letter case is normalised to the exact string "OK".
                if(strResponse.equalsIgnoreCase("OK")){
                    return "OK";
                }
                Gson gson = new Gson();
                return null;
            }
        });
    }

}
