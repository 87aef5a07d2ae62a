/*
 * Shows a full-screen, untitled, transparent-backed progress window from the progress_view layout,
 * with ProgressDialog used both as the dialog theme and as its window animation.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.root.skor.R;

public class LoadingDialog {

    public Dialog mDialog;

    public LoadingDialog() {
    }

    public void showLoading(Context mContext){
        // A null context returns with no dialog shown; otherwise any dialog this instance showed
        // before is cancelled first, so it holds at most one.
        if (mContext == null){
            return;
        }
        if (mDialog != null) mDialog.cancel();

        mDialog = new Dialog(mContext, R.style.ProgressDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        mDialog.setContentView(R.layout.progress_view);
        // after setContentView, which resets a floating window's size
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();
    }

}
