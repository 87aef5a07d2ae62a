/*
 * Sends the same form fields as PollingCommentParam, survey and comment, but sets them once
 * through the constructor with an int id.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PostSurveyComment extends ParamMaster {

    public int pollingId;
    public String comment;

    public PostSurveyComment(int pollingId, String comment) {
        this.pollingId = pollingId;
        this.comment = comment;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        Map<String,String> paramMap = new HashMap<>();
        // The id is sent as decimal text, so 7 becomes "7".
        paramMap.put("survey", String.valueOf(pollingId));
        paramMap.put("comment", comment);
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
