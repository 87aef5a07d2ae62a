/*
 * Adds a percentage to the shared option text. As a long it holds a whole number, and it is 0 when
 * absent.
 */
package network.response.getsurveypollresult;

import com.google.gson.annotations.SerializedName;

public class OptionsItem extends network.response.getsurveypolldetailresponse.OptionsItem {

    /**
     * The percentage of the answers that chose this option.
     */
    @SerializedName("percentage")
    public long percentage;

    public long getPercentage() {
        return percentage;
    }
}
