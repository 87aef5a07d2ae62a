/*
 * Models the item a training session opens and reads its JSON. type says which kind it is, and
 * object stays an untyped Gson tree until a helper turns it into an attachment or a survey. Every
 * helper catches parse failures and returns an empty object, so callers never get null and need no
 * try block. isVideo builds on getAttachmentObject and then looks only at the file URL.
 */
package bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Locale;

import org.json.JSONObject;

/**
 * What a training session opens. type 1 is a survey, 2 a quiz, 4 an attachment (video or PDF);
 * object holds the linked item's JSON, read by the static helpers below.
 */
public class TrainingDisplayActionLink {

    public int type;
    public JsonElement object;

    /**
     * Compared against the lowercased path, so each entry must be lowercase and start with the
     * dot.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m4v", ".3gp", ".webm", ".mkv", ".mov"};

    /**
     * Never null: a missing or unreadable object gives an attachment with no file.
     */
    public static TrainingDisplayObject getAttachmentObject(JsonElement object) {
        TrainingDisplayObject attachment = null;
        if (object != null && object.isJsonObject()) {
            try {
                // A field whose JSON type does not match throws here; the exception is logged and
                // the fallback below applies.
                attachment = new Gson().fromJson(object, TrainingDisplayObject.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachment != null ? attachment : new TrainingDisplayObject();
    }

    /**
     * Never null: a missing or unreadable object gives a survey with default values.
     */
    public static SurveyPolling getSurveyPollingObject(JsonElement object) {
        if (object != null && object.isJsonObject()) {
            try {
                return new SurveyPolling(new JSONObject(object.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new SurveyPolling();
    }

    /**
     * True when the attachment's file is a video, judged by the extension of its URL path (for
     * example "media/intro.MP4?sig=1" is a video, "media/guide.pdf" is not).
     */
    public static boolean isVideo(TrainingDisplayActionLink link) {
        String file = getAttachmentObject(link.object).file;
        if (file == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing the same whatever the device language.
        String path = file.toLowerCase(Locale.ROOT);
        int queryStart = path.indexOf('?');
        if (queryStart >= 0) {
            path = path.substring(0, queryStart);
        }
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
