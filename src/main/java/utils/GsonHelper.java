/*
 * Pulls a readable message out of an error response body by parsing it with Gson and searching the
 * JSON tree depth-first. getGeneralApiErrorMessage handles the empty, unparseable and message-less
 * cases. findMessage does the recursive search and returns null when it finds no text, and the
 * caller turns that null into the localized general error.
 */
package utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.root.skor.R;

import java.util.Map;

public class GsonHelper {

    /**
     * Reads the message out of an API error body. Objects are searched for "message", "detail"
     * or "error" first, then the first field is used, so {"detail": "Not found."} and
     * {"non_field_errors": ["Out of stock"]} give "Not found." and "Out of stock". A body that is
     * not JSON is returned as it is; an empty body gives the general error text.
     */
    public static String getGeneralApiErrorMessage(String errorBody) {
        if (errorBody == null || errorBody.trim().isEmpty()) {
            return generalError();
        }
        String message;
        try {
            // Malformed JSON makes the parser throw a RuntimeException, and then the raw body is
            // returned unchanged.
            message = findMessage(JsonParser.parseString(errorBody));
        } catch (RuntimeException e) {
            return errorBody;
        }
        // A blank result also falls back. For example, {"message": ""} stops the search at the
        // empty string, because it isn't null, and so it gives the general error.
        if (message == null || message.trim().isEmpty()) {
            return generalError();
        }
        return message;
    }

    private static String findMessage(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Numbers and booleans are returned as their text too, e.g. {"code": 5} gives "5".
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        // An array gives its first element that produces a message; null items and arrays with no
        // text are skipped.
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                String message = findMessage(item);
                if (message != null) {
                    return message;
                }
            }
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        // The preferred keys are tried in this order, so {"error": "a", "message": "b"} gives "b"
        // even though "error" comes first in the body.
        for (String key : new String[]{"message", "detail", "error"}) {
            if (object.has(key)) {
                String message = findMessage(object.get(key));
                if (message != null) {
                    return message;
                }
            }
        }
        // The fallback walks all fields in the order Gson keeps them, which is their order in the
        // body. The preferred keys are visited again here, but they already gave null.
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String message = findMessage(entry.getValue());
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Reads the text through AppController, so the application must already be created.
     */
    private static String generalError() {
        return AppController.getAppContext().getString(R.string.weve_encountered_technical_problem);
    }
}
