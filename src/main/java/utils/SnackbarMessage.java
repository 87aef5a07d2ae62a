/*
 * A lazily created single instance that shows a long-duration Snackbar on the activity's content
 * view. Only the RED key changes the background; any other key, or null, keeps the default style.
 */
package utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages at the bottom of the current screen, coloured by kind.
 */
public class SnackbarMessage {

    public enum Key {
        RED
    }

    private static SnackbarMessage instance;

    public static SnackbarMessage getInstance() {
        if (instance == null) {
            instance = new SnackbarMessage();
        }
        return instance;
    }

    public void showSnackbar(Activity activity, Key key, String message) {
        // A finishing or missing activity is ignored, so no Snackbar is attached to a screen that
        // is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // android.R.id.content is the root of every activity's content, so this works whatever
        // layout the screen uses.
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG);
        if (key == Key.RED) {
            snackbar.getView().setBackgroundColor(Color.parseColor("#D32F2F"));
        }
        snackbar.show();
    }
}
