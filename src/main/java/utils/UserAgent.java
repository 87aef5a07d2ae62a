/*
 * Builds the user agent from a fixed app name, the installed versionName, and the OS release,
 * manufacturer and model from Build.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The USER-AGENT header sent with every request.
 */
public class UserAgent {

    /**
     * App and device in one line, e.g. "StaffLoyalty/3.1.1 (Android 10; samsung SM-G960F)". The version
     * part is left out when the package can't be read.
     */
    public static String getUserAgent() {
        String app = "StaffLoyalty";
        AppController controller = AppController.getInstance();
        // Before the Application is created, getInstance is null, so the version is left out
        // instead of the call failing.
        if (controller != null) {
            Context context = controller.getApplicationContext();
            try {
                // Flag 0 asks only for basic package info, which already includes versionName.
                String versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                if (versionName != null) {
                    app = app + "/" + versionName;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Build values are used raw here, unlike in AndroidDeviceNames, so the manufacturer's
        // casing and a brand repeated in the model appear as reported.
        return app + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
