/*
 * Holds a reward id and a nested user_data object with an email in public fields. requestParams
 * returns null, so getFormParams throws, and header's null makes getHeader use the default header.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class RedeemAlmicVoucherParam extends ParamMaster {

    public String reward;
    public UserData user_data;

    public RedeemAlmicVoucherParam(String rewardId, String email) {
        this.reward = rewardId;
        this.user_data = new UserData(email);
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
        public UserData(String email) {
            this.email = email;
        }
    }
}
