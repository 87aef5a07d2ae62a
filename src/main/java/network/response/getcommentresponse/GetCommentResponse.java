/*
 * One page of top-level comments with the link to the next page. Each comment carries its own
 * replies.
 */
package network.response.getcommentresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCommentResponse {

    /**
     * URL of the next page; null or empty on the last page.
     */
    @SerializedName("next")
    public String next;

    @SerializedName("results")
    public List<ResultsItem> results;

    public String getNext() {
        return next;
    }

    public List<ResultsItem> getResults() {
        return results;
    }
}
