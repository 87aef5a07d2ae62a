/*
 * Base class for request parameter objects. Subclasses supply header() and requestParams(), and
 * callers use getHeader and getFormParams. Those two methods substitute a default header when
 * needed and turn text params into multipart form bodies.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import database.PrefManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import utils.AppController;
import utils.UserAgent;

public abstract class ParamMaster {

    public abstract @Nullable Map<String,String> header();
    public abstract @NonNull Map<String,String> requestParams();

    /**
     * Authorization is the raw stored user_token, with no provider prefix, or an empty string when
     * none is stored. PrefManager is initialized again on every call.
     */
    private Map<String, String> getDefaultHeader(){
        Map<String,String> headerParam = new HashMap<>();
        PrefManager.initializeInstance(AppController.getInstance().getApplicationContext());
        headerParam.put("Authorization", PrefManager.getInstance().getStringValue("user_token",""));
        headerParam.put("USER-AGENT", UserAgent.getUserAgent());
        headerParam.put("x-platform","android");
        headerParam.put("connection", "Keep-Alive");
        return headerParam;
    }

    public Map<String, RequestBody> getFormParams() {
        // Throws when the params are null or empty. requestParams() is called again for each key,
        // so a subclass must return the same contents every time.
        if (requestParams() != null && requestParams().size() > 0){
            Map<String, RequestBody> formParams = new HashMap<>();
            for (String key : requestParams().keySet())
                formParams.put(key, RequestBody.create(requestParams().get(key), MultipartBody.FORM));
            return formParams;
        }
        throw new RuntimeException("Request Params Cannot be null");
    }

    public Map<String, String> getHeader() {
        // A subclass that returns null gets the default header. header() runs twice on this path,
        // building its map twice.
        if (header() != null)
            return header();
        return getDefaultHeader();
    }

}
