package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start under Robolectric: launches the manifest's launcher activity, performs the steps of
 * the file named by -Dsteps (tap ID|"text", type ID text, scroll ID, back, wait MS; # starts a comment) and after each
 * step prints the current activity, its visible texts and any dialog, and saves target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void run() throws Exception {
        StartSupport.before();
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps", "start/welcome.txt")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.root.skor");
        String launcherClass = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        open(new Intent().setClassName("com.root.skor", launcherClass));
        report("start");
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(line);
            report(line);
        }
    }

    private void step(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "tap":
                View v = find(line.substring(4).trim());
                if (v == null) throw new AssertionError("no view for: " + line);
                v.performClick();
                break;
            case "type":
                View e = find(p[1]);
                if (!(e instanceof EditText)) throw new AssertionError("no text field: " + p[1]);
                ((EditText) e).setText(p.length > 2 ? p[2] : "");
                break;
            case "scroll":
                View s = find(p[1]);
                if (s == null) throw new AssertionError("no view for: " + line);
                s.scrollBy(0, s.getHeight());
                break;
            case "back":
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.onBackPressed(); else top().onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            default:
                throw new AssertionError("unknown step: " + line);
        }
        settle(300);
    }

    /** Runs the main looper for ms, following activities that are started or finished meanwhile. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void follow() {
        while (!stack.isEmpty()) {
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (declared(next)) {
                    open(next);
                } else {
                    // a library's screen (e.g. Google sign-in) that can't run here: it answers "cancelled"
                    shadowOf(top()).receiveResult(next, Activity.RESULT_CANCELED, null);
                }
                continue;
            }
            if (top().isFinishing()) {
                Activity done = top();
                stack.pop().pause().stop().destroy();
                // a result (e.g. the scanner stand-in's passcode) goes back to the screen that asked for it
                if (!stack.isEmpty() && shadowOf(done).getResultIntent() != null) {
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (!stack.isEmpty() && !top().isFinishing()) stack.peek().restart().resume();
                continue;
            }
            break;
        }
    }

    private boolean declared(Intent intent) {
        try {
            top().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private View find(String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View v;
            if (key.startsWith("\"")) {
                v = byText(root, key.replace("\"", ""));
            } else {
                int id = top().getResources().getIdentifier(key, "id", "com.root.skor");
                v = id == 0 ? null : root.findViewById(id);
            }
            if (v != null) return v;
        }
        return null;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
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
        View decor = d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        View screen = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmp);
        screen.draw(canvas);
        if (decor != screen) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + f);
    }

    private List<String> texts(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
