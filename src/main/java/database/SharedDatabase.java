/*
 * Subclass of PrefManager that adds typed getters over its stored keys and a setter for the push
 * token flag.
 */
package database;

import android.content.Context;

/**
 * The session values older screens read, taken from the same preferences PrefManager writes at
 * login.
 */
public class SharedDatabase extends PrefManager {

    public SharedDatabase(Context context) {
        super(context);
    }

    /**
     * The bare login token, without the provider; "" before login.
     */
    public String getToken() {
        return getStringValue(STRING_TOKEN, "");
    }

    /**
     * The logged-in user's pk, or 0 before login.
     */
    public int getUserPk() {
        try {
            // The id is stored as text; a stored value that is not a number, such as an empty
            // string, also yields 0 instead of throwing.
            return Integer.parseInt(getStringValue(STRING_USER_USER_ID, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Records whether the current push token has reached the backend; false makes it be sent
     * again.
     */
    public void hasSendFirebaseToken(boolean hasSent) {
        setValue(BOOL_APP_HAS_SEND_FIREBASE_TOKEN, hasSent);
    }
}
