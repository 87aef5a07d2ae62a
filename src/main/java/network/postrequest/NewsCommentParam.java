/*
 * Supplies no header and an empty form map. requestParams returns a new HashMap on every call, so
 * callers may add to it freely.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Header holder for reading a news comment thread; the query carries the rest.
 */
public class NewsCommentParam extends ParamMaster {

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
