/*
 * Binds a list of NewsDetailImagesModel to pages, loading each page's getUrl image and showing a
 * play mark when a video URL is present. Taps, when openOnTap is set, go through openMedia. It
 * starts VideoPlayerActivity for videos, or PreviewImageActivity with the whole list and the
 * tapped position for images. Long presses always pass the page's ImageView to the share listener.
 */
package adaptor;

import activity.PreviewImageActivity;
import activity.VideoPlayerActivity;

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

import java.util.ArrayList;

import model.NewsDetailImagesModel;

import utils.GlideUrl;

/**
 * Pages of a news item's media for a ViewPager2: each page shows an image, or a video's thumbnail
 * with a play mark. When openOnTap is set a tap opens the video player or the image preview; a long
 * press hands the page's image to the OnShareImageListener.
 */
public class NewsDetailImageAdapter extends RecyclerView.Adapter<NewsDetailImageAdapter.ViewHolder> {

    public interface OnShareImageListener {
        void onShareImage(ImageView imageView);
    }

    private final Context context;
    private final ArrayList<NewsDetailImagesModel> images;
    private final boolean openOnTap;
    private final OnShareImageListener shareImageListener;

    public NewsDetailImageAdapter(Context context, ArrayList<NewsDetailImagesModel> images, boolean openOnTap,
                                  OnShareImageListener shareImageListener) {
        this.context = context;
        this.images = images;
        this.openOnTap = openOnTap;
        this.shareImageListener = shareImageListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_detail_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsDetailImagesModel item = images.get(position);
        // Every page, video or not, shows the image from getUrl; videos differ only by the play
        // mark.
        Glide.with(context).load(GlideUrl.getUrl(item.getUrl())).into(holder.image);
        holder.playMark.setVisibility(isVideo(item) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    private static boolean isVideo(NewsDetailImagesModel item) {
        // Only a non-null, non-empty video URL makes a page a video.
        return item.getVideoUrl() != null && !item.getVideoUrl().isEmpty();
    }

    private void openMedia(int position) {
        NewsDetailImagesModel item = images.get(position);
        Intent intent;
        if (isVideo(item)) {
            intent = new Intent(context, VideoPlayerActivity.class);
            // The player receives only the URL, not the list.
            intent.putExtra("args_video_url_or_uri", item.getVideoUrl());
        } else {
            intent = new Intent(context, PreviewImageActivity.class);
            // The preview gets the full list, video pages included, and the position, so it can
            // open on the tapped page.
            intent.putExtra("args_list_image", images);
            intent.putExtra("args_position_image", position);
        }
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView playMark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivItemNewsDetailImage);
            playMark = itemView.findViewById(R.id.ivItemNewsDetailImagePlay);

            itemView.setOnClickListener(v -> {
                // When openOnTap is false a tap does nothing; the position check avoids opening
                // with -1 during layout changes.
                if (openOnTap && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    openMedia(getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(v -> {
                // Long press works whatever openOnTap is. Returning true consumes the event so no
                // click follows it.
                shareImageListener.onShareImage(image);
                return true;
            });
        }
    }
}
