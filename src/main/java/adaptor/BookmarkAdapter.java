/*
 * Lists bookmarks, each with an image, title, description, like count and comment count. There is
 * no click handling. The holder's getters are private but can be used here because the holder is
 * nested inside the adapter.
 */
package adaptor;

import android.content.Context;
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

import model.BookmarkModel;

import utils.GlideUrl;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {

    public Context context;
    public List<BookmarkModel> bookmarks;

    public BookmarkAdapter(Context context, List<BookmarkModel> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return bookmarks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookmarkModel bookmark = bookmarks.get(position);

        holder.getTitleText().setText(bookmark.getTitle());
        holder.getDescText().setText(bookmark.getDescription());
        // Both counts go through String.valueOf so the TextView does not read an int as a string
        // resource id.
        holder.getFavCountText().setText(String.valueOf(bookmark.getTotalLike()));
        holder.getCommentCountText().setText(String.valueOf(bookmark.getTotalComment()));

        // Loading into a recycled image view cancels the request a previous row started on it; no
        // placeholder or error image is set.
        Glide.with(context)
                .load(GlideUrl.getUrl(bookmark.getImageUrl()))
                .into(holder.getImage());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookmark, parent, false));
    }

    /**
     * Declared static, so the holder keeps no reference to the adapter; it looks up its five views
     * once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView titleText, descText, favCountText, commentCountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivItemBookmarkImage);
            titleText = itemView.findViewById(R.id.tvItemBookmarkTitle);
            descText = itemView.findViewById(R.id.tvItemBookmarkDesc);
            commentCountText = itemView.findViewById(R.id.tvItemBookmarkCommentNum);
            favCountText = itemView.findViewById(R.id.tvItemBookmarkFavNum);
        }

        /**
         * Java lets the enclosing adapter call these private getters because the holder is nested
         * inside it.
         */
        private TextView getTitleText() {
            return titleText;
        }

        private TextView getDescText() {
            return descText;
        }

        private TextView getFavCountText() {
            return favCountText;
        }

        private TextView getCommentCountText() {
            return commentCountText;
        }

        private ImageView getImage() {
            return image;
        }
    }

}
