/*
 * Gson target for a list of rewards under results. Each Result inherits every field from
 * FeaturedPointItem and adds none, so both classes parse the same JSON shape.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.getrewarddashboardresponse.FeaturedPointItem;

public class GetRewardsResponse {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    /**
     * A reward in the list, the same object as a reward on the dashboard.
     */
    public static class Result extends FeaturedPointItem {
    }
}
