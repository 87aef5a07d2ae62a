/*
 * Wraps the survey object under the survey key. The survey is null when that key is missing.
 */
package network.response.getsurveypollresult;

import com.google.gson.annotations.SerializedName;

/**
 * A survey's statistics: the survey with, on each option of its questions, the share of the answers.
 */
public class GetSurveyPollResult {

    @SerializedName("survey")
    public SurveyObject survey;

    public SurveyObject getSurvey() {
        return survey;
    }
}
