package helper;

import android.app.Activity;

/**
 * Entry point of the Play Store in-app update check, started when the home screen opens.
 */
public class UpdateManagerHelper {

    /**
     * The in-app update service of Google Play (Play Core) is not part of this build and the
     * store can't be reached, so the check ends as it does when Play has no update to offer:
     * nothing is shown. The app's own version gate (the force update dialog on the home screen)
     * is separate and still runs.
     */
    public static void Builder(Activity activity) {
    }
}
