/*
 * A group's reviews with their count; Gson leaves either field null when absent.
 */
package bean.group;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupReviewResponse {
    @SerializedName("count")
    public Integer count;
    @SerializedName("results")
    public List<GroupReview> results;
}
