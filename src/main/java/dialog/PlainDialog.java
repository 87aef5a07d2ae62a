package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.root.skor.R;

/**
 * The window of the plain Dialog wrappers: no title, transparent background, 90% of the screen
 * wide with height fitted to the content, and the ProgressDialog animation.
 */
class PlainDialog {

    /**
     * Cancels the previous dialog, if any, and shows a new one with the layout. A dialog that is
     * not cancelable closes only by its buttons.
     */
    static Dialog show(Context context, Dialog previous, int layoutId, boolean cancelable) {
        if (previous != null) previous.cancel();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        dialog.setContentView(layoutId);
        // after setContentView, which resets a floating window's size
        dialog.getWindow().setLayout((int) (0.9 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!cancelable) {
            dialog.setCancelable(false);
        }
        dialog.show();
        return dialog;
    }
}
