/*
 * Shows the force update layout through PlainDialog as not cancelable and exposes its two buttons
 * for the caller to wire.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.root.skor.R;

/**
 * Plain Dialog wrapper. The caller wires btnUpdate and btnDismiss after showAlert returns and
 * hides btnDismiss for a mandatory update. Back and outside taps do not close it, so the buttons
 * are the only way out.
 */
public class ForceUpdateDialog {

    /**
     * Null until showAlert runs; kept so that a second call cancels the first dialog.
     */
    public Dialog mDialog;

    public AppCompatButton btnUpdate, btnDismiss;

    public void showAlert(Context mContext) {
        mDialog = PlainDialog.show(mContext, mDialog, R.layout.dialog_force_update, false);
        // The buttons are null before showAlert and are replaced on each call.
        btnUpdate = mDialog.findViewById(R.id.btnDialogForceUpdateUpdate);
        btnDismiss = mDialog.findViewById(R.id.btnDialogForceUpdateDismiss);
    }
}
