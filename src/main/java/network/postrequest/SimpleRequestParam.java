/*
 * requestParams returns a new, empty map on each call and header returns null, so this class
 * supplies no fields and no headers of its own.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries no fields; used only for its headers, so getHeader gives the default header.
 */
public class SimpleRequestParam extends ParamMaster {

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return new HashMap<>();
    }
}
