/*
 * A Glide target for a push message's image. The notification builder, the message and the
 * notification manager are passed in ready, and whichever load callback fires posts the
 * notification under the service's notificationId.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import fcm.FirebaseMessagingServiceHandler;
import fcm.NotificationDataMessaging;

/**
 * Receives a push message's image and posts the notification: with the picture when it loaded,
 * as plain text when it failed, so the message is shown either way.
 */
public class NotificationImageTarget extends CustomTarget<Bitmap> {

    public final FirebaseMessagingServiceHandler service;
    public final NotificationCompat.Builder builder;
    public final NotificationDataMessaging message;
    public final NotificationManager notificationManager;

    public NotificationImageTarget(FirebaseMessagingServiceHandler service, NotificationCompat.Builder builder,
                                   NotificationDataMessaging message, NotificationManager notificationManager) {
        this.service = service;
        this.builder = builder;
        this.message = message;
        this.notificationManager = notificationManager;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The bitmap serves as both the large icon and the expanded picture. The summary text
        // keeps the message readable once the big picture takes the place of the body.
        builder.setLargeIcon(resource);
        builder.setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(resource)
                .setSummaryText(message.message));
        // The id is read from the service at posting time, and Android replaces any shown
        // notification that has the same id.
        notificationManager.notify(service.notificationId, builder.build());
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // With no image, the big text style shows the full message when the notification is
        // expanded.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.message));
        notificationManager.notify(service.notificationId, builder.build());
    }

    /**
     * Nothing here holds the bitmap after posting, so there is nothing to clear.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
