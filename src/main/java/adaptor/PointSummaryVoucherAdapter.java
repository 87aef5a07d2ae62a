/*
 * Lists the user's vouchers in a RecyclerView, showing the merchant, voucher name, remaining
 * validity and a rounded thumbnail on each row. onBindViewHolder fills each row from the vouchers
 * list. The row's see button opens MyVoucherDetailActivity with that voucher's wallet id, read
 * from the same list by adapter position.
 */
package adaptor;

import activity.myvoucher.MyVoucherDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.root.skor.R;

import java.util.List;

import model.MyVoucherModel;

import singleton.InterfaceManager;

import utils.GlideUrl;

public class PointSummaryVoucherAdapter extends RecyclerView.Adapter<PointSummaryVoucherAdapter.ViewHolder> {

    private List<MyVoucherModel> vouchers;
    private Context context;

    /**
     * Keeps the given list by reference; the adapter shows later changes to it only after whoever
     * changes it calls a notify method.
     */
    public PointSummaryVoucherAdapter(Context context, List<MyVoucherModel> vouchers, AdapterCallback callback) {
        this.vouchers = vouchers;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        MyVoucherModel voucher = vouchers.get(position);
        viewHolder.name.setText(voucher.getMerchantName());
        viewHolder.description.setText(voucher.getName());
        // InterfaceManager turns the expiry date into the text shown as the voucher's remaining
        // availability.
        String date = InterfaceManager.sharedInstance().myVoucherRemainingAvailabilityDay(voucher.getExpiryDate());
        viewHolder.expiredDate.setText(date);
        // CenterCrop runs before RoundedCorners, so the 20-pixel corners are cut from the already
        // cropped image.
        Glide.with(context).load(GlideUrl.getUrl(voucher.getImageUrl())).transform(new CenterCrop(),new RoundedCorners(20)).into(viewHolder.thumbnail);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point_summary_voucher,viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final TextView name;
        private final TextView description;
        private final TextView expiredDate;
        private final ImageView thumbnail;
        private final Button seeButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.tvItemVoucherPointName);
            this.description = itemView.findViewById(R.id.tvItemVoucherPointDesc);
            this.expiredDate = itemView.findViewById(R.id.tvItemVoucherPointExpiredDate);
            this.thumbnail = itemView.findViewById(R.id.ivItemVoucherPointThumbnail);
            this.seeButton = itemView.findViewById(R.id.btnItemVoucherPointSee);

            // Only the see button is registered, so taps elsewhere on the row do nothing.
            seeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips taps that arrive while the row has no adapter position, such as during
            // removal.
            if (position == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context, MyVoucherDetailActivity.class);
            // The detail screen receives the wallet id under the key args_voucher_id.
            intent.putExtra("args_voucher_id", vouchers.get(position)
                    .getWalletId());
            context.startActivity(intent);
        }
    }

    public interface AdapterCallback{
        void seeVoucher();
    }

}
