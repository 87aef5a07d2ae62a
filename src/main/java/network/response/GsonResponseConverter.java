/*
 * Parses a JSON string into the given class, using a new default Gson on each call.
 */
package network.response;

import com.google.gson.Gson;

public class GsonResponseConverter {

    public static <T> T convertGson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
