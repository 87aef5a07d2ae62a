/*
 * One page of groups; next and results are null when the JSON lacks them.
 */
package bean.group;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupResponse {
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<GroupResult> results;
}
