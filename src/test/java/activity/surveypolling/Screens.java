/*
 * Static helpers shared by the survey tests: lay out an activity's whole window on a tall fixed
 * canvas, search the view tree for a visible view by id or a TextView by exact text, and read
 * BackendStandIn's stored answers for user pk 1. Both searches are depth-first and return the
 * first match, so a text shown twice resolves to the earlier view in tree order.
 */
package activity.surveypolling;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the survey tests do on a screen: lay it out tall enough for every row, find a view by its text. */
final class Screens {

    private Screens() {
    }

    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // twice: the nested option lists get their adapters in the first pass
        for (int i = 0; i < 2; i++) {
            // An exact 1080 by 6000 size lays long forms out in full rather than only the rows
            // that fit a phone-sized screen.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 6000);
            // Idling after each pass runs the work posted during layout, such as adapter updates,
            // before the next pass measures again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown view of that id (option rows keep a hidden other-answer field under the same id). */
    static View shown(View view, int id) {
        // An invisible or gone view is skipped with its whole subtree, so hidden fields sharing
        // the id are never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        // Fails the test with the missing text named, rather than handing null to the caller.
        assertNotNull("no view shows " + text, found);
        return found;
    }

    static TextView find(View view, String text) {
        // The whole text must match exactly, and unlike shown() this search does not check
        // visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in's stored answers of the seeded user (pk 1) to a survey. */
    static List<JsonObject> answersOfUser(int survey) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("survey_answers")) {
            JsonObject answer = element.getAsJsonObject();
            // Answers of other users and other surveys are skipped, so an empty list means user pk
            // 1 has none stored for this survey.
            if (answer.get("survey").getAsInt() == survey && answer.get("user").getAsInt() == 1) {
                found.add(answer);
            }
        }
        return found;
    }
}
