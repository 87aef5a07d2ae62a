/*
 * Holds the five values of a report in public fields set once by the constructor. requestParams
 * and header both return null, so this class supplies no form fields and no extra headers of its
 * own.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body reporting a feed post or one of its comments; field names are the JSON keys. The fields follow
 * ReportPostRepository.reportPost: the reason's id and type, and the reported object's id and type.
 */
public class ReportPostCommentParam extends ParamMaster {

    public int reason;
    public String reason_type;
    public String object_id;
    public String object_type;
    /**
     * Sits alongside object_type and marks whether the reported object is a comment rather than
     * the post itself.
     */
    public boolean is_comment;

    public ReportPostCommentParam(int reason, String reasonType, String objectId, String objectType, boolean isComment) {
        this.reason = reason;
        this.reason_type = reasonType;
        this.object_id = objectId;
        this.object_type = objectType;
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
