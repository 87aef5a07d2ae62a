/*
 * Gson maps one comment together with its creator and its replies. Each reply uses the nested
 * Replies type, which has the same fields except replies, so nesting stops after one level.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResultResponse {

    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("creator")
    @Expose
    public CommentCreatorResponse creator;
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * Null, not an empty list, when the JSON lacks replies or holds null there, so check it before
     * iterating.
     */
    @SerializedName("replies")
    @Expose
    public List<Replies> replies = null;
    @SerializedName("text")
    @Expose
    public String text;

    public String getCreated() {
        return created;
    }

    public CommentCreatorResponse getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public List<Replies> getReplies() {
        return replies;
    }

    public String getText() {
        return text;
    }

    /**
     * A reply has no replies of its own, so a thread built from this data is at most two levels
     * deep.
     */
    public static class Replies {

        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("creator")
        @Expose
        public CommentCreatorResponse creator;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("text")
        @Expose
        public String text;

        public String getCreated() {
            return created;
        }

        public CommentCreatorResponse getCreator() {
            return creator;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
