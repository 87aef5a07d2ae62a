/*
 * Lists store locations as rows with a name, an address and a radio button, and keeps exactly one
 * marked once the user taps a row. The adapter keeps its own list, filled from the constructor
 * argument and replaced by addAll. The choice is stored in each item's selected flag and read back
 * by getSelectedStoreLocation. A tap rewrites every flag and then rebinds all rows, so the radio
 * buttons always match the flags.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import network.response.getrewarddetailresponse.LocationsItem;

/**
 * Store list with a single choice: tapping a row marks that store selected and clears the others.
 * The choice lives in each item's selected flag, so handing the list back in keeps it.
 */
public class SelectStoreAddressAdapter extends RecyclerView.Adapter<SelectStoreAddressAdapter.ViewHolder> {

    public Context context;
    /**
     * The adapter's own list: the constructor and addAll copy elements into it, so later changes
     * to the caller's list are not seen until addAll is called again.
     */
    public List<LocationsItem> storeLocations = new ArrayList<>();

    public SelectStoreAddressAdapter(Context context, List<LocationsItem> storeLocations) {
        this.context = context;
        this.storeLocations.addAll(storeLocations);
    }

    /**
     * Shows exactly the given stores; the caller passes the same list it gave the constructor, so
     * the rows are replaced rather than doubled.
     */
    public void addAll(List<LocationsItem> locations) {
        // Copied before the clear because locations may be this very list, which
        // getSelectedStoreLocationList hands out; clearing first would empty the argument and
        // leave the adapter blank.
        List<LocationsItem> copy = new ArrayList<>(locations);
        storeLocations.clear();
        storeLocations.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * The selected store, or the first one while nothing has been picked; null only for an empty
     * list.
     */
    public LocationsItem getSelectedStoreLocation() {
        for (LocationsItem item : storeLocations) {
            if (item.selected) {
                return item;
            }
        }
        return storeLocations.isEmpty() ? null : storeLocations.get(0);
    }

    public List<LocationsItem> getSelectedStoreLocationList() {
        // Returns the live list, not a copy, so a selected flag changed through it shows on the
        // next bind.
        return storeLocations;
    }

    @Override
    public int getItemCount() {
        return storeLocations.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_store_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationsItem item = storeLocations.get(position);
        holder.nameView.setText(item.getName());
        holder.addressView.setText(item.getAddress());
        holder.selectedView.setChecked(item.selected);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because a recycled holder's bound position may be
            // stale; NO_POSITION means the row is being removed or laid out, so the tap is
            // dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Every flag is rewritten, so tapping row 2 of 4 leaves false, false, true, false even
            // if several flags were set before.
            for (int i = 0; i < storeLocations.size(); i++) {
                storeLocations.get(i).selected = i == adapterPosition;
            }
            notifyDataSetChanged();
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton selectedView;
        public TextView nameView, addressView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedView = itemView.findViewById(R.id.rbItemStoreSelected);
            nameView = itemView.findViewById(R.id.tvItemStoreName);
            addressView = itemView.findViewById(R.id.tvItemStoreAddress);
        }
    }
}
