/*
 * Gson shape of a login reply: the session token and its scheme, the user, and the organization's
 * branding and feature settings. Gson fills every non-transient field from its JSON key.
 * responseCode is transient, so Gson neither reads nor writes it, and it stays 0 until
 * setResponseCode is called. The nested types mirror the nested JSON objects for settings and
 * structure labels.
 */
package network.response.loginresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("token")
    public String token;

    /**
     * Scheme put before the token in the Authorization header, e.g. "jwt".
     */
    @SerializedName("auth_provider")
    public String authProvider;

    @SerializedName("user_details")
    public UserDetails userDetails;

    /**
     * 1 when users log in with their email, any other value for the phone number.
     */
    @SerializedName("organization_username_field")
    public int organizationUsernameField;

    @SerializedName("organization_logo")
    public String organizationLogo;

    @SerializedName("organization_theme_color")
    public String organizationThemeColor;

    /**
     * The JSON key holds an array; if the key is missing, the field is left null, not empty.
     */
    @SerializedName("organization_structure_label")
    public List<OrganizationStructureLabelItem> organizationStructureLabel;

    @SerializedName("organization_settings")
    public OrganizationSettings organizationSettings;

    /**
     * Booleans whose keys are missing stay false.
     */
    @SerializedName("has_point_categories")
    public boolean hasPointCategories;

    @SerializedName("has_discount_categories")
    public boolean hasDiscountCategories;

    /**
     * HTTP status of the login request, set by the repository; not part of the JSON.
     */
    public transient int responseCode;

    public String getToken() {
        return token;
    }

    public String getAuthProvider() {
        return authProvider;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public int getOrganizationUsernameField() {
        return organizationUsernameField;
    }

    public String getOrganizationLogo() {
        return organizationLogo;
    }

    public String getOrganizationThemeColor() {
        return organizationThemeColor;
    }

    public List<OrganizationStructureLabelItem> getOrganizationStructureLabel() {
        return organizationStructureLabel;
    }

    public OrganizationSettings getOrganizationSettings() {
        return organizationSettings;
    }

    public boolean isHasPointCategories() {
        return hasPointCategories;
    }

    public boolean isHasDiscountCategories() {
        return hasDiscountCategories;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * The only way responseCode gets a value, because Gson skips transient fields.
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The settings arrive as JSON integers, not booleans, so callers compare them as numbers. A
     * missing key reads as 0.
     */
    public static class OrganizationSettings {

        @SerializedName("activate_stars")
        public int activateStars;

        @SerializedName("activate_points")
        public int activatePoints;

        /**
         * 1 when a membership is required to use the app.
         */
        @SerializedName("membership_setting")
        public int membershipSetting;

        @SerializedName("membership_trial_period")
        public int membershipTrialPeriod;

        @SerializedName("enable_referral_page")
        public int enableReferralPage;

        public int getActivateStars() {
            return activateStars;
        }

        public int getActivatePoints() {
            return activatePoints;
        }

        public int getMembershipSetting() {
            return membershipSetting;
        }

        public int getMembershipTrialPeriod() {
            return membershipTrialPeriod;
        }

        public int getEnableReferralPage() {
            return enableReferralPage;
        }
    }

    /**
     * Wraps the organization object found in each element of the organization_structure_label
     * array.
     */
    public static class OrganizationStructureLabelItem {

        @SerializedName("organization")
        public Organization organization;

        public Organization getOrganization() {
            return organization;
        }
    }

    /**
     * Icon data for one entry of the structure label list.
     */
    public static class Organization {

        @SerializedName("use_icon_organisation")
        public boolean useIconOrganisation;

        @SerializedName("organization_icon")
        public String organizationIcon;

        public boolean isUseIconOrganisation() {
            return useIconOrganisation;
        }

        public String getOrganizationIcon() {
            return organizationIcon;
        }
    }
}
