/*
 * showAlert inflates the store-address layout into a plain Dialog and looks up its title, list and
 * save button for the caller to use.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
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

    /**
     * Every field stays null until the first showAlert call, because the views are found in the
     * returned Dialog.
     */
    public void showAlert(Context mContext) {
        mDialog = PlainDialog.show(mContext, mDialog, R.layout.dialog_selected_store_address, true);
        tvTitle = mDialog.findViewById(R.id.tvDlgStoreAddressTitle);
        rvStoreAddress = mDialog.findViewById(R.id.rvDlgStoreAddress);
        btnSave = mDialog.findViewById(R.id.btnDlgStoreAddressSave);
    }
}
