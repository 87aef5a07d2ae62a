/*
 * The part of the profile detail that carries only the tier name. Gson ignores every other key.
 */
package network.response.getprofiledetail;

import com.google.gson.annotations.SerializedName;

public class PointSummary {

    /**
     * The name of the user's point tier, stored at login as the member level.
     */
    @SerializedName("current_tier")
    public String currentTier;

    public String getCurrentTier() {
        return currentTier;
    }
}
