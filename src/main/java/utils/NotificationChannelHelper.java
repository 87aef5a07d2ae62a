/*
 * Derives the channel id from the package name, so package "a.b" gives "a.b.notification". On API
 * 26 and later it registers that channel, with the app_name string as its visible name, and always
 * returns the id.
 */
package utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.root.skor.R;

/**
 * The notification channel push messages are posted to.
 */
public class NotificationChannelHelper {

    public final Context context;

    public NotificationChannelHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates the channel on Android 8 and later (creating it again is harmless) and returns its
     * id, which is also what older versions pass to the builder.
     */
    public String createChannel() {
        String channelId = context.getPackageName() + ".notification";
        // NotificationChannel exists only from API 26 (O); on older versions the id is returned
        // without any registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // The channel is created with default importance; a missing NotificationManager
                // skips registration, but the id is still returned.
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }
}
