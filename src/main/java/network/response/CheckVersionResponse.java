/*
 * Maps a version-check JSON object through Gson into this class and a nested LatestVersion, and
 * offers a static test of whether the latest version string is newer than the running one.
 * isHigher reads only LatestVersion's versionNumber string, not its major or minor fields.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckVersionResponse {

    /**
     * Nested object that is null when the JSON has no latest_version key; passing that null to
     * isHigher throws at the first split.
     */
    @SerializedName("latest_version")
    @Expose
    public LatestVersion latestVersion;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("pk")
    @Expose
    public Integer pk;
    @SerializedName("platform_type")
    @Expose
    public String platformType;

    public LatestVersion getLatestVersion() {
        return latestVersion;
    }

    public String getName() {
        return name;
    }

    public Integer getPk() {
        return pk;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setLatestVersion(LatestVersion latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    /**
     * Non-static inner class, so code outside CheckVersionResponse can only construct one with new
     * through an outer instance; Gson builds it while reading the JSON.
     */
    public class LatestVersion {

        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("is_important")
        @Expose
        public Boolean isImportant;
        @SerializedName("major")
        @Expose
        public Integer major;
        /**
         * minor is a Double while major is an Integer, so a minor such as 1.5 keeps its fraction;
         * isHigher consults neither.
         */
        @SerializedName("minor")
        @Expose
        public Double minor;
        @SerializedName("release_note")
        @Expose
        public String releaseNote;
        @SerializedName("updated")
        @Expose
        public String updated;
        @SerializedName("version_number")
        @Expose
        public String versionNumber;

        public String getCreated() {
            return created;
        }

        public Boolean getIsImportant() {
            return isImportant;
        }

        public Integer getMajor() {
            return major;
        }

        public Double getMinor() {
            return minor;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public String getUpdated() {
            return updated;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setIsImportant(Boolean isImportant) {
            this.isImportant = isImportant;
        }

        public void setMajor(Integer major) {
            this.major = major;
        }

        public void setMinor(Double minor) {
            this.minor = minor;
        }

        public void setReleaseNote(String releaseNote) {
            this.releaseNote = releaseNote;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

    }

    // Compares dot-separated version numbers; unparsable parts count as higher.
    public static boolean isHigher(LatestVersion latestVersion, String currentVersionName) {
        // Both splits run outside every try, so a null latestVersion, version number or
        // currentVersionName throws NullPointerException instead of returning true. The pattern is
        // an escaped dot, so "2.10.3" gives three parts and "10" is compared as the number 10,
        // above 9.
        String[] latestVersionNewSplit = latestVersion.getVersionNumber().split("\\.");
        String[] currentVersionNewSplit = currentVersionName.split("\\.");

        int latestVersionNewSize = latestVersionNewSplit.length;
        int currentVersionNewSize = currentVersionNewSplit.length;
        try {
            // The first parts decide when they differ: latest "3.0" against current "2.9" returns
            // true at once, and "1.5" against "2.0" returns false. A parse failure on either side,
            // including an empty current string, lands in the outer catch.
            if (Integer.parseInt(latestVersionNewSplit[0]) > Integer.parseInt(currentVersionNewSplit[0]))
                return true;
            else if (Integer.parseInt(latestVersionNewSplit[0]) < Integer.parseInt(currentVersionNewSplit[0]))
                return false;
            else {
                // If either side has only one part, the part counts decide: "2" against "2.0"
                // gives 1 > 2, which is false; "2.0" against "2" gives true; "2" against "2" gives
                // false.
                if (latestVersionNewSize > 1 && currentVersionNewSize > 1) {
                    try {
                        if (Integer.parseInt(latestVersionNewSplit[1]) > Integer.parseInt(currentVersionNewSplit[1]))
                            return true;
                        else if (Integer.parseInt(latestVersionNewSplit[1]) < Integer.parseInt(currentVersionNewSplit[1]))
                            return false;
                        else {
                            if (latestVersionNewSize > 2 && currentVersionNewSize > 2) {
                                try {
                                    // Equal third parts give false, so two identical parsable
                                    // versions are never reported as higher.
                                    if (Integer.parseInt(latestVersionNewSplit[2]) > Integer.parseInt(currentVersionNewSplit[2]))
                                        return true;
                                    else
                                        return false;
                                } catch (Exception e) {
                                    return true;
                                }
                            } else {
                                //when comparing 2.0.0(len 3) to 2.0 (len 2)
                                return latestVersionNewSize > currentVersionNewSize;
                            }

                        }
                    } catch (Exception e) {
                        return true;
                    }
                } else {
                    return latestVersionNewSize > currentVersionNewSize;
                }
            }
        } catch (Exception e) {
            return true;
        }
    }
    }
