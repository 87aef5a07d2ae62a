/*
 * Checks the event detail screen: the event's fields, going to an event and cancelling, a
 * password-protected event, and an unknown id. Each test opens the activity with an event_id
 * String extra. It then waits until the RSVP button is enabled, which marks loading as finished,
 * and after each tap it waits for the button to become enabled again. RSVP results are checked
 * twice: in the screen's text and in the event_rsvps array of BackendStandIn's shared data.
 */
package activity.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class NewEventDetailActivityTest {

    /**
     * Set by open or by the unknown-event test, and destroyed in tearDown.
     */
    private ActivityController<NewEventDetailActivity> controller;
    private NewEventDetailActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Opens the detail as the feed's event card, an event row and an event push do: event_id as a String. */
    private void open(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        controller = Robolectric.buildActivity(NewEventDetailActivity.class, intent).setup();
        activity = controller.get();
        // The RSVP button becomes enabled only after the event has loaded.
        idleUntil(() -> activity.findViewById(R.id.btnEventDetailRsvp).isEnabled());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tapRsvpAndWait() {
        activity.findViewById(R.id.btnEventDetailRsvp).performClick();
        // Waiting for the button to be enabled again means the RSVP answer has come back before
        // the test reads the state.
        idleUntil(() -> activity.findViewById(R.id.btnEventDetailRsvp).isEnabled());
    }

    /**
     * Scans event_rsvps for the row of this event and user 1. Returns null when no such row
     * exists, which is what a rejected RSVP leaves behind.
     */
    private static String rsvpState(int eventId) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("event_rsvps")) {
            JsonObject rsvp = element.getAsJsonObject();
            if (rsvp.get("event").getAsInt() == eventId && rsvp.get("user").getAsInt() == 1) {
                return rsvp.get("state").getAsString();
            }
        }
        return null;
    }

    /** The feed's event card and the event push's target: the event's detail, then an RSVP and its undoing. */
    @Test
    public void showsTheEventAndChangesTheRsvp() {
        open("51");
        assertEquals("Family day", text(R.id.tvEventDetailTitle));
        assertEquals("Head office lawn, Jakarta", text(R.id.tvEventDetailAddress));
        assertEquals("Games, food and music for the whole family.", text(R.id.tvEventDetailDescription));
        // Before any RSVP, the count shows one person going; the password field stays hidden
        // because this event needs none.
        assertEquals("You have not answered yet. 1 going in all.", text(R.id.tvEventDetailRsvpState));
        assertEquals(View.GONE, activity.findViewById(R.id.etEventDetailPassword).getVisibility());

        tapRsvpAndWait();
        // The first tap records "going" and raises the count from 1 to 2. The button then offers
        // cancelling.
        assertEquals("going", rsvpState(51));
        assertEquals("You are going. 2 going in all.", text(R.id.tvEventDetailRsvpState));
        assertEquals("Cancel my RSVP", text(R.id.btnEventDetailRsvp));

        tapRsvpAndWait();
        // The second tap keeps the row but sets it to "not_going", and the count drops back to 1.
        assertEquals("not_going", rsvpState(51));
        assertEquals("You are not going. 1 going in all.", text(R.id.tvEventDetailRsvpState));
    }

    @Test
    public void aProtectedEventTakesTheRsvpOnlyWithItsPassword() {
        open("8002");
        EditText password = activity.findViewById(R.id.etEventDetailPassword);
        // A protected event shows the password field.
        assertEquals(View.VISIBLE, password.getVisibility());

        password.setText("board2029");
        tapRsvpAndWait();
        assertEquals("The RSVP was not accepted: check the password.", text(R.id.tvEventDetailMessage));
        // A wrong password shows an error and creates no RSVP row at all.
        assertNull(rsvpState(8002));

        password.setText("board2030");
        tapRsvpAndWait();
        assertEquals("going", rsvpState(8002));
        // After an accepted RSVP, the earlier error message is cleared to empty.
        assertEquals("", text(R.id.tvEventDetailMessage));
        assertEquals("You are going. 1 going in all.", text(R.id.tvEventDetailRsvpState));
    }

    @Test
    public void anUnknownEventSaysItCouldNotLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEventDetailActivity.class);
        intent.putExtra("event_id", "9999");
        controller = Robolectric.buildActivity(NewEventDetailActivity.class, intent).setup();
        activity = controller.get();
        // With an unknown id the RSVP button may never become enabled, so the test waits for the
        // progress bar to disappear instead.
        idleUntil(() -> activity.findViewById(R.id.pbEventDetail).getVisibility() == View.GONE);
        assertEquals("The event could not be loaded.", text(R.id.tvEventDetailMessage));
    }
}
