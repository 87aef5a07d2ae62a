/*
 * Holds one decoded server reply for challenges. Gson fills Result, Status and StatusMessage from
 * the JSON keys result, status and message. The getters and setters only wrap these public fields.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChallengesResponse {

    /**
     * Expose changes nothing unless the Gson instance is built to skip unexposed fields. Otherwise
     * SerializedName alone drives the key mapping.
     */
    @SerializedName("result")
    @Expose
    public GetAllChallenge Result;
    @SerializedName("status")
    @Expose
    public int Status;
    @SerializedName("message")
    @Expose
    public String StatusMessage;

    public GetAllChallenge getResult() {
        return Result;
    }

    public void setResults(GetAllChallenge result) {
        this.Result = result;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.StatusMessage = statusMessage;
    }
}
