/*
 * Builds a reward redemption body as a map. getRawParam puts the reward id at the top level and a
 * Gson JsonObject under user_data, and header's null leaves the default header.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class RedeemReward extends ParamMaster {

    public String reward;
    public String mobile;

    public RedeemReward(String reward, String mobile) {
        this.reward = reward;
        this.mobile = mobile;
    }

    public Map<String,Object> getRawParam(){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("reward", reward);
        JsonObject jo = new JsonObject();
        // The same number goes under both mobile and phone, so either key reads the same value.
        jo.addProperty("mobile",mobile);
        jo.addProperty("phone",mobile);
        paramMap.put("user_data",jo);
        return paramMap;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // Returns an empty map, so getFormParams throws for this class and only getRawParam
        // exposes the values.
        return new HashMap<>();
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
