/*
 * Shows featured rewards as image-only cards and opens the reward detail screen when a card is
 * tapped. It sends the same extras as EligibleRewardAdapter, so both reward lists lead into the
 * same detail screen. The caller's list is held by reference, with no filtering or copying.
 */
package adaptor;

import activity.reward.RewardDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import model.RewardsModel;

import utils.GlideUrl;

public class FeaturedRewardAdapter extends RecyclerView.Adapter<FeaturedRewardAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself; changes to it show only after the adapter is notified.
     */
    private List<RewardsModel> rewards;

    public FeaturedRewardAdapter(List<RewardsModel> rewards, Context context) {
        this.context = context;
        this.rewards = rewards;
    }

    @NonNull
    @Override
    public FeaturedRewardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View quizResultFeedView = inflater.inflate(R.layout.item_featured_reward, parent, false);
        return new ViewHolder(quizResultFeedView);
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedRewardAdapter.ViewHolder viewHolder, final int i) {
        RewardsModel reward = rewards.get(i);

        // No transform or placeholder is applied, so the image appears as the layout scales it.
        Glide.with(context)
                .load(GlideUrl.getUrl(reward.getImageUrl()))
                .into(viewHolder.image);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivItemFeaturedRewardImage);
            // The image and its row both get this listener, so a tap on either opens the detail
            // screen.
            image.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps on a row that no longer has an adapter position, so the list is never
            // read at -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            RewardsModel reward = rewards.get(getAdapterPosition());
            Intent intent = new Intent(context, RewardDetailActivity.class);
            // Uses the same extra keys and types as EligibleRewardAdapter, with the id as a String
            // and the two flags as booleans.
            intent.putExtra("reward_id", String.valueOf(reward.getId()));
            intent.putExtra("is_discount", reward.isDiscountType());
            intent.putExtra("is_redeemable", reward.isRedeemable());
            context.startActivity(intent);
        }
    }
}
