/*
 * Builds a display name from the Build manufacturer and model constants; the stored Context is
 * never read while the name is built.
 */
package utils;

import android.content.Context;
import android.os.Build;

/**
 * Readable name of this device, sent with the push token registration.
 */
public class AndroidDeviceNames {

    public final Context context;

    public AndroidDeviceNames(Context context) {
        this.context = context;
    }

    /**
     * Manufacturer and model, e.g. "Samsung SM-G960F"; the manufacturer is not repeated when the
     * model already starts with it.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String name;
        // Case is ignored, so manufacturer "samsung" with model "Samsung SM-G960F" gives just the
        // model. An empty manufacturer always matches, which leaves only the model.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            name = model;
        } else {
            name = manufacturer + " " + model;
        }
        // Trimming removes the space left over when one part is empty; when both parts are empty,
        // the fallback text is returned instead.
        name = name.trim();
        if (name.isEmpty()) {
            return "Android device";
        }
        // Only the first character is changed, e.g. "xiaomi Mi 9" becomes "Xiaomi Mi 9"; the rest
        // keeps its casing.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
