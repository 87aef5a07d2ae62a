/*
 * Robolectric tests of SurveyPollListActivity: each test logs in through StartSupport, opens the
 * list with a "creation_type" extra, and waits until the adapter's first row has loaded. It then
 * lays the screen out, taps a row's take button and reads the Intent the shadow activity recorded.
 * The controller field lets tearDown drive the activity through pause, stop and destroy. tearDown
 * also empties the default EventBus's sticky events, so a refresh posted in one test cannot reach
 * an activity in the next. The refresh test edits BackendStandIn's data between a stop and a
 * restart, which shows the rows are read again from that data.
 */
package activity.surveypolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.root.skor.R;

import event.RefreshSurveyPollList;

import model.SurveyPollModel;

import org.greenrobot.eventbus.EventBus;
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
public class SurveyPollListActivityTest {

    /**
     * Stays null until open runs, which is why tearDown checks it before driving the lifecycle.
     */
    private ActivityController<SurveyPollListActivity> controller;
    private SurveyPollListActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // The default EventBus is one shared instance for the whole run, so a sticky event left
        // here would be delivered to any later subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the list as the home menu's Survey (0) and Polling (1) tiles do, and waits for its rows. */
    private void open(int creationType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyPollListActivity.class)
                .putExtra("creation_type", creationType);
        controller = Robolectric.buildActivity(SurveyPollListActivity.class, intent).setup();
        activity = controller.get();
        // Waiting on size alone is not enough: the condition also needs a non-null first item
        // before the list counts as loaded.
        idleUntil(() -> !activity.adapter.items.isEmpty() && activity.adapter.items.get(0) != null);
        // RecyclerView creates view holders only during layout, so take cannot find a row until
        // this has run.
        Screens.layout(activity);
    }

    private void take(int position) {
        RecyclerView list = activity.findViewById(R.id.rvSurveyPollList);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws for rows off screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnItemSurveyPollTake).performClick();
    }

    // Survey tile: the running surveys, newest first; an open one opens its form with its id and type 0.
    @Test
    public void surveyTileListsSurveysAndOpensTheForm() {
        open(0);
        assertEquals(2, activity.adapter.getItemCount());
        SurveyPollModel open = activity.adapter.items.get(0);
        assertEquals("Canteen survey", open.getTitle());
        assertFalse(open.isCompleted());
        assertTrue(activity.adapter.items.get(1).isCompleted());
        Screens.text(activity, "Surveys");
        assertFalse(Screens.text(activity, "Completed").isEnabled());

        take(0);
        // getNextStartedActivity removes the Intent it returns, so each call reads the next
        // recorded start only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewFillSurveyPollActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the id as a String extra, while the results screen below receives it
        // as an int under ARG_ID.
        assertEquals("2002", next.getStringExtra("id"));
        assertEquals(0, next.getIntExtra("type", -1));
    }

    // Polling tile: an open poll opens its form; a completed poll its results, by its int id.
    @Test
    public void completedPollOpensItsResultsRatherThanTheForm() {
        open(1);
        assertEquals("Friday lunch", activity.adapter.items.get(0).getTitle());
        take(0);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewFillSurveyPollActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("type", -1));

        assertEquals("Team outing", activity.adapter.items.get(1).getTitle());
        assertTrue(activity.adapter.items.get(1).isCompleted());
        take(1);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SurveyPollResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2001, result.getIntExtra(SurveyPollResultActivity.ARG_ID, 0));
        assertEquals("Team outing", result.getStringExtra(SurveyPollResultActivity.ARG_SURVEY_NAME));
    }

    // The sticky RefreshSurveyPollList (after an answer or a comment) reloads the list from the server.
    @Test
    public void stickyRefreshReloadsTheList() {
        open(1);
        BackendStandIn.shared().data().getAsJsonArray("surveys").get(0).getAsJsonObject()
                .addProperty("name", "Friday lunch, moved");
        // The event is posted while the activity is stopped, so the reload can only come from the
        // sticky copy, handled as the activity restarts.
        controller.pause().stop();
        EventBus.getDefault().postSticky(new RefreshSurveyPollList());
        controller.restart().resume();
        // The title check tells the reloaded list apart from the rows that were already showing.
        idleUntil(() -> !activity.adapter.items.isEmpty() && activity.adapter.items.get(0) != null
                && activity.adapter.items.get(0).getTitle().equals("Friday lunch, moved"));
        assertEquals(2, activity.adapter.getItemCount());
        // A null here shows the activity removes the sticky event once it has handled it.
        assertNull(EventBus.getDefault().getStickyEvent(RefreshSurveyPollList.class));
    }
}
