/*
 * Lists directory contacts with name, email and picture, and narrows them by a search query
 * through its Filter. The constructor's list is the fixed source, and filtered is what the rows
 * show, starting out as that same list. performFiltering builds a new list of matching contacts,
 * or returns the source itself for an empty query. publishResults then swaps that list in and
 * redraws every row.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.DirectoryModel;

import utils.GlideUrl;

public class DirectoryNameListSearch extends RecyclerView.Adapter<DirectoryNameListSearch.ViewHolder> implements Filterable {

    /**
     * items is never modified here, and only filtered is replaced.
     */
    private List<DirectoryModel> items, filtered;
    private Context context;

    public DirectoryNameListSearch(List<DirectoryModel> items, Context context) {
        this.items = items;
        this.filtered = items;
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<DirectoryModel> result;
                // An empty query returns the full source list itself rather than a copy.
                if (charString.isEmpty()) {
                    result = items;

                } else {
                    List<DirectoryModel> filteredList = new ArrayList<>();
                    for (DirectoryModel item : items) {
                        // Matching is a case-insensitive substring test on "first last" or on the
                        // email. So "ann l" matches a contact named Ann Lee, and a fragment of a
                        // mail domain matches every contact whose email contains it.
                        String name = item.getFirstName().toLowerCase() + " " + item.getLastName().toLowerCase();
                        boolean containsName = name.contains(charString.toLowerCase());

                        if(containsName || item.getEmail().toLowerCase().contains(charString.toLowerCase()))
                            filteredList.add(item);
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filtered = (ArrayList<DirectoryModel>) results.values;
                // The whole list is redrawn because the new list may differ anywhere from the old
                // one.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DirectoryModel item = filtered.get(position);
        String fullName = item.getFirstName()+" "+item.getLastName();

        holder.nameView.setText(fullName);
        holder.emailView.setText(item.getEmail());

        // Clearing the image when there is no URL stops a recycled row from keeping the previous
        // contact's picture.
        if(item.getPicUrl() != null && !item.getPicUrl().isEmpty()) {
            Glide.with(context)
                    .load(GlideUrl.getUrl(item.getPicUrl()))
                    .into(holder.pictureView);
        } else {
            Glide.with(context).clear(holder.pictureView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the expandable directory list, with the email placed in its
        // tvItemDirChildCompName view.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_directory_contact_child, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView emailView;
        private CircleImageView pictureView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvItemDirChildName);
            emailView = itemView.findViewById(R.id.tvItemDirChildCompName);
            pictureView = itemView.findViewById(R.id.civItemDirChildProfilePic);
        }
    }
}
