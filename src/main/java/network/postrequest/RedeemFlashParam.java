/*
 * The reward id is a String, unlike the int used by the top-up bodies. Both overrides return null,
 * so this one field is the whole payload.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body naming only the reward to redeem.
 */
public class RedeemFlashParam extends ParamMaster {

    public String reward;

    public RedeemFlashParam(String reward) {
        this.reward = reward;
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
}
