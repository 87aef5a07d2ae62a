/*
 * Gson maps the urlStatus key here; it starts as an empty string, not null.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class BaseUrlConfig {
    @SerializedName("urlStatus")
    public String urlStatus = "";
}
