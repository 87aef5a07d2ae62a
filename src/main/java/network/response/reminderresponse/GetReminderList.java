/*
 * Gson shape of a page of reminders. count is taken as sent and is never checked against the size
 * of results.
 */
package network.response.reminderresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetReminderList {

    @SerializedName("count")
    public int count;

    @SerializedName("results")
    public List<ReminderItem> results;

    public int getCount() {
        return count;
    }

    public List<ReminderItem> getResults() {
        return results;
    }
}
