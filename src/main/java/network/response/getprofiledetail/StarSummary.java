/*
 * The star part of the profile detail. Its current tier is an object, unlike the text tier of
 * points.
 */
package network.response.getprofiledetail;

import com.google.gson.annotations.SerializedName;

import network.response.updateprofileresponse.CurrentTier;

public class StarSummary {

    @SerializedName("current_tier")
    public CurrentTier currentTier;

    public CurrentTier getCurrentTier() {
        return currentTier;
    }
}
