/*
 * Tests KnowledgeListActivity with Robolectric against the data held by BackendStandIn. After
 * setup, the two ListViews must fill to four new trainings and one completed one, and a click on a
 * new row must start KnowledgeDetailActivity with that row's training id. onResume must reload
 * only while the static KnowledgeListActivity.isRefreshData flag is true. setUp clears that flag
 * before each test because it is static and would otherwise carry over from an earlier test.
 */
package activity.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.widget.ListView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.root.skor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

/** The new and completed trainings, a row to its detail, and the reload after a change. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeListActivityTest {

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        KnowledgeListActivity.isRefreshData = false;
    }

    /**
     * Returns -1 while the list has no adapter, so idleUntil conditions keep waiting instead of
     * matching a real count of zero.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void listsNewAndCompletedTrainingsAndOpensOne() {
        KnowledgeListActivity activity = Robolectric.buildActivity(KnowledgeListActivity.class).setup().get();
        ListView newList = activity.findViewById(R.id.lvKnowledgeListNew);
        ListView completed = activity.findViewById(R.id.lvKnowledgeListCompleted);
        idleUntil(() -> rows(newList) == 4 && rows(completed) == 1);
        assertEquals("Onboarding basics", completed.getAdapter().getItem(0));

        // Position 1 with id 1 is the second new row, and its training id is expected to be 5001.
        newList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001, detail.getIntExtra(KnowledgeDetailActivity.PARAM_TRAINING_ID, 0));
    }

    @Test
    public void reloadsOnResumeOnlyWhenAChangeWasReported() {
        ActivityController<KnowledgeListActivity> controller = Robolectric.buildActivity(KnowledgeListActivity.class).setup();
        ListView newList = controller.get().findViewById(R.id.lvKnowledgeListNew);
        idleUntil(() -> rows(newList) == 4);

        // Adds a state for session 5022, user 1 and user_state 3 straight into the backend data;
        // the later drop from 4 to 3 new rows shows that this state moves a training out of the
        // new list.
        JsonObject done = new JsonObject();
        done.addProperty("session", 5022);
        done.addProperty("user", 1);
        done.addProperty("user_state", 3);
        BackendStandIn.shared().data().getAsJsonArray("training_session_states").add(done);

        // Without the flag the resume must not reload, so the list stays at 4 rows even though the
        // data changed.
        controller.pause().resume();
        idleUntil(() -> true);
        assertEquals(4, rows(newList));

        KnowledgeListActivity.isRefreshData = true;
        controller.pause().resume();
        idleUntil(() -> rows(newList) == 3);
        // The reload also clears the flag, so a later resume without a new report does not fetch
        // again.
        assertFalse(KnowledgeListActivity.isRefreshData);
    }
}
