/*
 * Gson target for one comment. Every field is null when its key is missing, boxed Integers
 * included, so callers must check before unboxing.
 */
package bean.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One comment in a forum post's comment list, with its author, counters and latest replies.
 */
public class PostCommentResult {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("user")
    @Expose
    public ForumUserPost user;
    @SerializedName("created")
    @Expose
    public String created;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("latest_replies")
    @Expose
    public List<CommentReplay> latestReplies;
    @SerializedName("vote_ttl")
    @Expose
    public Integer voteTtl;
    @SerializedName("reply_ttl")
    @Expose
    public Integer replyTtl;

    public String getComment() {
        return comment;
    }

    public ForumUserPost getUser() {
        return user;
    }

    public String getCreated() {
        return created;
    }

    public List<CommentReplay> getLatestReplies() {
        return latestReplies;
    }

    public Integer getVoteTtl() {
        return voteTtl;
    }

    public Integer getReplyTtl() {
        return replyTtl;
    }
}
