/*
 * Shows poll comments and their replies in a RecyclerView; any entry whose comment id is null is
 * drawn as a paging progress row. Callers fill the comments list through addItem, addItemInBundle,
 * updateAdapter or clearData. The trailing loading row is removed by removeLoading or replaced by
 * the next page. getItemViewType picks the row kind per entry, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Unless showAll is set, only the first three
 * entries are shown, while getDataSize still reports the full list.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.Comment;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import utils.GlideUrl;

public class PollingCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Comment> comments = new ArrayList<>();
    private final boolean showAll;

    private final Context context;

    public PollingCommentAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
    }

    public void addItem(Comment item) {
        // Appends one entry and redraws every row; a Comment with a null id added here becomes a
        // loading row.
        comments.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments in place of the loading row at the end.
     */
    public void addItemInBundle(int itemCount, List<Comment> items) {
        // The size check keeps an empty list from throwing; otherwise the last entry is dropped
        // whatever it is, so callers must have added a loading row first.
        if(comments.size() > 0) comments.remove(comments.size() - 1);
        comments.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        comments.clear();
        notifyDataSetChanged();
    }

    /*Date Converter*/
    public String convertDateFromStringInEditProfileForCalendar(String data) {

        SimpleDateFormat output, simpleDateFormat;
        Date d;
        String formattedDate = "";

        // Precondition: data contains a "T"; without one, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String dateOnly = data.substring(0, data.indexOf("T"));
        output = new SimpleDateFormat("yyyy-mm-dd");
        simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-mm-dd");
        // Parses and reformats the date part with the same pattern; a parse failure is printed and
        // the method returns an empty string.
        try {
            d = inputFormat.parse(dateOnly);
            formattedDate = output.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Reports the full list size, which can exceed getItemCount: with ten comments and showAll
     * false, getItemCount returns 3 and this returns 10.
     */
    public int getDataSize() {
        return comments.size();
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return comments.size();
        }
        if (comments.size() < 3) {
            return comments.size();
        }
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a null id is the loading placeholder (type 1), and any other entry is a
        // real comment (type 2); onCreateViewHolder switches on exactly these two values.
        if (comments.get(position).getId() == null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            ((PollingLoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        } else {
            CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.comment.setText(comments.get(position).getTextComment());
            commentHolder.name.setText(comments.get(position).getCreatorName());
            commentHolder.time.setText(convertDateFromStringInEditProfileForCalendar(comments.get(position).getCreatedDate()));
            if (comments.get(position).getProfilePicUrl() != null)
                Glide.with(context).load(GlideUrl.getUrl(comments.get(position).getProfilePicUrl())).into(commentHolder.avatar);

            // Parent comments sit flush left and show their reply count; the divider above is
            // hidden only on the first row, so the list starts without a line.
            if (comments.get(position).isParent()) {
                commentHolder.leftSpace.setVisibility(View.GONE);
                commentHolder.totalReply.setVisibility(View.VISIBLE);
                commentHolder.totalReply.setText(comments.get(position).getNumOfComment() + " Comment");
                if (position == 0)
                    commentHolder.topLine.setVisibility(View.GONE);
                else
                    commentHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                // Replies are indented by showing leftSpace, and they show neither a divider nor a
                // count.
                commentHolder.leftSpace.setVisibility(View.VISIBLE);
                commentHolder.topLine.setVisibility(View.GONE);
                commentHolder.totalReply.setVisibility(View.GONE);
            }
            commentHolder.reply.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for any view type other than 1 or 2; getItemViewType returns only those two.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1: //LOADING
                view = LayoutInflater.from(context).inflate(R.layout.item_load_list_paging, parent, false);
                holder = new PollingLoadingViewHolder(view);
                break;
            case 2: //DATA
                view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
                holder = new CommentHolder(view);
                break;
        }
        return holder;
    }

    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView comment, name, time, reply, totalReply;
        private final CircleImageView avatar;
        private final View topLine, leftSpace;

        CommentHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.item_comment_imageCircleImageView);
            this.name = itemView.findViewById(R.id.item_comment_nameTextView);
            this.comment = itemView.findViewById(R.id.item_comment_commentTextView);
            this.time = itemView.findViewById(R.id.item_comment_timeCommentTextView);
            this.reply = itemView.findViewById(R.id.tvItemCommentReply);
            this.totalReply = itemView.findViewById(R.id.tvItemCommentTotReply);
            this.topLine = itemView.findViewById(R.id.vItemCommentTopLine);
            this.leftSpace = itemView.findViewById(R.id.vItemCommentLeftSpace);
        }

        @Override
        public void onClick(View v) {
            //bundle parent & child
            List<Comment> temp = new ArrayList<>();
            // Checked before any list access, since NO_POSITION is -1 and would make comments.get
            // throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            temp.add(comments.get(getAdapterPosition()));
            if(getAdapterPosition() < comments.size()) {
                // Gathers the clicked comment and the entries after it, up to but not including
                // the next parent; for example, with [P1, r, r, P2], a tap on P1 collects P1 and
                // its two replies.
                for(int i = getAdapterPosition() + 1; i < comments.size(); i++) {
                    Comment child = comments.get(i);
                    if(child.isParent()) break;
                    else temp.add(child);
                }
            } else return;
        }
    }

    private class PollingLoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        private PollingLoadingViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.pbItemPagingList);
        }
    }

    /**
     * Assumes the last entry is the loading row; on an empty list remove throws. The notify uses
     * the new size, which is the removed index.
     */
    public void removeLoading() {
        comments.remove(comments.size() - 1);
        notifyItemRemoved(comments.size());
    }

    public void updateAdapter(List<Comment> comment) {
        // Replaces the whole content with the given entries; a loading row remains only if the new
        // list contains one.
        if(comments.size() > 0) comments.clear();
        comments.addAll(comment);
        notifyDataSetChanged();
    }
}
