/*
 * The events from the event endpoint, where results is null when the key is absent.
 */
package network.response.geteventlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEventList {

    @SerializedName("results")
    public List<ResultsItem> results;

    public List<ResultsItem> getResults() {
        return results;
    }
}
