/*
 * Holds one decoded server reply listing participants. Gson maps the JSON keys result, status and
 * message onto the three public fields, which the accessors wrap directly.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetParticipantsResponse {

    @SerializedName("result")
    @Expose
    public List<Participants> Result;
    @SerializedName("status")
    @Expose
    public int Status;
    @SerializedName("message")
    @Expose
    public String StatusMessage;

    public List<Participants> getResult() {
        return Result;
    }

    public void setResults(List<Participants> result) {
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
