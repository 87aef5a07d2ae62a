/*
 * Holds one page of comments from Gson. results holds the comments, and next points to the
 * following page; next is left null when its key is absent or null.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResponse {

    @SerializedName("next")
    @Expose
    public String next;
    @SerializedName("results")
    @Expose
    public List<CommentResultResponse> results = null;

    public String getNext() {
        return next;
    }

    public List<CommentResultResponse> getResults() {
        return results;
    }
}
