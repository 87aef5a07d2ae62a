/*
 * Gson target for a list of cities, each a Result with a name and an Integer id. results stays
 * null, not empty, when the key is missing.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRewardsCityResponse {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("id")
        @Expose
        public Integer id;

        public String getCity() {
            return city;
        }

        public Integer getId() {
            return id;
        }
    }
}
