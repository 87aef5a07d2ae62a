/*
 * One review of a group: its text, star rating and author, each null when missing.
 */
package bean.group;

import bean.forum.ForumUserPost;

import com.google.gson.annotations.SerializedName;

public class GroupReview {
    @SerializedName("review")
    public String review;
    @SerializedName("star")
    public Integer star;
    @SerializedName("user")
    public ForumUserPost user;
}
