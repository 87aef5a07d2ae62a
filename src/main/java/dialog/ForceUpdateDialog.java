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
 * Plain Dialog wrapper. The caller wires btnUpdate and btnDismiss after showAlert returns and
 * hides btnDismiss for a mandatory update. Back and outside taps do not close it, so the buttons
 * are the only way out.
 */
public class ForceUpdateDialog {

    public Dialog mDialog;

    public AppCompatButton btnUpdate, btnDismiss;

    public void showAlert(Context mContext) {
        if (mDialog != null) mDialog.cancel();
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().setLayout((int) (0.9 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        mDialog.setContentView(R.layout.dialog_force_update);
        mDialog.setCancelable(false);
        mDialog.show();
        btnUpdate = mDialog.findViewById(R.id.btnDialogForceUpdateUpdate);
        btnDismiss = mDialog.findViewById(R.id.btnDialogForceUpdateDismiss);
    }
}
