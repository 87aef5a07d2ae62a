/*
 * Writes debug messages to the Android log at error level under one fixed tag.
 */
package helper;

import android.util.Log;

/**
 * Debug logging: writes the value at error level under the app's tag.
 */
public class LoggerHelper {

    private static final String TAG = "StaffLoyalty";

    public static void error(Object message) {
        // String.valueOf turns null into "null", so a null message is logged instead of throwing.
        Log.e(TAG, String.valueOf(message));
    }
}
