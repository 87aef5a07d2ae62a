/*
 * Builds the form map for a comment: text is always present, and parent only when set.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Multipart fields of a new news comment; a reply also names its parent comment.
 */
public class NewCommentParam extends ParamMaster {

    public String text;
    public String parent;

    public NewCommentParam(String text, String parent) {
        this.text = text;
        this.parent = parent;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        Map<String, String> paramMap = new HashMap<>();
        // null text becomes "" so the text part is never missing. For example, text null and
        // parent "" yields just {text=""}.
        paramMap.put("text", text == null ? "" : text);
        // A top-level comment is sent without a parent part.
        if (parent != null && !parent.isEmpty())
            paramMap.put("parent", parent);
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
