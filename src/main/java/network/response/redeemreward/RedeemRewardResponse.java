/*
 * Gson shape of a reward redemption reply: a description and a reference string. Each stays null
 * when its key is absent.
 */
package network.response.redeemreward;

import com.google.gson.annotations.SerializedName;

public class RedeemRewardResponse {

    /**
     * Message about the redemption, shown to the user.
     */
    @SerializedName("description")
    public String description;

    @SerializedName("reference")
    public String reference;

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }
}
