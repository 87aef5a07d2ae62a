/*
 * Holds the username and password as the only data. Both overrides return null, so nothing goes
 * into form fields or headers from here.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body of the token login, under the same keys as the form login.
 */
public class LoginRawParam extends ParamMaster {

    public String username;
    public String password;

    public LoginRawParam(String username, String password) {
        this.username = username;
        this.password = password;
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
