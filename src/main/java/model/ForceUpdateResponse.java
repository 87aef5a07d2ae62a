/*
 * Gson target for a JSON update-check record: each field is filled from the key named in its
 * annotation, with minimum and latest version nested as LastVersion objects.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class ForceUpdateResponse {

    @SerializedName("name")
    public String name;

    @SerializedName("pk")
    public int pk;

    @SerializedName("type")
    public int type;

    @SerializedName("platform_type")
    public String platformType;

    @SerializedName("minimum_version")
    public LastVersion minimumVersion;

    @SerializedName("latest_version")
    public LastVersion latestVersion;

}
