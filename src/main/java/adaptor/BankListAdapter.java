/*
 * Lists bank codes, showing each bank's code and name. BaseListAdapter supplies view inflation
 * through getView and the item click listener. This class only names the row layout and fills the
 * two text views from a BankCode.
 */
package adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;
import base.BaseViewHolder;

import com.root.skor.R;

import network.response.BankListResponse;

import org.jetbrains.annotations.NotNull;

public class BankListAdapter extends BaseListAdapter<BankListResponse.BankCode, BankListAdapter.ViewHolder> {

    public BankListAdapter(Context context) {
        super(context);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the listener the base adapter holds when the row is created, so row
        // taps go through that shared listener.
        return new ViewHolder(getView(parent, viewType), onItemClickListener);
    }

    @Override
    public int getItemResourceLayout(int i) {
        // Every view type uses the same row layout.
        return R.layout.item_bank_code;
    }

    public class ViewHolder extends BaseViewHolder<BankListResponse.BankCode> {
        public final TextView codeText, nameText;

        public ViewHolder(View itemView, BaseListAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            codeText = itemView.findViewById(R.id.tvBankCode);
            nameText = itemView.findViewById(R.id.tvBankName);
        }

        @Override
        public void bind(BankListResponse.BankCode bank) {
            codeText.setText(bank.getCode());
            nameText.setText(bank.getName());
        }
    }
}
