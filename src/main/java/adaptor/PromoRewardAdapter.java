/*
 * Shows promo reward vouchers in a RecyclerView, filling each row from a RewardsModel with its
 * image, name, end date and point pricing. Tapping a row or its redeem button opens
 * RewardDetailActivity. The adapter keeps the list and Context it was given, and the inner
 * ViewHolder uses both to look up the tapped reward by adapter position and start the detail
 * screen. Discount-type rewards hide the point, original point, discount text and currency icon.
 * Other rewards show those four views with their formatted values.
 */
package adaptor;

import activity.reward.RewardDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.text.NumberFormat;
import java.util.List;

import model.RewardsModel;

import singleton.InterfaceManager;

import utils.GlideUrl;

public class PromoRewardAdapter extends RecyclerView.Adapter<PromoRewardAdapter.ViewHolder> {

    /**
     * This is the caller's list reference, not a copy, so row count and binding follow whatever
     * that list holds when RecyclerView asks.
     */
    private final List<RewardsModel> rewards;
    private final Context context;

    public PromoRewardAdapter(List<RewardsModel> rewards, Context context) {
        this.rewards = rewards;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RewardsModel reward = rewards.get(position);

        // Glide loads the image asynchronously, and calling into() on a recycled ImageView
        // replaces any load still pending for that view from an earlier row.
        Glide.with(context).load(GlideUrl.getUrl(reward.getImageUrl())).into(holder.rewardImage);
        holder.name.setText(reward.getVoucherName());
        // The end date is reparsed from the yyyy-MM-dd pattern and shown with a day, abbreviated
        // month name and four-digit year.
        holder.countdown.setText(InterfaceManager.sharedInstance().convertDateFormat(reward.getPromoEndDate(), "yyyy-MM-dd", "dd MMM yyyy"));
        // This is set on every bind because holders are reused, so a disabled button from one row
        // must not carry over to the next.
        holder.redeemButton.setEnabled(reward.isRedeemable());

        // Both branches set all four visibilities, because a recycled holder may still carry the
        // other branch's state. INVISIBLE keeps the views' space so the row layout does not shift.
        if(reward.isDiscountType()){
            holder.point.setVisibility(View.INVISIBLE);
            holder.originalPoint.setVisibility(View.INVISIBLE);
            holder.discountAmount.setVisibility(View.INVISIBLE);
            holder.ivPointIcon.setVisibility(View.INVISIBLE);
        }
        else{
            holder.point.setVisibility(View.VISIBLE);
            holder.originalPoint.setVisibility(View.VISIBLE);
            holder.discountAmount.setVisibility(View.VISIBLE);
            holder.ivPointIcon.setVisibility(View.VISIBLE);

            // NumberFormat.getInstance() groups digits by the default locale, so 12500 becomes
            // "12,500 Pts" in an English locale.
            holder.point.setText(NumberFormat.getInstance().format(reward.getPoint()) + " Pts");
            holder.originalPoint.setText(NumberFormat.getInstance().format(reward.getPointBeforeDiscount()) + " Pts");
            holder.discountAmount.setText("Voucher Discount " + reward.getPointDiscountPercentage() + "%");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_promo_reward, parent, false);
        return new ViewHolder(view);
    }

    /**
     * This holder is an inner class, not static, so onClick can read the adapter's rewards and
     * context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView rewardImage;
        ImageView ivPointIcon;
        private final TextView name;
        private final TextView countdown;
        private final Button redeemButton;
        private final TextView point;
        private final TextView originalPoint;
        private final TextView discountAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rewardImage = itemView.findViewById(R.id.ivItemPromoReward);
            ivPointIcon = itemView.findViewById(R.id.ivItemPromoRewardCurrencyIcon);
            name = itemView.findViewById(R.id.tvItemPromoRewardName);
            point = itemView.findViewById(R.id.tvItemPromoRewardPoint);
            originalPoint = itemView.findViewById(R.id.tvItemPromoRewardOriginalPoint);
            discountAmount = itemView.findViewById(R.id.tvItemPromoRewardDiscountAmount);
            countdown = itemView.findViewById(R.id.tvItemPromoRewardDiscountCountdown);
            redeemButton = itemView.findViewById(R.id.btnItemPromoRewardRedeem);

            // Strike-through is the same for every row, so it is applied once when the holder is
            // created, not on each bind.
            originalPoint.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The button and the whole row share one handler, so either tap opens the same detail
            // screen.
            redeemButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while a layout is pending or after
            // removal; such taps are ignored.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RewardsModel reward = rewards.get(position);

            Intent intent = new Intent(context, RewardDetailActivity.class);
            // The id is sent as a String and the two flags as booleans, and the detail screen must
            // read these extras under the same keys and types.
            intent.putExtra("reward_id", String.valueOf(reward.getId()));
            intent.putExtra("is_discount", reward.isDiscountType());
            intent.putExtra("is_redeemable", reward.isRedeemable());

            context.startActivity(intent);
        }
    }
}
