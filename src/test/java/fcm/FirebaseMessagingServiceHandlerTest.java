/*
 * Exercises the push message service directly. setUp builds and creates the service and keeps a
 * shadow of its NotificationManager. deliver() turns key/value pairs into a RemoteMessage, hands
 * it to onMessageReceived and returns what was posted. target() reads which screen the posted
 * notification's tap would open. Each delivery first cancels earlier notifications, so the
 * shadow's count tells whether this very message produced one, while the token test touches only
 * PrefManager.
 */
package fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.event.NewEventDetailActivity;
import activity.home.HomeActivity;
import activity.news.NewNewsDetailActivity;
import activity.quiz.FillingQuizActivity;
import activity.surveypolling.NewFillSurveyPollActivity;
import activity.surveypolling.SurveyPollListActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import database.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceHandlerTest {

    private FirebaseMessagingServiceHandler service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        StartSupport.before();
        // create() runs onCreate, so the service has its context and system services before any
        // message arrives.
        service = Robolectric.buildService(FirebaseMessagingServiceHandler.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a data message as Firebase does ("key", "value", ...) and returns what it posted, or null. */
    private Notification deliver(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read two at a time; an odd count leaves the last key without a value and
        // throws ArrayIndexOutOfBoundsException at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build());
        // The notification is looked up by the id the service keeps in notificationId, so the id
        // it posts under and the id read here must match.
        return notifications.size() == 0 ? null : notifications.getNotification(service.notificationId);
    }

    /** The screen the notification's tap opens: the last intent of its stack. */
    private static Intent target(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // The pending intent may carry a back stack; the screen the user lands on is the last
        // intent, and an empty array fails here with an index error.
        return intents[intents.length - 1];
    }

    // A data message with a text is shown with its title and text; one without a text is not.
    @Test
    public void receivedMessageIsShown() {
        Notification shown = deliver("title", "New article", "message", "Quarterly town hall recap.",
                "object_type_name", "feed", "object_id", "112");
        assertEquals("New article", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Quarterly town hall recap.", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // Same type and id as above but no "message" key, so nothing is posted and deliver returns
        // null.
        assertNull(deliver("title", "Silent", "object_type_name", "feed", "object_id", "112"));
    }

    // Each kind of push opens its screen with the extras that screen reads.
    @Test
    public void tapOpensEachTypesTarget() {
        // Each row holds object_type_name, object_type, the expected screen class, one extra key
        // and that extra's expected value; object_id is always "7". For example "survey"/"24" must
        // open FillingQuizActivity with quizId "7", while "survey"/"3" opens the survey list with
        // creation_type 0.
        Object[][] cases = {
            {"survey", "0", SurveyPollListActivity.class, "creation_type", 0},
            {"survey", "25", NewFillSurveyPollActivity.class, "type", 1},
            {"survey", "11", NewFillSurveyPollActivity.class, "type", 0},
            {"survey", "24", FillingQuizActivity.class, "quizId", "7"},
            {"survey", "3", SurveyPollListActivity.class, "creation_type", 0},
            {"Polling", "0", SurveyPollListActivity.class, "creation_type", 1},
            {"feed", "0", NewNewsDetailActivity.class, "news_id", "7"},
            {"event", "0", NewEventDetailActivity.class, "event_id", "7"},
            {"feed_report", "0", HomeActivity.class, "feed_report", "feed_report"},
            {"announcement", "0", HomeActivity.class, "feed_report", null},
        };
        for (Object[] c : cases) {
            Intent intent = target(deliver("message", "m", "object_id", "7", "object_type_name", (String) c[0],
                    "object_type", (String) c[1]));
            String what = c[0] + "/" + c[1];
            assertEquals(what, ((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            // An intent with no extras at all is compared as null, which is how the announcement
            // row expects no feed_report extra.
            assertEquals(what, c[4], intent.getExtras() == null ? null : intent.getExtras().get((String) c[3]));
        }
        // The "survey"/"25" case also passes the object id under "id"; it is checked apart from
        // the table because each row holds only one extra.
        assertEquals("7", target(deliver("message", "m", "object_id", "7", "object_type_name", "survey",
                "object_type", "25")).getStringExtra("id"));
        // Without an object id the tap opens home, whatever the type.
        assertEquals(HomeActivity.class.getName(),
                target(deliver("message", "m", "object_type_name", "event")).getComponent().getClassName());
    }

    // A new token is marked as not yet sent to the backend.
    @Test
    public void newTokenIsMarkedUnsent() {
        // The flag is set to true first, so the assertion can only pass if onNewToken writes
        // false; the read's default of true also makes a missing key fail.
        PrefManager.getInstance().setValue(PrefManager.BOOL_APP_HAS_SEND_FIREBASE_TOKEN, true);
        service.onNewToken("token-2");
        assertFalse(PrefManager.getInstance().getBooleanValue(PrefManager.BOOL_APP_HAS_SEND_FIREBASE_TOKEN, true));
    }
}
