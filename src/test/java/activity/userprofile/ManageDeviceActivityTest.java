/*
 * Robolectric tests of ManageDeviceActivity. setUp waits until the adapter holds four rows: the
 * server's three services first, then Google Fit last. row(position) measures and lays out the
 * RecyclerView at a fixed 1080 by 1920 before every lookup, so view holders exist and show the
 * latest adapter data. Each row's connect button reads "Connect" or "Disconnect" to match its
 * state. The tests change the "device_services" entries in BackendStandIn's data to show the list
 * is read from the server again.
 */
package activity.userprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.root.skor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class ManageDeviceActivityTest {

    private ManageDeviceActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        activity = Robolectric.buildActivity(ManageDeviceActivity.class).setup().get();
        list = activity.findViewById(R.id.rvManageDevice);
        // Waiting for the full count, not just an adapter, keeps the first row lookup from running
        // before the data arrives.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    private View row(int position) {
        // Re-laying out on every call lets a changed list rebind its rows, so repeated calls
        // inside an idleUntil see new text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the text of one view inside the row at that position.
     */
    private String row(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    // The server's trackers and step counters, then Google Fit, each with the action it offers.
    @Test
    public void devicesAreListedWithTheirState() {
        assertEquals("Fitbit", row(0, R.id.tvItemConnectedDeviceName));
        assertEquals("Disconnect", row(0, R.id.btnItemConnectedDeviceConnect));
        assertEquals("Garmin", row(1, R.id.tvItemConnectedDeviceName));
        assertEquals("Connect", row(1, R.id.btnItemConnectedDeviceConnect));
        assertEquals("Samsung Health", row(2, R.id.tvItemConnectedDeviceName));
        assertEquals("Connect", row(2, R.id.btnItemConnectedDeviceConnect));
        assertEquals("Google Fit", row(3, R.id.tvItemConnectedDeviceName));
        assertEquals("Connect", row(3, R.id.btnItemConnectedDeviceConnect));
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.pbManageDevice).getVisibility());

        // An unconnected server service opens ConnectDeviceActivity, with its name as "title" and
        // its link as "url".
        row(1).findViewById(R.id.btnItemConnectedDeviceConnect).performClick();
        Intent connect = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectDeviceActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("Garmin", connect.getStringExtra("title"));
        assertEquals("https://connect.garmin.com/oauthConfirm?client=7102", connect.getStringExtra("url"));
    }

    // Disconnecting a device tells the server, and the list read again offers to connect it.
    @Test
    public void disconnectedDeviceCanBeConnectedAgain() {
        ((Button) row(0).findViewById(R.id.btnItemConnectedDeviceConnect)).performClick();
        // Each poll goes through row, which lays the list out again, so the rebound first row is
        // the one being read.
        idleUntil(() -> "Connect".equals(row(0, R.id.btnItemConnectedDeviceConnect)));
        // The disconnect removed the user from the first service's connected_users on the server
        // side.
        assertEquals(0, BackendStandIn.shared().data().getAsJsonArray("device_services").get(0).getAsJsonObject()
                .getAsJsonArray("connected_users").size());
    }

    // Google Fit connects through Google sign-in; when it doesn't, the list is read again and stays unconnected.
    @Test
    public void googleFitAsksForSignIn() {
        row(3).findViewById(R.id.btnItemConnectedDeviceConnect).performClick();
        // The sign-in start goes through a view-model LiveData, so the main looper must run before
        // the request is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ManageDeviceActivity.REQUEST_GOOGLE_SIGN_IN, signIn.requestCode);
        // The sign-in trigger is reset to null once it has been handled.
        assertEquals(null, activity.viewModel.getOpenGoogleSignInDialog().getValue());

        // Adding user 1 to the second service before the result means only a fresh read could show
        // that row as "Disconnect".
        BackendStandIn.shared().data().getAsJsonArray("device_services").get(1).getAsJsonObject()
                .getAsJsonArray("connected_users").add(1);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idleUntil(() -> "Disconnect".equals(row(1, R.id.btnItemConnectedDeviceConnect)));
        // The cancelled sign-in leaves Google Fit offering "Connect".
        assertEquals("Connect", row(3, R.id.btnItemConnectedDeviceConnect));
    }
}
