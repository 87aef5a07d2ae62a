/*
 * Exercises the notification screen under Robolectric and checks each tap against the shared
 * backend's "notifications" JSON array. Before every test, setUp logs in, starts the activity and
 * waits for seven rows. The row and title helpers force a measure and layout so the ListView has
 * child views to read. The click helper idles the main looper so that work posted by a tap runs
 * before the assertions. Rows are addressed by list position, while backend entries are addressed
 * by their "pk" field.
 */
package activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import dialog.NotificationDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private ActivityController<NotificationActivity> controller;
    private NotificationActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        // setup() takes the activity through create, start and resume, so the list starts loading
        // here.
        controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.lvNotification);
        // The rows arrive asynchronously, and every test's positions assume exactly these seven.
        idleUntil(() -> list.getCount() == 7);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    // The user's notifications, newest first, unread ones marked; a tap shows one in the dialog.
    @Test
    public void listAndDetail() {
        // A leading "●" marks an unread row. Position 0 is the newest notification and position 6
        // the oldest.
        assertEquals("● New article", title(0));
        assertEquals("New announcement", title(6));
        row(1).performClick();
        // Idling lets the fragment transaction commit, so the dialog can be found by its tag and
        // its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationDetailDialog dialog = (NotificationDetailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(NotificationDetailDialog.TAG);
        assertEquals("Office closed on Friday.",
                ((TextView) dialog.requireView().findViewById(R.id.tvDialogNotifDetailDescription)).getText().toString());
    }

    // In selection mode taps pick rows, which are marked read or deleted on the backend.
    @Test
    public void selectMarkReadAndDelete() {
        click(R.id.btnNotificationSelect);
        assertEquals("Mark as read", ((TextView) activity.findViewById(R.id.btnNotificationRead)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cbNotification).getVisibility());
        row(1).performClick();
        row(2).performClick();
        // A second tap on row 2 unchecks it again, so only rows 1 and 3 stay picked.
        row(2).performClick();
        row(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(1).findViewById(R.id.cbNotification)).isChecked());
        assertFalse(((CheckBox) row(2).findViewById(R.id.cbNotification)).isChecked());
        // A tap in selection mode only toggles the row, so no detail dialog is added.
        assertNull("no dialog in selection mode", activity.getSupportFragmentManager().findFragmentByTag(NotificationDetailDialog.TAG));
        click(R.id.btnNotificationRead);
        idleUntil(() -> !title(1).startsWith("●") && !title(3).startsWith("●"));
        // The two picked rows are the backend entries with pk 1 and 7. Pk 3 was never picked and
        // stays unread.
        assertTrue(read(1) && read(7) && !read(3));
        assertFalse("the picks are cleared", ((CheckBox) row(1).findViewById(R.id.cbNotification)).isChecked());

        // The picks were cleared after the read, so this picks row 0 alone. The check below shows
        // that row 0 is pk 4.
        row(0).performClick();
        click(R.id.btnNotificationDelete);
        idleUntil(() -> list.getCount() == 6);
        assertNull(notification(4));
    }

    // Outside selection mode: read all, then delete all.
    @Test
    public void readAllAndDeleteAll() {
        // With nothing picked and selection mode off, the same button marks every one of the
        // user's notifications as read.
        click(R.id.btnNotificationRead);
        idleUntil(() -> !title(0).startsWith("●"));
        for (int pk : new int[] {1, 3, 4, 5, 7}) {
            assertTrue(read(pk));
        }
        // Pk 8 belongs to another user, so the bulk action must not touch it.
        assertFalse("another user's stays unread", read(8));
        click(R.id.btnNotificationDelete);
        idleUntil(() -> list.getCount() == 0);
        // All seven of the user's entries are deleted, and only one entry is left in the array,
        // consistent with the other user's notification being kept.
        assertEquals(1, BackendStandIn.shared().data().getAsJsonArray("notifications").size());
    }

    private View row(int position) {
        // The 1080x4000 exact size is tall enough for every row, so the first child is position 0
        // and getChildAt(position) matches the adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tvNotificationTitle)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws a NullPointerException when no entry has that pk, because notification returns null.
     */
    private static boolean read(int pk) {
        return notification(pk).get("is_read").getAsBoolean();
    }

    private static JsonObject notification(int pk) {
        // Linear scan by "pk". It returns null when the pk is absent, which is what the deletion
        // check relies on.
        for (JsonElement n : BackendStandIn.shared().data().getAsJsonArray("notifications")) {
            if (n.getAsJsonObject().get("pk").getAsInt() == pk) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }
}
