package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

/**
 * Plain Dialog wrapper listing a reward's stores. The caller fills tvTitle, sets the adapter on
 * rvStoreAddress and wires btnSave after showAlert returns.
 */
public class SelectedStoreAddressDialog {

    public Dialog mDialog;
    public TextView tvTitle;
    public RecyclerView rvStoreAddress;
    public Button btnSave;

    public void showAlert(Context mContext) {
        if (mDialog != null) mDialog.cancel();
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().setLayout((int) (0.9 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        mDialog.setContentView(R.layout.dialog_selected_store_address);
        mDialog.show();
        tvTitle = mDialog.findViewById(R.id.tvDlgStoreAddressTitle);
        rvStoreAddress = mDialog.findViewById(R.id.rvDlgStoreAddress);
        btnSave = mDialog.findViewById(R.id.btnDlgStoreAddressSave);
    }
}
