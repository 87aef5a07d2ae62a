/*
 * Holds one organization's name, slug, icon reference and icon flag as Gson reads them from JSON,
 * exposed through getters and public fields.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationResponse {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("organization_icon")
    @Expose
    public String organizationIcon;
    @SerializedName("slug")
    @Expose
    public String slug;
    /**
     * useIcon is a primitive boolean, so it is false when the key is missing.
     */
    @SerializedName("use_icon")
    @Expose
    public boolean useIcon;

    public String getName() {
        return name;
    }

    public String getOrganizationIcon() {
        return organizationIcon;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isUseIcon() {
        return useIcon;
    }
}
