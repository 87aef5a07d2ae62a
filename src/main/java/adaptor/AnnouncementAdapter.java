/*
 * Lists announcements, each with a title, a like count, a description rendered from HTML and a
 * cropped, rounded image. A tap on a row is reported to AdapterCallback with the announcement at
 * that row. The adapter keeps the caller's list reference, so changes the caller makes to that
 * list appear once the adapter is notified.
 */
package adaptor;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import java.util.List;

import model.AnnouncementModel;

import utils.GlideUrl;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> {

    public Context context;
    public List<AnnouncementModel> announcements;
    public AdapterCallback callback;

    public AnnouncementAdapter(Context context, List<AnnouncementModel> announcements, AdapterCallback callback) {
        this.context = context;
        this.announcements = announcements;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list each time RecyclerView asks for it.
        return announcements.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnnouncementModel announcement = announcements.get(position);

        holder.getTitleText().setText(announcement.getTitle());
        // String.valueOf is needed because setText with an int would treat the number as a string
        // resource id.
        holder.getLikeCounter().setText(String.valueOf(announcement.getTotalLike()));

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getDescText().setText(Html.fromHtml(announcement.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.getDescText().setText(Html.fromHtml(announcement.getDescription()));
        }

        // Centre-crops first and then rounds the corners with a 16 pixel radius, so the rounded
        // corners are the ones left visible after cropping.
        Glide.with(context)
                .load(GlideUrl.getUrl(announcement.getDisplayUrl()))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                .into(holder.getImage());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announcement_list, parent, false));
    }

    /**
     * Declared as an inner class so the click handler can reach the enclosing adapter's
     * announcements and callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView titleText, descText, likeCounter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvItemAnnouncementTitle);
            descText = itemView.findViewById(R.id.tvItemAnnouncementDesc);
            likeCounter = itemView.findViewById(R.id.tvItemAnnouncementLikeCounter);
            image = itemView.findViewById(R.id.ivItemAnnouncementImage);

            // The holder itself listens for taps on the whole row.
            itemView.setOnClickListener(this);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getLikeCounter() {
            return likeCounter;
        }

        public TextView getDescText() {
            return descText;
        }

        public ImageView getImage() {
            return image;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time so the item matches the row's current place
            // in the list; it is -1 while the row is being removed, and such a tap is ignored.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Looks the item up again at tap time, so the callback gets the announcement currently
            // at this row.
            callback.ItemSelected(announcements.get(this.getAdapterPosition()));
        }
    }

    public interface AdapterCallback {
        void ItemSelected(AnnouncementModel announcement);
    }

}
