/*
 * Holds the items and context shared by the list adapters built on it. Subclasses pick a layout
 * for each view type and create the holders.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that holds the items, inflates each row from getItemResourceLayout and binds
 * rows through BaseViewHolder.bind. With withFooter one more row follows the items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    // Public and changed here without any notify; whoever edits it must notify the adapter.
    public List<T> items = new ArrayList<>();
    public boolean withFooter = false;
    public OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @LayoutRes
    public abstract int getItemResourceLayout(int viewType);

    public View getView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(getItemResourceLayout(viewType), parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions at or past items.size() belong to the footer row and have no item, so the
        // footer holder's bind is not called.
        if (position < items.size()) {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With 3 items and withFooter set, 4 rows are reported; the last one is the footer.
        return withFooter ? items.size() + 1 : items.size();
    }
}
