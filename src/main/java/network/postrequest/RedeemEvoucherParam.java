/*
 * Holds a reward id and a nested user_data object with email and phone in public fields.
 * requestParams returns null, so getFormParams throws for this class, and getHeader gives the
 * default header.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class RedeemEvoucherParam extends ParamMaster {

    public String reward;
    public UserData user_data;

    public RedeemEvoucherParam(String reward, String email, String phone) {
        this.reward = reward;
        this.user_data = new UserData(email, phone);
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

    public class UserData{
        public String email;
        public String phone;

        public UserData(String email, String phone) {
            this.email = email;
            this.phone = phone;
        }
    }
}
