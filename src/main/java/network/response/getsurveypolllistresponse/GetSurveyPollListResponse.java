/*
 * A page of surveys and polls, where results is null when the key is absent.
 */
package network.response.getsurveypolllistresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSurveyPollListResponse {

    @SerializedName("results")
    public List<ResultsItem> results;

    public List<ResultsItem> getResults() {
        return results;
    }
}
