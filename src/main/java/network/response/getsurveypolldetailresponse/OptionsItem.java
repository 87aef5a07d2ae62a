/*
 * Holds one option's text from the option key. Gson leaves it null when that key is missing.
 */
package network.response.getsurveypolldetailresponse;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a survey question. The OptionsItem classes of the other survey packages extend this.
 */
public class OptionsItem {

    @SerializedName("option")
    public String option;

    public String getOption() {
        return option;
    }
}
