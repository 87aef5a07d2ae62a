/*
 * Gson reply body for a comment's reply list; results is null when the key is missing.
 */
package bean.forum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllReplyPostResponse {
    /** The replies under one comment, oldest first. */
    @SerializedName("results")
    public List<PostCommentResult> results;
}
