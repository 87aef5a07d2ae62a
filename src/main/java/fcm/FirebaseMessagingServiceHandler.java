/*
 * Turns incoming push data messages into system notifications. onMessageReceived reads the payload
 * into a NotificationDataMessaging for showNotification, which starts from buildNotification. The
 * tap action comes from createContentIntent, which picks a screen from the object type name, type
 * and id and stacks it above HomeActivity. Notifications without an image are posted at once;
 * those with an image go to NotificationImageTarget through a Glide load on the main thread.
 * onNewToken only resets the token-sent flag.
 */
package fcm;

import activity.event.NewEventDetailActivity;
import activity.home.HomeActivity;
import activity.news.NewNewsDetailActivity;
import activity.quiz.FillingQuizActivity;
import activity.surveypolling.NewFillSurveyPollActivity;
import activity.surveypolling.SurveyPollListActivity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.root.skor.R;

import constants.Constants;

import database.PrefManager;
import database.SharedDatabase;

import helper.LoggerHelper;

import java.util.Map;
import java.util.Random;

import unnamed.NotificationImageTarget;

import utils.NotificationChannelHelper;

public class FirebaseMessagingServiceHandler extends FirebaseMessagingService {

    public static boolean gcmintent;
    public static boolean gcmintent1;

    /**
     * Set by onMessageReceived for each message and read by showNotification as the notify id, so
     * it must be set before showNotification runs.
     */
    public int notificationId = 0;

    /**
     * Defaults for every notification: it dismisses on tap, vibrates three times for 250 ms after
     * a 100 ms pause each time, plays the default notification sound, and shows the app name as a
     * title that showNotification later replaces. Where notification channels exist, the channel's
     * sound and vibration settings apply instead.
     */
    public final NotificationCompat.Builder buildNotification(String mChannelId, NotificationDataMessaging data) {
        return new NotificationCompat.Builder(getApplicationContext(), mChannelId)
                .setSmallIcon(getNotificationIcon())
                .setAutoCancel(true)
                .setVibrate(new long[] { 100, 250, 100, 250, 100, 250 })
                .setContentTitle(this.getString(R.string.app_name))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(createContentIntent(data))
                .setColor(Color.parseColor("#ED4E23"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

    }

    public final @DrawableRes
    int getNotificationIcon() {
        int useWhiteIcon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) ? -1 : 1;
        return useWhiteIcon != -1 ? R.mipmap.popimage : R.mipmap.popimage;
    }

    public final PendingIntent createContentIntent(NotificationDataMessaging data) {

        // PrefManager is initialized before getInstance is used for the request code below.
        LoggerHelper.error(data);
        PrefManager.initializeInstance(this);
        Intent intent;

        // Only a non-null objectId leads to a specific screen; otherwise, and for any unmatched
        // type name, the tap opens HomeActivity. objectTypeName is lower-cased only when objectId
        // is set, so in that case it must be non-null.
        if (data.objectId != null)
            switch (data.objectTypeName.toLowerCase()) {
                case "survey":
                        // For surveys, objectType picks the screen: 25 and 11 open the fill screen
                        // for that id with type 1 and type 0, 24 opens the quiz screen, and 0 or
                        // any other value opens the survey list.
                        switch (data.objectType)
                        {
                            case 0:
                                intent = new Intent(getApplicationContext(), SurveyPollListActivity.class);
                                intent.putExtra("creation_type", 0);
                                break;
                            case 25:
                                intent = new Intent(getBaseContext(), NewFillSurveyPollActivity.class);
                                intent.putExtra("id", String.valueOf(data.objectId));
                                intent.putExtra("type", 1);
                                break;
                            case 11:
                                intent = new Intent(getBaseContext(), NewFillSurveyPollActivity.class);
                                intent.putExtra("id", String.valueOf(data.objectId));
                                intent.putExtra("type", 0);
                                break;
                            case 24:
                                intent = new Intent(getApplicationContext(), FillingQuizActivity.class);
                                intent.putExtra("quizId", data.objectId);
                                break;
                            default:
                                intent = new Intent(getApplicationContext(), SurveyPollListActivity.class);
                                intent.putExtra("creation_type", 0);
                        }
                    break;
                case "polling":
                    intent = new Intent(getApplicationContext(), SurveyPollListActivity.class);
                    intent.putExtra("creation_type", 1);
                    break;
                case "feed":
                    intent = new Intent(getApplicationContext(), NewNewsDetailActivity.class);
                    intent.putExtra("news_id", data.objectId);
                    break;
                case "event":
                    intent = new Intent(getApplicationContext(), NewEventDetailActivity.class);
                    intent.putExtra("event_id", data.objectId);
                    break;
                case "feed_report":
                    intent = new Intent(getApplicationContext(), HomeActivity.class);
                    // The extra holds the type name as received, so its case may differ from the
                    // lower-cased value matched here.
                    intent.putExtra("feed_report", data.objectTypeName);
                    break;
                default:
                    intent = new Intent(getApplicationContext(), HomeActivity.class);

            }
        else
            intent = new Intent(getApplicationContext(), HomeActivity.class);

        // HomeActivity and its declared parents sit beneath the target, so pressing back from the
        // opened screen returns through them instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntentWithParentStack(intent);
        // Only the bottom intent of the stack gets the ACTION_NONE extra. With
        // FLAG_UPDATE_CURRENT, notifications with the same request code and matching intents share
        // one PendingIntent, and the newer extras replace the older ones.
        stackBuilder.editIntentAt(0).putExtra("action", Constants.ACTION_NONE);

        // Get the PendingIntent containing the entire back stack
        return stackBuilder.getPendingIntent(PrefManager.getInstance().createPendingIntentRequestCode(),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String remoteMessageData = "data: " + remoteMessage.getData();
        LoggerHelper.error(remoteMessage.getData());

        Map<String, String> payloadData = remoteMessage.getData();
        String payload = payloadData + "";
        String message = payloadData.get("message");
        String title = payloadData.get("title");
        String objectId = payloadData.get("object_id");
        String objectType = payloadData.get("object_type");
        String objectTypeName = payloadData.get("object_type_name");
        String from = payloadData.get("from");
        String image = payloadData.get("image");
        String pk = payloadData.get("pk");
        String badge = payloadData.get("badge");
        // A missing category name becomes an empty string and a missing category id becomes 0.
        // When category_id or user_id is present, it must be a decimal integer, or parseInt throws
        // NumberFormatException before any notification is built.
        String categoryName = payloadData.get("category_name") != null ? payloadData.get("category_name") : "";
        int categoryId = payloadData.get("category_id") != null ? Integer.parseInt(payloadData.get("category_id")) : 0;

        String threadId = payloadData.get("thread_id");
        String chatType = payloadData.get("chat_type");

        // Adds two draws of 20 to 80 each, so the id lies between 40 and 160. Two messages can
        // draw the same id, and notify with an id that is still shown replaces that notification.
        notificationId = new Random().nextInt(61) + 20 + new Random().nextInt(61) + 20;
        int senderId = payloadData.get("user_id") != null ? Integer.parseInt(payloadData.get("user_id")) : -1;

        // Messages with no message key produce no notification.
        if (message != null) {
            NotificationDataMessaging notificationDataMessaging = new NotificationDataMessaging(pk, senderId, message, title, objectId, objectType, objectTypeName, categoryName, categoryId, notificationId, from, image);
            showNotification(notificationDataMessaging);
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {

        // Marks the token as not yet sent, so any later check of this flag treats the refreshed
        // token as pending.
        SharedDatabase sharedDatabase = new SharedDatabase(getApplicationContext());
        sharedDatabase.hasSendFirebaseToken(false);

        String refreshedMessage = "Refreshed token: " + refreshedToken;
    }

    public final void showNotification(NotificationDataMessaging message) {
        // Also drops empty text, which onMessageReceived lets through because it checks only for
        // null.
        if (message.message == null || message.message.isEmpty()) return;

        String groupKey = getPackageName();
        groupKey = groupKey + ".notifGroup";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelHelper notificationChannelHelper = new NotificationChannelHelper(this);

        final String mChannelId = notificationChannelHelper.createChannel();
        final NotificationCompat.Builder builder = buildNotification(mChannelId, message);

        builder.setContentText(message.message);
        builder.setContentTitle(message.title);

        // Without an image, the full text shows in expanded form through BigTextStyle, and the
        // notification is posted at once under notificationId.
        if (message.image == null || message.image.isEmpty()) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message.message);
            builder.setStyle(bigTextStyle);

            notificationManager.notify(notificationId, builder.build());
        }else{
            // onMessageReceived runs off the main thread, but Glide's into() must be called on the
            // main thread, so the load is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {

                // The image value is appended to PrefManager's base URL with no separator added,
                // so one of the two parts must supply the slash.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(PrefManager.getInstance().getBaseUrl() + message.image)
                        .into(new NotificationImageTarget(FirebaseMessagingServiceHandler.this, builder, message, notificationManager));

            });
        }
    }

}
