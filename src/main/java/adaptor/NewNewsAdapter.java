/*
 * Shows a growing feed of news items, each row with a title, an HTML-rendered description, like
 * and comment counts and a thumbnail, and opens the detail screen when any part of a row is
 * tapped. Pages are appended with addNewSetData, which signals only the inserted range, and
 * removeAllItem empties the feed. updateIfExist and updateItem copy like and comment counts from
 * an edited item onto the row whose id matches, compared case-insensitively, and refresh just that
 * row.
 */
package adaptor;

import activity.news.NewNewsDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.NewsModel;

import utils.GlideUrl;

public class NewNewsAdapter extends RecyclerView.Adapter<NewNewsAdapter.ViewHolder> {

    public List<NewsModel> news;
    public Context context;

    /**
     * Starts with its own empty list, so pages can be appended straight away.
     */
    public NewNewsAdapter(Context context) {
        news = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later appends and clears act on that same list.
     */
    public NewNewsAdapter(Context context, List<NewsModel> news) {
        this.news = news;
        this.context = context;
    }

    public void addNewSetData(List<NewsModel> newsModels) {

        // The old size is the index of the first new row: 20 existing rows plus a page of 10
        // notifies rows 20 to 29 as inserted.
        int start = news.size();
        news.addAll(newsModels);
        notifyItemRangeInserted(start, newsModels.size());
    }

    @Override
    public int getItemCount() {

        return news.size();
    }

    public void removeAllItem() {
        news.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans for the first row with the same id and copies only the two counts onto it, leaving the
     * stored item's other fields unchanged. If no row matches, nothing changes.
     */
    public void updateIfExist(NewsModel newsModel) {
        for (int i = 0; i < news.size(); i++) {
            NewsModel item = news.get(i);
            if (item.getId().equalsIgnoreCase(newsModel.getId())) {
                item.setLikeNum(newsModel.getLikeNum());
                item.setCommentNum(newsModel.getCommentNum());
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewNewsAdapter.ViewHolder viewHolder, int i) {
        NewsModel newsModel = news.get(i);
        viewHolder.title.setText(newsModel.getTitle());
        viewHolder.description.setText(newsModel.getDescription());
        viewHolder.likeNum.setText(String.valueOf(newsModel.getLikeNum()));
        // Replaces the plain description set above with the text parsed as HTML in legacy mode, so
        // markup renders as formatting instead of appearing as literal tags.
        viewHolder.description.setText(HtmlCompat.fromHtml(newsModel.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        viewHolder.commentNum.setText(String.valueOf(newsModel.getCommentNum()));
        // The thumbnail value is passed through GlideUrl.getUrl before Glide loads it into the
        // row's image.
        Glide.with(context)
                .load(GlideUrl.getUrl(newsModel.getThumbnail()))
                .into(viewHolder.thumbnail);
    }

    @NonNull
    @Override
    public NewNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewNewsAdapter.ViewHolder(view);
    }

    /**
     * Used when the caller already knows the row index. The update applies only if the index is
     * within the list and the row there still has the same id, so a stale index after the list has
     * changed does nothing.
     */
    public void updateItem(NewsModel item, int position) {
        if (position < news.size()) {
            NewsModel model = news.get(position);
            if (item.getId().equalsIgnoreCase(model.getId())) {
                model.setLikeNum(item.getLikeNum());
                model.setCommentNum(item.getCommentNum());
                notifyItemChanged(position);
            }
        }
    }

    /**
     * An inner class, so its click handler can reach the adapter's list and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public TextView description;
        public TextView likeNum;
        public TextView commentNum;
        public ImageView thumbnail;
        public ImageButton commentButton;
        public ImageButton likeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvItemNewsTitle);
            description = itemView.findViewById(R.id.tvItemNewsDescription);
            likeNum = itemView.findViewById(R.id.tvItemNewsLikeNum);
            commentNum = itemView.findViewById(R.id.tvItemNewsCommentNum);
            thumbnail = itemView.findViewById(R.id.ivItemNewsThumbnail);
            commentButton = itemView.findViewById(R.id.ibtnItemNewsComment);
            likeButton = itemView.findViewById(R.id.ibtnItemNewsLike);
            // Every view in the row, both buttons included, gets the same handler, so tapping like
            // or comment also just opens the detail screen.
            title.setOnClickListener(this);
            description.setOnClickListener(this);
            likeNum.setOnClickListener(this);
            commentNum.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            commentButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row that is being removed or has not been laid out has no adapter position;
            // returning early keeps -1 from being used as a list index.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            NewsModel newsModel = news.get(position);
            Intent intent = new Intent(context, NewNewsDetailActivity.class);
            // The detail screen receives the news id, the row's position in the feed and a flag
            // marking it as opened from the home feed.
            intent.putExtra("news_id", newsModel.getId());
            intent.putExtra("feed_position", getAdapterPosition());
            intent.putExtra("is_from_home", true);
            context.startActivity(intent);
        }
    }
}
