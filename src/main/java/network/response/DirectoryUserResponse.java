/*
 * Gson target for one person in the directory: contact details, social handles and job data, each
 * exposed by a getter that returns the field unchanged. Only id and isPrivate are primitives, so
 * they read 0 and false when the JSON lacks them, while every string field reads null.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DirectoryUserResponse {

    @SerializedName("address")
    @Expose
    public String address;
    /**
     * The JSON key is company_profile, while the field and its getter use the shorter name
     * compProfile.
     */
    @SerializedName("company_profile")
    @Expose
    public String compProfile;
    @SerializedName("company_name")
    @Expose
    public String companyName;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("facebook")
    @Expose
    public String facebook;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    /**
     * An int, so a missing or null id reads as 0 and cannot be told apart from a real 0.
     */
    @SerializedName("id")
    @Expose
    public int id;
    /**
     * Reads false both when the user is public and when the key is missing.
     */
    @SerializedName("is_private")
    @Expose
    public boolean isPrivate;
    @SerializedName("job_title")
    @Expose
    public String jobTitle;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("linkedin")
    @Expose
    public String linkedin;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("profile_pic_url")
    @Expose
    public String profilePicUrl;
    /**
     * Kept as the raw string from the server; nothing in this class checks its values.
     */
    @SerializedName("request_status")
    @Expose
    public String requestStatus;
    @SerializedName("short_bio")
    @Expose
    public String shortBio;
    @SerializedName("twitter")
    @Expose
    public String twitter;
    @SerializedName("website")
    @Expose
    public String website;

    public String getAddress() {
        return address;
    }

    public String getCompProfile() {
        return compProfile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getShortBio() {
        return shortBio;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWebsite() {
        return website;
    }
}
