/*
 * Stores both passwords in public fields whose names are the body keys. Both overrides return
 * null, so these fields carry all the data. PasswordApiClient.changePassword sends it.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body for changing the current user's password; field names are the JSON keys.
 */
public class ChangePasswordParam extends ParamMaster {

    public String current_password;
    public String new_password;

    public ChangePasswordParam(String currentPassword, String newPassword) {
        this.current_password = currentPassword;
        this.new_password = newPassword;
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
