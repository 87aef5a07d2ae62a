/*
 * A singleton gathering what the calendar shows: the full event list, birthday greetings and
 * reminders. It also looks users up by email or keyword and creates reminders. Every call adds the
 * headers from requestParam and returns the endpoint's Single, so requests go out on subscribe.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ReminderParam;
import network.postrequest.SimpleRequestParam;
import network.response.GreetingResponse;
import network.response.geteventlist.ResultsItem;
import network.response.reminderresponse.GetReminderList;
import network.response.reminderresponse.GetUser;

import retrofit2.Response;

public class CalendarApiClient {
    public static CalendarApiClient instance;

    public static CalendarApiClient getInstance() {
        if (instance == null)
            instance = new CalendarApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public CalendarApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    // All events as a bare list, pagination off
    public Single<Response<List<ResultsItem>>> getEventList() {
        return endpoint.getAllEventList(requestParam.getHeader(), "False");
    }

    /**
     * The element type is the Birthday class nested in GreetingResponse, so this list holds
     * birthdays only, not the whole greeting reply.
     */
    public Single<Response<List<GreetingResponse.Birthday>>> getGreetingList() {
        return endpoint.getAllGreeting(requestParam.getHeader());
    }

    public Single<Response<GetReminderList>> getReminderList() {
        return endpoint.getReminderList(requestParam.getHeader());
    }

    /**
     * getUser matches by email and searchUser by a free keyword; both answer with a GetUser.
     */
    public Single<Response<GetUser>> getUser(String email) {
        return endpoint.getUser(requestParam.getHeader(), email);
    }

    public Single<Response<GetUser>> searchUser(String keyword) {
        return endpoint.searchUser(requestParam.getHeader(), keyword);
    }

    /**
     * ReminderParam turns itself into the request body through getParam(); the reply is typed as a
     * plain String.
     */
    public Single<Response<String>> postReminder(ReminderParam param) {
        return endpoint.postReminder(requestParam.getHeader(), param.getParam());
    }
}
