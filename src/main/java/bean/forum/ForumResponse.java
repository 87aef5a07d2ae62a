/*
 * One page of forum posts as Gson reads it; next is null when its key is absent.
 */
package bean.forum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForumResponse {
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<ForumResult> results;
}
