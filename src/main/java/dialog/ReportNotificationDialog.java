/*
 * Inflates the report-notice layout into a plain Dialog and exposes its OK button; showAlert must
 * run before btnOK is read or wired.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.root.skor.R;

/**
 * Plain Dialog wrapper telling the user a post of theirs was reported. The caller wires btnOK
 * after showAlert returns.
 */
public class ReportNotificationDialog {

    public Dialog mDialog;

    public AppCompatButton btnOK;

    public void showAlert(Context mContext) {
        // The previous mDialog is passed in and replaced by whatever PlainDialog.show returns.
        mDialog = PlainDialog.show(mContext, mDialog, R.layout.dialog_report_notification, true);
        btnOK = mDialog.findViewById(R.id.btnDialogReportNotificationOk);
    }
}
