/*
 * Gson shape of a user search result: the server's count and a list of UserDetails, the same user
 * type that login returns.
 */
package network.response.reminderresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.loginresponse.UserDetails;

public class GetUser {

    @SerializedName("count")
    public int count;

    @SerializedName("results")
    public List<UserDetails> results;

    public int getCount() {
        return count;
    }

    public List<UserDetails> getResults() {
        return results;
    }
}
