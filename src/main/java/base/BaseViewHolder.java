/*
 * Base row holder: subclasses implement bind for one item, and when a listener is given the
 * constructor wires a row click to it.
 */
package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseListAdapter: shows one item and reports taps on the row to the adapter's
 * listener.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public final BaseListAdapter.OnItemClickListener onItemClickListener;

    public BaseViewHolder(View itemView, BaseListAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener != null) {
            itemView.setOnClickListener(view -> {
                // The position is read at tap time because the bound one can move; a row being
                // removed gives NO_POSITION and the tap is dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    public abstract void bind(T item);
}
