/*
 * Sends a like as three form fields, survey, survey_name and organization_name, with the survey id
 * written as decimal text. ParamMaster's default header is used.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class LikePollParam extends ParamMaster {

    public int surveyPollId;
    public String surveyName;
    public String surveyOrgName;

    public LikePollParam(int surveyPollId, String surveyName, String surveyOrgName) {
        this.surveyPollId = surveyPollId;
        this.surveyName = surveyName;
        this.surveyOrgName = surveyOrgName;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        Map<String,String> paramMap = new HashMap<>();
        // Form values are strings, so the int id becomes text: 42 becomes "42".
        paramMap.put("survey",String.valueOf(surveyPollId));
        paramMap.put("survey_name",surveyName);
        paramMap.put("organization_name", surveyOrgName);
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
