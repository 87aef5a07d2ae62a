/*
 * Manages one static progress Dialog shared by all screens. showProgressDialog always dismisses
 * the previous dialog before it creates a new one. dialogDissmiss clears the reference, so
 * isDialogShowing reports false afterwards. Every method touches the window and the shared field,
 * so calls belong on the main thread.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One app-wide progress dialog: callers check isDialogShowing before showing, so at most one is
 * open at a time.
 */
public class Loader {

    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        // A finishing activity can't host a new window, so nothing is shown and any earlier dialog
        // is left as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Dismissing first keeps the static field on a single dialog. Otherwise the old one would
        // stay on screen with no reference left to close it.
        dialogDissmiss(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so the back button doesn't close it; only dialogDissmiss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dialogDissmiss(Context context) {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone; nothing is left to dismiss.
            }
            // Reset even when dismiss threw, so isDialogShowing then returns false and the next
            // show starts fresh.
            dialog = null;
        }
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
