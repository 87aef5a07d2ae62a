package network.response.changersvpresponse;

import com.google.gson.annotations.SerializedName;

public class ChangeRsvpResponse {

    @SerializedName("state")
    public String state;
}
