/*
 * One page of bookmarked articles, where results is null when the key is missing.
 */
package network.response.getbookmarklist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBookmarkList {

    @SerializedName("results")
    public List<ResultsItem> results;

    public List<ResultsItem> getResults() {
        return results;
    }
}
