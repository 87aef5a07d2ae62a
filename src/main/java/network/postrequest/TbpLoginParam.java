/*
 * Wraps the sign-in token in a public field set by the constructor. requestParams and header both
 * return null, so the token field is all an instance carries.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body carrying the token for the TBP sign-in.
 */
public class TbpLoginParam extends ParamMaster {

    public String token;

    public TbpLoginParam(String token) {
        this.token = token;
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
