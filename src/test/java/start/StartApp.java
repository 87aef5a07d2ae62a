/*
 * Runs the app as a scripted session. run reads the step file, starts the launcher activity and
 * reports after every step. Activities live on stack with the current screen on top: open pauses
 * and stops the top and pushes a new set-up controller. settle, which ends every step, lets follow
 * push the activities the app started and pop the finished ones, handing results back through
 * requestCodes. Steps find views by id or visible text, searching a showing dialog before the top
 * window.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationListener;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start under Robolectric: launches the manifest's launcher activity, performs the steps of
 * the file named by -Dsteps (tap ID|"text"|notification, press ID|"text" (long click), type ID text, scroll ID,
 * back, wait MS, location LAT LNG, push key=value; ...; # starts a comment) and after each step prints the current
 * activity, its visible texts and any dialog, and saves target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Controllers of open activities; peek is the current screen, and the ones below are stopped
     * but not destroyed, so back returns to them.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Request code for each activity started for a result, keyed by that activity and removed when
     * it finishes.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /**
     * Counts saved pictures, so they are numbered 00, 01, ... in report order.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        StartSupport.before();
        // Without -Dsteps the default file is read relative to the working directory.
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps", "start/welcome.txt")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.root.skor");
        // The first activity answering MAIN/LAUNCHER in the app's package; get(0) throws when the
        // manifest declares none.
        String launcherClass = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // An explicit component lets open load the class by name.
        open(new Intent().setClassName("com.root.skor", launcherClass));
        report("start");
        for (String line : steps) {
            line = line.trim();
            // Blank and # lines are skipped without a report, so picture numbers follow only the
            // steps that ran.
            if (line.isEmpty() || line.startsWith("#")) continue;
            report(step(line) ? line : line + " (disabled)");
        }
    }

    /** Performs the step; false for a tap or press on a disabled view, which does nothing, as a finger's would. */
    private boolean step(String line) throws Exception {
        // At most three pieces, so the text of a type step keeps its spaces: "type etNote two
        // words" gives p[2] = "two words".
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "tap":
                // Checked before the generic tap, since "notification" would otherwise be looked
                // up as a view id.
                if (line.equals("tap notification")) { // the latest posted notification: its content intent's screen
                    List<Notification> posted = shadowOf((NotificationManager) top().getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications();
                    // The last saved intent is the one opened as the screen.
                    Intent[] intents = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntents();
                    open(intents[intents.length - 1]);
                    break;
                }
                // Everything after "tap" is the key, so a quoted text with spaces stays whole.
                View v = await(line.substring(4).trim());
                if (v == null) throw new AssertionError("no view for: " + line);
                if (!enabled(v)) return false;
                // A row of an AdapterView without its own click listener goes through
                // performItemClick, so the list's item listener gets position and id as with a
                // real tap.
                if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                break;
            case "type":
                View e = await(p[1]);
                // A missing view or a view that isn't an EditText fails the step. Without a third
                // piece the field is cleared.
                if (!(e instanceof EditText)) throw new AssertionError("no text field: " + p[1]);
                ((EditText) e).setText(p.length > 2 ? p[2].replace("\\n", "\n") : ""); // "\n" types a new line
                break;
            case "scroll":
                // find, not await: scroll doesn't wait for the view to appear.
                View s = find(p[1]);
                if (s == null) throw new AssertionError("no view for: " + line);
                if (s instanceof RecyclerView) {
                    // a list pages on when its scroll settles at the bottom
                    ((RecyclerView) s).smoothScrollBy(0, s.getHeight());
                    // Two seconds of looper time let the smooth scroll run and settle, so the
                    // list's scroll-state listeners fire.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                } else {
                    // Other views jump one height at once.
                    s.scrollBy(0, s.getHeight());
                }
                break;
            case "press":
                // Everything after "press" is the key.
                View l = find(line.substring(6).trim());
                // A null view skips the enabled check and fails below. Otherwise the loop climbs
                // to the nearest long-clickable ancestor, since the view matched by id or text is
                // often only a label, and performLongClick returns false when no listener handles
                // it.
                if (l != null && !enabled(l)) return false;
                while (l != null && !l.isLongClickable() && l.getParent() instanceof View) l = (View) l.getParent();
                if (l == null || !l.performLongClick()) throw new AssertionError("nothing to press: " + line);
                break;
            case "back":
                // A showing dialog takes back before the activity, as on a device.
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.onBackPressed(); else top().onBackPressed();
                break;
            case "location":
                // a fix as the fused location provider hands it to the screen's location listener
                Location fix = new Location("fused");
                fix.setLatitude(Double.parseDouble(p[1]));
                // The cast assumes the top activity implements LocationListener; any other screen
                // throws ClassCastException.
                fix.setLongitude(Double.parseDouble(p[2]));
                ((LocationListener) top()).onLocationChanged(fix);
                break;
            case "push": // a data message, "push key=value; key=value", delivered to the app's messaging service as Firebase would
                Map<String, String> data = new HashMap<>();
                // Each pair splits at its first "=", so "a=b=c" gives key a and value "b=c". A
                // pair without "=", or an empty pair left by a trailing ";", throws
                // ArrayIndexOutOfBoundsException.
                for (String pair : line.substring(5).split(";")) data.put(pair.split("=", 2)[0].trim(), pair.split("=", 2)[1].trim());
                // A new service instance is created for each push and handed the message directly.
                Robolectric.buildService(fcm.FirebaseMessagingServiceHandler.class).create().get()
                        .onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build());
                break;
            case "wait":
                // wait MS runs the looper for that long, following activities meanwhile.
                settle(Long.parseLong(p[1]));
                break;
            default:
                throw new AssertionError("unknown step: " + line);
        }
        // Every step ends with 300 ms of settling, so answers and started screens are in place
        // before the report.
        settle(300);
        return true;
    }

    /** Whether the view and every parent are enabled. */
    private static boolean enabled(View v) {
        // Climbs until the parent is no longer a View, i.e. up to the window root.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!v.isEnabled()) return false;
        }
        return true;
    }

    /** Runs the main looper for ms, following activities that are started or finished meanwhile. */
    private void settle(long ms) throws InterruptedException {
        // Wall-clock deadline; the loop runs at least once, even for 0 ms.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            // The pause gives background threads, such as network calls, time to post their
            // results to the looper.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void follow() {
        // Each pass handles one started intent or one finished activity, and the loop ends when
        // neither is left.
        while (!stack.isEmpty()) {
            Intent next = shadowOf(top()).getNextStartedActivity();
            // Camera requests are answered by camera() instead of opening a screen.
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                camera(next);
                continue;
            }
            // Intents without a component, such as a dial, stay recorded and aren't opened.
            if (next != null && next.getComponent() != null) {
                // Robolectric also records each start in a for-result list; plain starts carry a
                // negative code, so only real requests are remembered.
                ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
                // Activities missing from the manifest are answered with RESULT_CANCELED through
                // the caller's onActivityResult instead of being opened.
                if (declared(next)) {
                    open(next);
                    if (forResult != null && forResult.requestCode >= 0) requestCodes.put(top(), forResult.requestCode);
                } else {
                    // a library's screen (e.g. Google sign-in) that can't run here: it answers "cancelled"
                    shadowOf(top()).receiveResult(next, Activity.RESULT_CANCELED, null);
                }
                continue;
            }
            // A finishing top is torn down and popped.
            if (top().isFinishing()) {
                Activity done = top();
                stack.pop().pause().stop().destroy();
                Integer requestCode = requestCodes.remove(done);
                // The new top may be finishing too; then it isn't restarted, and the next pass
                // pops it.
                if (!stack.isEmpty() && !top().isFinishing()) {
                    // restart runs the restart and start callbacks; the result is delivered after
                    // them and before resume, the order Android uses.
                    stack.peek().restart();
                    // a screen started for a result hands it back to its caller before the caller resumes
                    if (requestCode != null) {
                        shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    stack.peek().resume();
                }
                continue;
            }
            break;
        }
    }

    /** The device's camera, which can't run here: it "takes" a plain picture into the app's file and answers OK. */
    private void camera(Intent request) {
        // Only the last path segment of EXTRA_OUTPUT is used, and the picture is written under
        // that name in the top activity's external pictures directory. A request without
        // EXTRA_OUTPUT throws NullPointerException here.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(top().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // A small single-colour picture written as JPEG.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0, 150, 136));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // RESULT_OK with no data, since the picture is already written to the output file.
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, null);
    }

    private boolean declared(Intent intent) {
        try {
            // getActivityInfo throws NameNotFoundException for a component the manifest doesn't
            // declare.
            top().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            // The class must be on the test classpath; otherwise the step fails with
            // AssertionError.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The screen being left is paused and stopped, as on a device, but kept for back.
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view for the key, waiting up to 10 s while the screen loads (answers from the backend may be slow). */
    private View await(String key) throws InterruptedException {
        // Up to 10 s; each settle(100) between lookups also follows activities, so a view on a
        // newly started screen can be found.
        long end = System.currentTimeMillis() + 10_000;
        View v = find(key);
        while (v == null && System.currentTimeMillis() < end) {
            settle(100);
            v = find(key);
        }
        return v;
    }

    private Activity top() {
        return stack.peek().get();
    }

    private View find(String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        // A showing dialog is searched first, so its views win over the screen behind it.
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View v;
            if (key.startsWith("\"")) {
                // Quotes are stripped, and the text is matched ignoring case.
                v = byText(root, key.replace("\"", ""));
            } else {
                // The id name is resolved in the app's package; an unknown name gives 0 and no
                // view.
                int id = top().getResources().getIdentifier(key, "id", "com.root.skor");
                v = id == 0 ? null : shownById(root, id);
            }
            if (v != null) return v;
        }
        return null;
    }

    /** The first shown view with the id (rows may hold hidden views under the same id). */
    private View shownById(View v, int id) {
        // A view that isn't shown ends the search of its whole subtree.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownById(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) {
            View c = v;
            // Climbs to the nearest clickable ancestor but stops below an AdapterView, so a row in
            // a list is returned for performItemClick.
            while (c != null && !c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) {
                c = (View) c.getParent();
            }
            // With no clickable ancestor, the text view itself is returned.
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void report(String step) throws Exception {
        Activity a = top();
        System.out.println("== " + step + " -> " + a.getClass().getName());
        System.out.println("   texts: " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("   dialog: " + texts(d.getWindow().getDecorView(), new ArrayList<>()));
        }
        // The dialog's window when one is showing, otherwise the screen itself.
        View decor = d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        View screen = a.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, since createBitmap rejects 0 for a window that
        // isn't laid out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmp);
        screen.draw(canvas);
        // A dialog draws in its own window, so the screen is tinted and the dialog drawn centered
        // over it.
        if (decor != screen) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Two-digit names: 00.png, 01.png, ... with a third digit from 100 on.
        File f = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + f);
    }

    private List<String> texts(View v, List<String> out) {
        // getGlobalVisibleRect is false for views clipped off screen, so scrolled-away texts
        // aren't listed.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines are flattened so each text stays on the report's one line.
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
