/*
 * Top-level comment type for the comment page. Its replies list is null, not empty, when the key
 * is absent.
 */
package network.response.getcommentresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.CommentResultResponse;

/**
 * A top-level comment: the fields of a reply plus its own replies.
 */
public class ResultsItem extends CommentResultResponse.Replies {

    @SerializedName("replies")
    public List<RepliesItem> replies;

    public List<RepliesItem> getReplies() {
        return replies;
    }
}
