package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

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
        if (mDialog != null) mDialog.cancel();
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().setLayout((int) (0.9 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        mDialog.setContentView(R.layout.dialog_report_notification);
        mDialog.show();
        btnOK = mDialog.findViewById(R.id.btnDialogReportNotificationOk);
    }
}
