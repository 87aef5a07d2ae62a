/*
 * Nests the phone number under user_data. For example, new MobileTopupRedeemParam(5, "0812") gives
 * reward 5 and user_data.phone "0812". Data, electricity and similar top-ups reuse this class.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Top-up body: the product to redeem and the number to top up under user_data.
 */
public class MobileTopupRedeemParam extends ParamMaster {

    public int reward;
    public UserData user_data;

    public MobileTopupRedeemParam(int reward, String phone) {
        this.reward = reward;
        this.user_data = new UserData(phone);
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    /**
     * An inner class that is not static, so it can only be created through an enclosing instance,
     * as the constructor does.
     */
    public class UserData {
        public String phone;

        public UserData(String phone) {
            this.phone = phone;
        }
    }
}
