/*
 * Gson target for the contact points of the emergency service: email, phone, SMS number and
 * website. Each is a string returned unchanged and is null when its key is missing. The JSON key
 * sms_number is stored in smsNumber.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetEmergencyServiceResponse {

    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("sms_number")
    @Expose
    public String smsNumber;
    @SerializedName("website")
    @Expose
    public String website;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getWebsite() {
        return website;
    }
}
