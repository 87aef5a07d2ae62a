/*
 * Tests the account tab of HomeActivity: openAccount selects the tab in the bottom navigation,
 * finds ProfileFragment by tag and waits until a name is shown. Picture changes go through the
 * picker dialog and a started screen answered with receiveResult. The upload and the profile reads
 * are served from BackendStandIn's shared data, which tests edit to make the server refuse a
 * request or lack a registered device. MediaFiles answers the gallery's file path lookup, and
 * setUp clears FileProvider's static cache because each test has folders of its own.
 */
package fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.home.HomeActivity;
import activity.userprofile.LoginActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.root.skor.R;

import database.PrefManager;

import dialog.ImagePickerOptionDialog;
import dialog.LogoutConfirmationDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private ProfileFragment tab;

    @Before
    public void setUp() throws Exception {
        StartSupport.before();
        StartSupport.logIn();
        // FileProvider keeps the folders it found first; each test has folders of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // controller must have been set by openAccount; the walk down is skipped for an activity
        // that is already destroyed.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts home on the account tab and waits for the profile. */
    private void openAccount() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Selecting the account item swaps in the profile fragment through a transaction, which
        // the idle commits before the lookup.
        activity.bottomNavigation.setSelectedItemId(R.id.bnvMenuAccount);
        shadowOf(Looper.getMainLooper()).idle();
        tab = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("profile_fragment_tag");
        // The profile arrives asynchronously; a non-empty name means it has been shown.
        idleUntil(() -> tab.name.length() > 0);
    }

    private static JsonObject user() {
        // The tests treat the first user in the shared data as the profile the tab shows.
        return BackendStandIn.shared().data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private void tapInDialog(String tag, int id) {
        // Idling first lets the dialog fragment shown by the previous click exist; idling after
        // lets the click's work run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks from the picker dialog and answers the started picker screen as the device would. */
    private void pickPicture(int holder, Intent answer) {
        tab.getView().findViewById(R.id.tvProfileChangePicture).performClick();
        tapInDialog(ImagePickerOptionDialog.TAG, holder);
        // The picker screen was started for a result; answering it with RESULT_OK delivers the
        // result back to the activity as the device would.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    private static String dialogMessage() {
        // android.R.id.message is the message view of an alert-style dialog, read from the latest
        // dialog shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    // The account tab shows the current user's profile, star tier and points.
    @Test
    public void accountTabShowsTheProfile() {
        openAccount();
        assertEquals("Ayu Lestari", tab.name.getText().toString());
        assertEquals("ayu.lestari@example.com", tab.email.getText().toString());
        assertEquals("HR Officer", tab.jobTitle.getText().toString());
        assertEquals("Tier: Rising Star", tab.tier.getText().toString());
        assertEquals("1,225 points", tab.points.getText().toString());
        assertEquals("HR Officer", PrefManager.getInstance().getStringValue(PrefManager.STRING_USER_JOB_TITLE, ""));
    }

    // A picture from the camera is uploaded and the tab reads the new one back.
    @Test
    public void cameraPictureBecomesTheProfilePicture() throws Exception {
        openAccount();
        tab.getView().findViewById(R.id.tvProfileChangePicture).performClick();
        tapInDialog(ImagePickerOptionDialog.TAG, R.id.flDialogImagePickerCameraHolder);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.root.skor.fileprovider", output.getAuthority());
        // The camera would write into the file the view model prepared; three bytes are written
        // there before answering, so the upload has content to send.
        Files.write(tab.viewModel.getTempFileForCameraMutable().getValue().toPath(), new byte[] {1, 2, 3});
        // A camera answer carries no data; the picture is found through the prepared output file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);

        // The new path is read back from the server into the view model, so the wait ends only
        // after the round trip.
        idleUntil(() -> tab.viewModel.getCurrentProfilePicture().getValue().startsWith("/media/profile/1-7001"));
        assertEquals("/media/profile/1-7001.jpg", user().get("profile_pic_url").getAsString());
        assertEquals("Your profile has been successfully updated", dialogMessage());
    }

    // A gallery pick is resolved to its file through the media store.
    @Test
    public void galleryPictureBecomesTheProfilePicture() throws Exception {
        // A real temporary file is created so the path MediaFiles returns points to readable
        // content.
        File picked = File.createTempFile("holiday", ".png");
        Files.write(picked.toPath(), new byte[] {4, 5, 6});
        MediaFiles.path = picked.getPath();
        // Registers MediaFiles under the media store authority, so queries for the gallery Uri
        // reach it.
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        openAccount();
        pickPicture(R.id.flDialogImagePickerGalleryHolder,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        // The server record and the view model update come at different times, so each is awaited.
        idleUntil(() -> user().get("profile_pic_url").getAsString().endsWith("-7001.png"));
        idleUntil(() -> tab.viewModel.getCurrentProfilePicture().getValue().endsWith("-7001.png"));
    }

    // A refused upload says it failed, and a refused profile read keeps what the tab shows.
    @Test
    public void refusedUpdateSaysSoAndKeepsTheProfile() throws Exception {
        openAccount();
        // Emptying the tokens map makes the server refuse the upload and the profile read that
        // follows.
        BackendStandIn.shared().data().getAsJsonObject("tokens").entrySet().clear();
        pickPicture(R.id.flDialogImagePickerCameraHolder, null);

        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.weve_encountered_technical_problem), dialogMessage());
        assertEquals("/media/profile/ayu.jpg", user().get("profile_pic_url").getAsString());
        assertEquals("Ayu Lestari", tab.name.getText().toString());
        // The first name cached in PrefManager is also left unchanged.
        assertEquals("Ayu", PrefManager.getInstance().getStringValue(PrefManager.STRING_USER_FIRST_NAME, ""));
    }

    // Logout drops the device's push token on the server, clears the session and opens login.
    @Test
    public void logoutClearsTheSession() {
        openAccount();
        // One device is registered before logout, so the drop can be seen as a change to zero.
        assertEquals(1, BackendStandIn.shared().data().getAsJsonArray("fcm_devices").size());
        tab.getView().findViewById(R.id.btnProfileLogout).performClick();
        tapInDialog(LogoutConfirmationDialog.TAG, R.id.btnDialogLogoutConfLogout);

        // Logout starts login only after its server calls, so the test waits; peek leaves the
        // intent queued for the next line to read.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", PrefManager.getInstance().getStringValue("user_token", ""));
        assertEquals(0, BackendStandIn.shared().data().getAsJsonArray("fcm_devices").size());
    }

    // The session is cleared even when the server can't drop the push token.
    @Test
    public void logoutWithoutARegisteredTokenStillClearsTheSession() {
        // Removing the only registered device means the server has no push token to drop at
        // logout.
        BackendStandIn.shared().data().getAsJsonArray("fcm_devices").remove(0);
        openAccount();
        tab.getView().findViewById(R.id.btnProfileLogout).performClick();
        tapInDialog(LogoutConfirmationDialog.TAG, R.id.btnDialogLogoutConfLogout);

        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("", PrefManager.getInstance().getStringValue("user_token", ""));
    }

    /** The device's media store as far as the gallery's answer needs it: the picked picture's file path. */
    public static class MediaFiles extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; tests set it before
         * setupContentProvider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with one DATA column, the same for any Uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
