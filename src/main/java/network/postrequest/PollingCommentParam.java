/*
 * Form parameters for a comment, filled through setters rather than a constructor. requestParams
 * sends survey and comment, and the default header is used.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PollingCommentParam extends ParamMaster {

    public String survey;
    public String comment;

    public String getComment() {
        return comment;
    }

    public String getSurvey() {
        return survey;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // The values are whatever the setters stored, so a key whose setter was never called maps
        // to null.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("survey",getSurvey());
        paramMap.put("comment",getComment());
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }
}
