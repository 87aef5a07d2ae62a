package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body reporting a feed post or one of its comments; field names are the JSON keys.
 */
public class ReportPostCommentParam extends ParamMaster {

    public int feed;
    public String reason;
    public String message;
    public String post_id;
    public boolean is_comment;

    public ReportPostCommentParam(int feed, String reason, String message, String postId, boolean isComment) {
        this.feed = feed;
        this.reason = reason;
        this.message = message;
        this.post_id = postId;
        this.is_comment = isComment;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
