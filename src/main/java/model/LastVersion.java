/*
 * Carries version data that Gson maps from version_number, release_note, major and minor. It has
 * no accessors, so callers read the public fields directly.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class LastVersion {

    @SerializedName("version_number")
    public String versionNumber;

    @SerializedName("release_note")
    public String releaseNote;

    @SerializedName("major")
    public int major;

    @SerializedName("minor")
    public double minor;
}
