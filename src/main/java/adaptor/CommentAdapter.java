/*
 * Keeps a mirror list, rows, in step with every list change of PollingCommentAdapter, so a bound
 * position indexes the same comment here. Rows of view type 1 get no extra controls. Other rows
 * get a long-press report, and parent rows also get a reply control. A reply thread is a parent
 * plus the rows after it, up to the next parent or a row without an id.
 */
package adaptor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.Comment;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news comment list: PollingCommentAdapter's rows, plus a "Reply" control on parent comments
 * and a long press on any comment to report it, both handed to the screen through AdapterCallback.
 */
public class CommentAdapter extends PollingCommentAdapter {

    public interface AdapterCallback {
        void replyComment(List<Comment> comments);

        void reportComment(Comment comment);
    }

    private final AdapterCallback callback;
    // PollingCommentAdapter keeps its rows private; this copy follows each of its changes so a
    // tapped row can be handed to the callback.
    private List<Comment> rows = new ArrayList<>();

    public CommentAdapter(Context context, boolean showAll, AdapterCallback callback) {
        super(context, showAll);
        this.callback = callback;
    }

    @Override
    public void addItem(Comment item) {
        rows.add(item);
        super.addItem(item);
    }

    @Override
    public void addItemInBundle(int itemCount, List<Comment> items) {
        // The last row is dropped before appending, and this must match what the base does with
        // its last row, or positions drift; for example, [a, b, x] plus [c, d] becomes [a, b, c,
        // d].
        if (rows.size() > 0) rows.remove(rows.size() - 1);
        rows.addAll(items);
        super.addItemInBundle(itemCount, items);
    }

    @Override
    public void clearData() {
        rows.clear();
        super.clearData();
    }

    @Override
    public void removeLoading() {
        // Precondition: rows is non-empty, since remove(size - 1) on an empty list throws.
        rows.remove(rows.size() - 1);
        super.removeLoading();
    }

    @Override
    public void updateAdapter(List<Comment> comment) {
        rows.clear();
        rows.addAll(comment);
        super.updateAdapter(comment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // View type 1 rows get no comment controls, so binding stops after the base class.
        if (getItemViewType(position) == 1) {
            return;
        }

        TextView reply = holder.itemView.findViewById(R.id.tvItemCommentReply);
        // Non-parent rows only lose the click listener; their visibility stays as the base binding
        // left it.
        if (rows.get(position).isParent()) {
            reply.setVisibility(View.VISIBLE);
            reply.setText(R.string.news_comment_reply);
            reply.setOnClickListener(v -> {
                // The position is read at click time, not bind time, because rows may have shifted
                // since binding; NO_POSITION means the row is no longer in the adapter's data.
                int tapped = holder.getAdapterPosition();
                if (tapped != RecyclerView.NO_POSITION) {
                    callback.replyComment(thread(tapped));
                }
            });
        } else {
            reply.setOnClickListener(null);
        }

        holder.itemView.setOnLongClickListener(v -> {
            int tapped = holder.getAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION) {
                // Returning false leaves the long press unhandled.
                return false;
            }
            callback.reportComment(rows.get(tapped));
            return true;
        });
    }

    /**
     * The parent at the given position followed by its replies, which are the rows after it up to
     * the next parent.
     */
    private List<Comment> thread(int parentPosition) {
        List<Comment> thread = new ArrayList<>();
        thread.add(rows.get(parentPosition));
        for (int i = parentPosition + 1; i < rows.size(); i++) {
            Comment child = rows.get(i);
            // For example, rows [P1, r1, r2, P2] with P1 at 0 yield [P1, r1, r2]; a row with a
            // null id ends the thread the same way.
            if (child.isParent() || child.getId() == null) {
                break;
            }
            thread.add(child);
        }
        return thread;
    }
}
