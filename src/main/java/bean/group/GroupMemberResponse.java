/*
 * A group's members as ForumUserPost entries, with their total; both fields stay null when
 * missing.
 */
package bean.group;

import bean.forum.ForumUserPost;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupMemberResponse {
    @SerializedName("count")
    public Integer count;
    @SerializedName("results")
    public List<ForumUserPost> results;
}
