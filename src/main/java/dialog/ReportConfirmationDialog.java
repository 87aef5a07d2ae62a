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
 * Plain Dialog wrapper. The caller attaches click listeners to btnYes and btnNo after showAlert
 * returns.
 */
public class ReportConfirmationDialog {

    public Dialog mDialog;

    public AppCompatButton btnYes, btnNo;

    public void showAlert(Context mcontext){
        if (mDialog != null) mDialog.cancel();
        mDialog = new Dialog(mcontext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = mcontext.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        mDialog.setContentView(R.layout.dialog_report_confirmation);
        // The window is 90% of the screen width, for example 1080 px gives 972, with height fitted
        // to the content. It is set after setContentView, which resets a floating window's size.
        mDialog.getWindow().setLayout((int) (0.9 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        // The buttons can only be looked up after setContentView, so they stay null until the
        // first showAlert.
        btnYes = mDialog.findViewById(R.id.btnYes);
        btnNo = mDialog.findViewById(R.id.btnNo);
    }
}
