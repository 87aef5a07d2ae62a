/*
 * Checks the greetings screen, which lists today's birthdays followed by today's work
 * anniversaries, and its empty state. open builds the activity and waits until the progress bar is
 * gone before reading the adapter. The empty-day test changes users' dates in BackendStandIn's
 * shared data before the activity loads, so the screen's request already sees the changed dates.
 */
package activity.greeting;

import static org.junit.Assert.assertEquals;
import static start.StartSupport.idleUntil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adaptor.GreetingAdapter;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.root.skor.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class GreetingActivityTest {

    private ActivityController<GreetingActivity> controller;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private GreetingAdapter open() {
        controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        GreetingActivity activity = controller.get();
        // The progress bar is hidden once the greetings have loaded, so the adapter's items are
        // final when it is read.
        idleUntil(() -> activity.findViewById(R.id.pbGreeting).getVisibility() == View.GONE);
        return (GreetingAdapter) ((RecyclerView) activity.findViewById(R.id.rvGreeting)).getAdapter();
    }

    /** Today's birthdays, then anniversaries, from the home menu's Greetings item. */
    @Test
    public void showsTodaysBirthdaysThenAnniversaries() {
        GreetingAdapter adapter = open();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Budi", adapter.greetingItems.get(0).getFirstName());
        // Type 0 is the birthday row, which is listed first; type 1 is the anniversary row that
        // follows.
        assertEquals(0, adapter.greetingItems.get(0).getType());
        assertEquals("Citra", adapter.greetingItems.get(1).getFirstName());
        assertEquals(1, adapter.greetingItems.get(1).getType());
        assertEquals(View.GONE, controller.get().findViewById(R.id.tvGreetingEmpty).getVisibility());
    }

    @Test
    public void aDayWithoutGreetingsSaysSo() {
        // Thirty years back plus one day gives tomorrow's month and day, so no user has a birthday
        // or an anniversary today.
        String notToday = LocalDate.now().minusYears(30).plusDays(1).toString();
        for (JsonElement user : BackendStandIn.shared().data().getAsJsonArray("users")) {
            // Both dates are overwritten for every user, leaving no birthday and no anniversary to
            // show.
            user.getAsJsonObject().addProperty("date_of_birth", notToday);
            user.getAsJsonObject().addProperty("date_employed", notToday);
        }
        assertEquals(0, open().getItemCount());
        // The empty text shows only when the adapter has no items.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tvGreetingEmpty).getVisibility());
    }
}
