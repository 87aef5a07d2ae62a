/*
 * The single comment field holds the replacement text and is stored as given, with null allowed.
 * Both ParamMaster overrides return null, so the field is the whole payload.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body with the new text of a forum post or reply.
 */
public class EditCommentPostParam extends ParamMaster {

    public String comment;

    public EditCommentPostParam(String comment) {
        this.comment = comment;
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
