/*
 * Tests LeaderboardRevampActivity, opened with a leader_type extra, by reading its view model's
 * LiveData values and the views of the LeaderboardFragment it hosts. open sets up the activity and
 * flushes the main looper so the fragment is attached in flLeaderboardHolder. It then waits until
 * the empty-state value is set, which the tests treat as the end of loading. names turns rows into
 * text so a whole ranking is checked in one assertion, and giveStars edits users in BackendStandIn
 * before a reopen so the star board has data.
 */
package activity.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import fragment.leaderboard.LeaderboardFragment;

import java.util.List;

import model.LeaderboardModel;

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
public class LeaderboardRevampActivityTest {

    /**
     * open replaces all three fields, so they always refer to the latest screen, and tearDown
     * destroys only that one.
     */
    private ActivityController<LeaderboardRevampActivity> controller;
    private LeaderboardRevampActivity activity;
    private LeaderboardFragment fragment;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    // As the more menu's Leaderboard item opens it (leader_type 1: points).
    private void open(int leaderType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardRevampActivity.class).putExtra("leader_type", leaderType);
        controller = Robolectric.buildActivity(LeaderboardRevampActivity.class, intent).setup();
        activity = controller.get();
        // Flushing the main looper lets the fragment transaction commit before findFragmentById
        // looks the fragment up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (LeaderboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flLeaderboardHolder);
        idleUntil(() -> activity.viewModel.getLeaderboardEmptyStateMutable().getValue() != null);
    }

    /**
     * Each row becomes "rank name points; ", using the department name for leaderboard type 2 and
     * the first name otherwise, plus " (me)" on the user's own row. For example, rank 4, Ayu, "2
     * Star" and isUser give "4 Ayu 2 Star (me); ".
     */
    private static String names(List<LeaderboardModel> rows) {
        StringBuilder text = new StringBuilder();
        for (LeaderboardModel row : rows) {
            text.append(row.getRank()).append(' ').append(row.getLeaderboardType() == 2 ? row.getDeptName()
                    : row.getFirstName()).append(' ').append(row.getTotalPoint()).append(row.isUser() ? " (me)" : "").append("; ");
        }
        return text.toString();
    }

    /**
     * Sets stars on every user with the given pk; a pk that matches no user changes nothing.
     */
    private static void giveStars(int pk, int stars) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("pk").getAsInt() == pk) {
                user.addProperty("stars", stars);
            }
        }
    }

    // The points leaderboard, its podium and the departments' ranks.
    @Test
    public void showsThePointRanks() {
        open(1);
        assertEquals("1 Ayu 1,225 Pts; 2 Budi 300 Pts; ", names(activity.viewModel.getUserleaderboardThreeTopMutable().getValue()));
        assertEquals(View.VISIBLE, fragment.firstPlaceView.getVisibility());
        assertEquals(View.VISIBLE, fragment.secondPlaceView.getVisibility());
        // With only two users on the podium, the third place view is hidden.
        assertEquals(View.GONE, fragment.thirdPlaceView.getVisibility());
        assertEquals(View.GONE, fragment.noDataView.getVisibility());
        // Marketing and Finance both have 0 and share rank 3, so the ranks follow the point values
        // and not the row order.
        assertEquals("1 Human Resources 1,225; 2 Operations 300; 3 Marketing 0; 3 Finance 0; ",
                names(activity.viewModel.getDeptLeaderboardListMutable().getValue()));
        assertEquals(4, activity.departmentList.getAdapter().getItemCount());
    }

    // Stars: no one has any, so the empty state asks to be the first; points and stars switch.
    @Test
    public void starsShowTheEmptyStateUntilSomeoneHasStars() {
        open(2);
        assertTrue(activity.viewModel.getLeaderboardEmptyStateMutable().getValue().isEmptyState);
        assertEquals(View.VISIBLE, fragment.noDataView.getVisibility());
        assertEquals(View.GONE, fragment.valueLayout.getVisibility());
        activity.findViewById(R.id.btnLeaderboardPoints).performClick();
        assertEquals(View.GONE, fragment.noDataView.getVisibility());
        // The first screen is destroyed here, before the data changes, because the next open
        // replaces controller and tearDown would destroy only the second screen.
        controller.pause().stop().destroy();

        giveStars(3, 12);
        giveStars(4, 5);
        // Budi and Dimas both get 5 and share rank 2, so the next rank is 4. With 12, 5 and 5 the
        // podium is full, and Ayu's 2 stars put her row at rank 4 in the list below the podium.
        giveStars(2, 5);
        giveStars(1, 2);
        open(2);
        assertEquals(View.GONE, fragment.noDataView.getVisibility());
        assertEquals("1 Citra 12 Star; 2 Budi 5 Star; 2 Dimas 5 Star; ",
                names(activity.viewModel.getUserleaderboardThreeTopMutable().getValue()));
        assertEquals("4 Ayu 2 Star (me); ", names(activity.viewModel.getUserLeaderboardListMutable().getValue()));
    }
}
