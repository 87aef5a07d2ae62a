/*
 * Binds featured feed items, each with a title and an image, into a RecyclerView used as a pager.
 * A tap opens either a news detail screen or an announcement screen, chosen by the item's isNews
 * flag. The adapter keeps the caller's list by reference, and clearList empties that same list, so
 * the caller's list is emptied too.
 */
package adaptor;

import activity.announcement.AnnouncementActivity;
import activity.news.NewNewsDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import model.FeaturedFeedModel;

import utils.GlideUrl;

public class FeaturedHomePagerAdapter extends RecyclerView.Adapter<FeaturedHomePagerAdapter.ViewHolder> {

    /**
     * Shared with the caller, so clearList removes the caller's items as well.
     */
    private final List<FeaturedFeedModel> items;
    private final Context context;

    public FeaturedHomePagerAdapter(List<FeaturedFeedModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public FeaturedHomePagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_featured, parent, false);

        return new FeaturedHomePagerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedHomePagerAdapter.ViewHolder viewHolder, int i) {
        FeaturedFeedModel feed = items.get(i);
        viewHolder.tvTitle.setText(feed.getTitle());
        // dontAnimate shows the loaded image at once, without Glide's default fade-in.
        Glide.with(context)
                .load(GlideUrl.getUrl(feed.getImageDisplay()))
                .dontAnimate()
                .into(viewHolder.ivImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * After this getItemCount returns 0 and every page is removed.
     */
    public void clearList(){
        items.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvTitle;
        public ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvFeaturedHomeTitle);
            ivImage = itemView.findViewById(R.id.ivFeaturedHome);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FeaturedFeedModel feed = items.get(getAdapterPosition());
            // News items go to the news detail screen with "news_id". All others go to the
            // announcement screen with "announcement_id". The id is passed as getId returns it,
            // not converted to a String as in the reward adapters.
            Intent intent = null;
            if (feed.isNews()) {
                intent = new Intent(context, NewNewsDetailActivity.class);
                intent.putExtra("news_id", feed.getId());
            } else if (!feed.isNews()) {
                intent = new Intent(context, AnnouncementActivity.class);
                intent.putExtra("announcement_id", feed.getId());
            }
            if (intent != null) context.startActivity(intent);
        }
    }
}
