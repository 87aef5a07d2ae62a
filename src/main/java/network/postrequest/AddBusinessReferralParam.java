/*
 * Declares no fields, so it carries no data of its own. Both ParamMaster overrides return null, so
 * it adds neither form fields nor headers.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body of a business referral message; no present code builds one.
 */
public class AddBusinessReferralParam extends ParamMaster {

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
