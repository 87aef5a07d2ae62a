/*
 * A singleton that reads the stored auth provider from PrefManager. It calls
 * PrefManager.initializeInstance with the application context before each read, so it does not
 * rely on another part of the app having done so first.
 */
package singleton;

import database.PrefManager;

import utils.AppController;

/**
 * Session settings read from the stored login.
 */
public class SettingsManager {

    private static SettingsManager instance;

    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * The auth provider saved at login (the word before the token in the Authorization header),
     * or "" before any login.
     */
    public String getAuthProvider() {
        PrefManager.initializeInstance(AppController.getAppContext());
        return PrefManager.getInstance().getStringValue(PrefManager.STRING_USER_AUTH_PROVIDER, "");
    }
}
