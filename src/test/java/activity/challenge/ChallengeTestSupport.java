/*
 * Static helpers shared by the challenge tests. layout forces a measure and layout pass so list
 * rows exist as child views. entry and points read the participant and point-transaction arrays of
 * BackendStandIn.shared().data() for the user with id 1.
 */
package activity.challenge;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Helpers of the challenge tests: lay a screen out, and read the stand-in's challenge state. */
final class ChallengeTestSupport {

    private ChallengeTestSupport() {
    }

    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact specs give the window a fixed size regardless of content, and the tall height lets
        // more list rows be laid out than a phone screen would hold.
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** The seeded user's entry in a challenge, or null. */
    static JsonObject entry(int challenge) {
        // The first entry matching both the challenge and user 1 is returned. No match gives null,
        // which tests use to show the user has not joined.
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("challenge_participants")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("challenge").getAsInt() == challenge && entry.get("user").getAsInt() == 1) {
                return entry;
            }
        }
        return null;
    }

    static double points() {
        double sum = 0;
        // Only user 1's transactions are summed, as doubles. No transactions gives 0, and callers
        // compare with a small delta.
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("point_transactions")) {
            if (element.getAsJsonObject().get("user").getAsInt() == 1) {
                sum += element.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return sum;
    }
}
