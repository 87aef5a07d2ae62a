/*
 * Wraps one email in a public field set by the constructor. requestParams and header both return
 * null, so that field is the whole payload.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body asking for a password reset mail for the given email.
 */
public class ResetPasswordParam extends ParamMaster {

    public String email;

    public ResetPasswordParam(String email) {
        this.email = email;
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
