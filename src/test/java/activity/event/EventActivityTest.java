/*
 * Checks that the event list shows only upcoming events, ordered by start, and that tapping a row
 * launches the event detail with that event's id. The activity is built inside the test rather
 * than in setUp. The window is then laid out at a fixed size so each row has a view holder that
 * can be read and clicked.
 */
package activity.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    /**
     * Assigned inside the test, and destroyed in tearDown.
     */
    private ActivityController<EventActivity> controller;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The Event item: the upcoming events by start (a past one is left out); a row opens that event's detail. */
    @Test
    public void listsUpcomingEventsAndOpensOne() {
        controller = Robolectric.buildActivity(EventActivity.class).setup();
        EventActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvEvent);
        // The adapter is attached only once the events have loaded, so its presence is the signal
        // that the rows exist.
        idleUntil(() -> list.getAdapter() != null);
        View decor = activity.getWindow().getDecorView();
        // A 4000 px tall window lets all three rows be laid out, so
        // findViewHolderForAdapterPosition does not return null for any of them.
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);

        // Three rows means the past event is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"Blood donation drive", "Family day", "Board strategy meeting"};
        for (int i = 0; i < names.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvItemEventListEventName)).getText().toString());
        }
        // The description is trimmed, so any surrounding whitespace in the bound text does not
        // affect the check.
        assertEquals("Games, food and music for the whole family.", ((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tvItemEventListEventDescription)).getText().toString().trim());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the started intent instead of opening the activity, so the target
        // class and extras can be checked directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewEventDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id is passed as a String extra, so reading it with getStringExtra must return "51".
        assertEquals("51", next.getStringExtra("event_id"));
    }
}
