/*
 * Has no fields, and both requestParams and header return null, so an instance adds nothing to a
 * request.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body of a new survey category; no present code builds one.
 */
public class AddSurveyCategory extends ParamMaster {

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
