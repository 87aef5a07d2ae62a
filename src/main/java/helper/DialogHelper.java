package helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import model.DialogModel;

/**
 * Has a single static method and holds no state.
 */
public class DialogHelper {

    /**
     * Shows the view model's dialog: its title, message, one positive button that only closes it,
     * and whether it may be cancelled.
     */
    public static AlertDialog show(Context context, DialogModel model) {
        // show() builds and displays the dialog in one step, and the returned dialog lets the
        // caller dismiss it later.
        return new MaterialAlertDialogBuilder(context).setTitle(model.getTitle())
                .setMessage(model.getMessage())
                .setPositiveButton(model.getPositiveButton(), null)
                .setCancelable(model.isCancelable())
                .show();
    }
}
