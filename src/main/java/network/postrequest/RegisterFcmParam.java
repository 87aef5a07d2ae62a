/*
 * Registers a device's Firebase token. getRawParam maps the token, the device id and a device name
 * to registration_id, device_id and name. header builds JSON headers around an auth token passed
 * to the constructor.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import singleton.SettingsManager;

import utils.AndroidDeviceNames;
import utils.AppController;
import utils.UserAgent;

public class RegisterFcmParam extends ParamMaster {

    public String firebaseToken;
    public String deviceId;
    public String userToken;

    public RegisterFcmParam(String authToken, String firebaseToken, String deviceId) {
        this.userToken = authToken;
        this.firebaseToken = firebaseToken;
        this.deviceId  = deviceId;
    }

    public HashMap<String, String> getRawParam(){
        // The device name is looked up on each call, not stored in a field.
        AndroidDeviceNames an = new AndroidDeviceNames(AppController.getInstance().getApplicationContext());
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("registration_id",firebaseToken);
        paramMap.put("device_id",deviceId);
        paramMap.put("name",an.getDeviceName());
        return paramMap;

    }

    @Nullable
    @Override
    public Map<String, String> header() {
        Map<String,String> headerParam = new HashMap<>();
        // Uses the token given to the constructor rather than one read from storage, placed after
        // the auth provider and a space.
        headerParam.put("Authorization", SettingsManager.getInstance().getAuthProvider()+" "+userToken);
        headerParam.put("USER-AGENT", UserAgent.getUserAgent());
        headerParam.put("Content-Type", "application/json");
        return headerParam;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // Returns an empty map, so getFormParams throws for this class.
        return new HashMap<>();
    }

}
