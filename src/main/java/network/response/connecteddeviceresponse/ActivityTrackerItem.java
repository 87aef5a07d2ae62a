/*
 * One connectable service: its name, its logo and its connect link, all strings filled by Gson
 * from snake_case keys.
 */
package network.response.connecteddeviceresponse;

import com.google.gson.annotations.SerializedName;

public class ActivityTrackerItem {

    @SerializedName("service_name")
    public String serviceName;

    @SerializedName("logo")
    public String logo;

    /**
     * The connect link, or "false" when the service is already connected (Gson turns a JSON
     * boolean into its text for a String field).
     */
    @SerializedName("url")
    public String url;

    public String getServiceName() {
        return serviceName;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the raw value, so a connected service yields the text "false" rather than null.
     */
    public String getUrl() {
        return url;
    }
}
