/*
 * Shows reward vouchers in a RecyclerView with name, HTML description, rounded thumbnail and point
 * cost, and opens the reward detail screen when a row is tapped. The constructor copies the given
 * rewards into two lists. allRewards is the fixed source for searching; displayedRewards is the
 * list that binding, counting and clicks read. The Filter from getFilter builds a new list of
 * matches from allRewards on a worker thread, and publishResults swaps it into displayedRewards,
 * so adapter positions always index the current filtered list.
 */
package adaptor;

import activity.reward.RewardDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.button.MaterialButton;
import com.root.skor.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import model.RewardsModel;

import utils.GlideUrl;

public class EligibleRewardAdapter extends RecyclerView.Adapter<EligibleRewardAdapter.ViewHolder> implements Filterable {

    /**
     * Used to inflate rows, load images with Glide and start the detail activity.
     */
    private final Context context;
    /**
     * Rows shown right now; publishResults clears and refills this list in place.
     */
    private final List<RewardsModel> displayedRewards;
    /**
     * Unfiltered copy that each search starts from; it is only filled in the constructor.
     */
    private final List<RewardsModel> allRewards;

    /**
     * Both lists are new copies, so later changes to the caller's list do not reach the adapter,
     * and filtering never changes the caller's list.
     */
    public EligibleRewardAdapter(Context context, List<RewardsModel> rewards) {
        this.context = context;
        this.displayedRewards = new ArrayList<>();
        this.allRewards = new ArrayList<>();

        displayedRewards.addAll(rewards);
        allRewards.addAll(rewards);
    }

    @NonNull
    @Override
    public EligibleRewardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_eligible_rewards, parent, false);

        return new EligibleRewardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EligibleRewardAdapter.ViewHolder viewHolder, int position) {
        // The position indexes displayedRewards, so after a search row 0 is the first match, not
        // the first reward overall.
        RewardsModel reward = displayedRewards.get(position);

        viewHolder.nameText.setText(reward.getVoucherName());
        // A null description shows "-" instead of reaching fromHtml; compact mode separates block
        // elements with single line breaks.
        viewHolder.descriptionText.setText(
                HtmlCompat.fromHtml(
                        reward.getDescription() !=
                                null ? reward.getDescription() : "-",
                        HtmlCompat.FROM_HTML_MODE_COMPACT));

        // The image is center-cropped first and then given 20 px rounded corners; the transforms
        // run in that order.
        Glide.with(context)
                .load(GlideUrl.getUrl(reward.getImageUrl()))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(viewHolder.thumbnail);

        // A non-redeemable reward gets a disabled button, but tapping the row still opens the
        // detail screen through the item listener.
        viewHolder.redeemButton.setEnabled(reward.isRedeemable());

        // Views are recycled, so this branch hides the point views and the other branch makes
        // them visible again for a row reused after a discount reward.
        if (reward.isDiscountType()) {
            viewHolder.pointIcon.setVisibility(View.GONE);
            viewHolder.pointText.setVisibility(View.GONE);
        } else {
            viewHolder.pointIcon.setVisibility(View.VISIBLE);
            viewHolder.pointText.setVisibility(View.VISIBLE);
            // NumberFormat.getInstance uses the default locale's grouping, so in an English locale
            // 12500 shows as "12,500 Points required".
            viewHolder.pointText.setText(NumberFormat.getInstance().format(reward.getPoint()) + " Points required");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so an empty search result shows no rows.
        return displayedRewards.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Case-insensitive match on the voucher name; an empty query restores the full list
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<RewardsModel> filteredRewards = new ArrayList<>();

                // A whitespace-only query has length above zero and goes to the else branch, where
                // trim makes it "", and every name contains "", so all rewards match.
                if (constraint == null || constraint.length() == 0) {
                    filteredRewards.addAll(allRewards);
                } else {
                    // For example, " Coffee " becomes "coffee" and matches a voucher named "Free
                    // COFFEE Voucher".
                    String filterPattern = constraint.toString().toLowerCase().trim();

                    for (RewardsModel reward : allRewards) {
                        if (reward.getVoucherName().toLowerCase().contains(filterPattern)) {
                            filteredRewards.add(reward);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredRewards;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. The list object is kept and refilled, and
                // notifyDataSetChanged redraws every row because no diff is computed.
                displayedRewards.clear();
                // The cast holds because performFiltering always stores a List<RewardsModel> in
                // values.
                displayedRewards.addAll(((List<RewardsModel>) results.values));
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Non-static, so the holder reads the adapter's displayedRewards and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView nameText;
        private final TextView descriptionText;
        private final ImageView thumbnail;
        private final MaterialButton redeemButton;
        private final ImageView pointIcon;
        private final TextView pointText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvItemEligibleRewardName);
            descriptionText = itemView.findViewById(R.id.tvItemEligibleRewardDesc);
            pointText = itemView.findViewById(R.id.tvItemEligibleREwardPoint);
            redeemButton = itemView.findViewById(R.id.btnItemEligibleRewardRedeem);
            thumbnail = itemView.findViewById(R.id.ivItemEligibleRewardThumbnail);
            pointIcon = itemView.findViewById(R.id.ivItemEligibleRewardPointIcon);

            redeemButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while the row is being removed or waits for a new layout,
            // for example right after a filter; indexing the list then would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            RewardsModel reward = displayedRewards.get(getAdapterPosition());
            Intent intent = new Intent(context, RewardDetailActivity.class);
            // The detail screen reads these extras by key; the id is sent as a String.
            intent.putExtra("reward_id", String.valueOf(reward.getId()));
            intent.putExtra("is_discount", reward.isDiscountType());
            intent.putExtra("is_redeemable", reward.isRedeemable());
            context.startActivity(intent);
        }
    }
}
