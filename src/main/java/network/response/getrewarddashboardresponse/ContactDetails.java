/*
 * Email and phone text, used both by the reward detail and by each store location.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.SerializedName;

public class ContactDetails {

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
