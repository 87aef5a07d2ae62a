/*
 * Gson response holder that maps the JSON "result" member onto a ChallengeDetailResponse.
 */
package fragment.challenge;

import bean.Challenges.ChallengeDetailResponse;

import com.google.gson.annotations.SerializedName;

public class ChallengeDetailModel {

    @SerializedName("result")
    public ChallengeDetailResponse result;

    public ChallengeDetailResponse getResult() {
        return result;
    }
}
