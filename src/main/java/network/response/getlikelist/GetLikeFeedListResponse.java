/*
 * Likes on feed items, each shaped like the reply to a single like request.
 */
package network.response.getlikelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.likefeed.LikeFeedResponse;

public class GetLikeFeedListResponse {

    @SerializedName("results")
    public List<LikeFeedResponse> results;

    public List<LikeFeedResponse> getResults() {
        return results;
    }
}
