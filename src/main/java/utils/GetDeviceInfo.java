/*
 * Reads the ANDROID_ID secure setting through the application's content resolver and turns a
 * missing value into an empty string, so callers never get null.
 */
package utils;

import android.app.Application;
import android.provider.Settings;

/**
 * Identifies this device to the backend (push token registration).
 */
public class GetDeviceInfo {

    public final Application application;

    public GetDeviceInfo(Application application) {
        this.application = application;
    }

    /**
     * The ANDROID_ID of the device, or "" when there is none.
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
