/*
 * Shows a list of history entries in a RecyclerView, one item_history row per HistoryRevamp. The
 * adapter keeps the list it was given and reads from it on each bind, and changeDataList refills
 * that same list and asks for a full redraw. Each row gets a name, a date formatted through
 * InterfaceManager, an amount, a currency label and an icon loaded by Glide.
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

import bean.HistoryRevamp;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import singleton.InterfaceManager;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public final Context context;
    public final List<HistoryRevamp> items;

    public HistoryAdapter(List<HistoryRevamp> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears items first and then copies itemList in, so itemList must be a different list object;
     * passing items itself would leave it empty. The list handed to the constructor is changed
     * too, because items is that same object.
     */
    public void changeDataList(List<HistoryRevamp> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        HistoryRevamp currItem = items.get(position);

        viewHolder.getLogoView().setText(currItem.getName());
        // The date is formatted with the pattern dd MMM, meaning the day followed by the short
        // month name.
        viewHolder.getTitleView().setText(InterfaceManager.sharedInstance().utcToDateString(currItem.getDate(), "dd MMM"));
        viewHolder.getAmountView().setText(currItem.getAmount());
        viewHolder.getDateView().setText(currItem.getCurrLabel());
        // override asks Glide to decode the icon at 100 by 100 pixels rather than at the size of
        // the view.
        Glide.with(context).load(currItem.getIconUrl()).override(100, 100).into(viewHolder.getPtsLabelView());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_history, viewGroup, false);
        return new ViewHolder(viewItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView dateView;
        public final TextView amountView;
        public final ImageView logoView;
        public final TextView ptsLabelView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.ivItemHistoryLogo);
            titleView = itemView.findViewById(R.id.tvItemHistoryTitle);
            dateView = itemView.findViewById(R.id.tvItemHistoryDate);
            amountView = itemView.findViewById(R.id.tvItemHistoryAmount);
            ptsLabelView = itemView.findViewById(R.id.tvItemHistoryPtsLabel);
        }

        /**
         * Returns the view found by tvItemHistoryTitle, and onBindViewHolder writes the entry name
         * through it. Each getter here returns a different field than its name suggests, so change
         * a getter and its caller together.
         */
        public TextView getLogoView() {
            return titleView;
        }

        public TextView getTitleView() {
            return dateView;
        }

        public TextView getAmountView() {
            return amountView;
        }

        public TextView getDateView() {
            return ptsLabelView;
        }

        public ImageView getPtsLabelView() {
            return logoView;
        }
    }

}
