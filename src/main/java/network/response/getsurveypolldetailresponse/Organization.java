/*
 * Holds the organization's name from the name key, which is null when absent. Subclasses add no
 * fields.
 */
package network.response.getsurveypolldetailresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The organization a survey belongs to. The Organization classes of the other survey and quiz packages
 * extend this.
 */
public class Organization {

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
