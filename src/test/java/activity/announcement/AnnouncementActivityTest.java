/*
 * Robolectric tests that drive AnnouncementActivity against the data held by
 * BackendStandIn.shared(). Each test starts from StartSupport.before and a logged-in user. Tests
 * that need the screen build the activity through its full startup, then poll with idleUntil until
 * asynchronous loads reach the views before asserting. The controller kept in a field lets
 * tearDown take the activity through pause, stop and destroy.
 */
package activity.announcement;

import static org.junit.Assert.assertEquals;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.root.skor.R;

import model.FeedDashboardModel;
import network.response.FeedResponse;
import network.response.getfeeddashboardresponse.GetFeedDashboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

/** Announcements against the backend stand-in, and the id a featured announcement opens. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    private ActivityController<AnnouncementActivity> controller;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // Only tests that called start have a controller; the featured-announcement test never
        // builds the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private AnnouncementActivity start(Intent intent) {
        // setup runs the activity through creation and resume, so its views exist as soon as this
        // returns.
        controller = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup();
        return controller.get();
    }

    // The list shows the feed's announcements with their like counts; a tap opens the detail.
    @Test
    public void listOpensDetail() {
        AnnouncementActivity activity = start(new Intent());
        RecyclerView list = activity.findViewById(R.id.rvAnnouncementList);
        // The first wait needs an adapter with exactly one row and a bound view holder at position
        // 0 before the like count is checked.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        // the row is bound again when the like count arrives, so it is looked up each time
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvItemAnnouncementLikeCounter)).getText().toString().contains("2"));
        // After the click, the detail title is looked up on this same activity, so the detail
        // opens inside it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> activity.findViewById(R.id.tvAnnouncementDetailTitle) != null);
        assertEquals("Office closed on Friday", ((TextView) activity.findViewById(R.id.tvAnnouncementDetailTitle)).getText().toString());
    }

    // Opened by id, the detail loads; like adds the user's like, a second tap removes it.
    @Test
    public void detailByIdLikeAndUnlike() {
        // The announcement_id extra "71" opens that announcement's detail directly.
        AnnouncementActivity activity = start(new Intent().putExtra("announcement_id", "71"));
        // Waits until the like button exists and is enabled before the title and count are read.
        idleUntil(() -> activity.findViewById(R.id.btnAnnouncementDetailLike) != null
                && activity.findViewById(R.id.btnAnnouncementDetailLike).isEnabled());
        Button like = activity.findViewById(R.id.btnAnnouncementDetailLike);
        TextView count = activity.findViewById(R.id.tvAnnouncementDetailLikeCount);
        assertEquals("Office closed on Friday", ((TextView) activity.findViewById(R.id.tvAnnouncementDetailTitle)).getText().toString());
        assertEquals("2", count.getText().toString());

        like.performClick();
        // Waiting for both the new count and a re-enabled button makes sure the like has finished
        // before the second tap.
        idleUntil(() -> count.getText().toString().equals("3") && like.isEnabled());
        assertEquals(activity.getString(R.string.announcement_liked), like.getText().toString());
        like.performClick();
        idleUntil(() -> count.getText().toString().equals("2") && like.isEnabled());
        assertEquals(activity.getString(R.string.announcement_like), like.getText().toString());
        // After a like and an unlike, the announcement_likes array is back to two entries. So the
        // unlike removed the added like from the shared data, not just from the view.
        assertEquals(2, BackendStandIn.shared().data().getAsJsonArray("announcement_likes").size());
    }

    // A featured announcement opens by the announcement's own id, as the feed's row does.
    @Test
    public void featuredAnnouncementCarriesTheAnnouncementId() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The seeded featured announcement as the dashboard sends it: "object" and its "image" as JSON text.
        JsonObject out = BackendStandIn.shared().data().getAsJsonArray("feed").get(6).getAsJsonObject().deepCopy();
        JsonObject object = out.getAsJsonObject("object");
        // image is turned into text inside object first and only then is object itself turned into
        // text, so image ends up as text nested in text.
        object.addProperty("image", object.get("image").toString());
        out.addProperty("object", object.toString());
        String item = out.toString();
        // Only featured holds an item, and latest and results are empty, so
        // getFeaturedFeedModelList has exactly this one entry.
        GetFeedDashboard dashboard = gson.fromJson("{\"current_user_point\":0,\"latest\":[],\"featured\":[" + item + "]}", GetFeedDashboard.class);
        FeedResponse feed = gson.fromJson("{\"results\":[]}", FeedResponse.class);
        // The feed entry's own id is 106, while the announcement inside it is 71; the model must
        // expose 71, not the entry's id.
        assertEquals("106", JsonParser.parseString(item).getAsJsonObject().get("id").getAsString());
        assertEquals("71", new FeedDashboardModel(feed, dashboard).getFeaturedFeedModelList().get(0).getId());
    }
}
