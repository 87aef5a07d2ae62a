/*
 * Shows a paged, alphabetised user directory. Each entry is a user row, a letter separator, or,
 * for a null entry, a loading row with a progress bar. Pages are appended with addItemBundle,
 * which first drops a trailing loading row; addLoadingItem and removeLoading add and remove that
 * row. displayedUsers is what the RecyclerView shows, and allUsers collects every loaded entry as
 * the source for filtering. The filter rebuilds displayedUsers from allUsers, and a user tap is
 * passed to the host through AdapterCallback.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.DirectoryModel;

import utils.GlideUrl;

public class DirectoryAllUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    /**
     * allUsers never holds the null loading entry, since only displayedUsers receives it.
     */
    private List<DirectoryModel> displayedUsers, allUsers;
    private AdapterCallback callback;

    public interface AdapterCallback {
        void selectUser(DirectoryModel user);
    }

    public DirectoryAllUserAdapter(Context context) {
        this.context = context;
        displayedUsers = new ArrayList<>();
        allUsers = new ArrayList<>();
        // The context must implement AdapterCallback, or this cast throws ClassCastException when
        // the adapter is built.
        callback = (AdapterCallback) context;
    }

    @Override
    public int getItemCount() {
        return displayedUsers.size();
    }

    // 0: loading item, 1: user item, 2: alphabet separator
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder, so the null check must come before isSeparator
        // is called.
        final DirectoryModel item = displayedUsers.get(position);

        if(item == null) {
            return 0;
        } else if(item.isSeparator()) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof LoadMoreAndLoadViewHolder) {
            final LoadMoreAndLoadViewHolder loadMoreAndLoadHolder = (LoadMoreAndLoadViewHolder) holder;
            loadMoreAndLoadHolder.progressBar.setVisibility(View.VISIBLE);
        } else if(holder instanceof DirectoryAllUserAdapter.ItemAlphabetSeparatorHolder) {
            ItemAlphabetSeparatorHolder separatorHolder = (ItemAlphabetSeparatorHolder) holder;
            // Separators carry their letter in the first-name field.
            separatorHolder.letter.setText(displayedUsers.get(position).getFirstName());
        } else {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final DirectoryModel item = displayedUsers.get(position);

            itemViewHolder.nameView.setText(item.getFirstName() + " " + item.getLastName());
            itemViewHolder.deptView.setText(item.getDept());

            // INVISIBLE rather than GONE keeps the divider's space, so row height stays the same
            // either way.
            if(item.isShowDivider()){
                itemViewHolder.divider.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.divider.setVisibility(View.INVISIBLE);
            }

            // Builds up to two uppercase initials for the placeholder. First name "ann" and last
            // name "lee" give "AL", and a null or empty last name gives just "A". The placeholder
            // colour is picked at random on each bind.
            String userInitial = item.getFirstName().substring(0, 1).toUpperCase();
            if(item.getLastName() != null && item.getLastName().length() > 0)
                userInitial += item.getLastName().substring(0, 1).toUpperCase();

            Glide.with(context)
                    .load(GlideUrl.getUrl(item.getPicUrl()))
                    .placeholder(TextDrawable.builder().buildRound(userInitial, ColorGenerator.MATERIAL.getRandomColor()))
                    .circleCrop()
                    .into(itemViewHolder.picture);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Maps the codes from getItemViewType, and any other value, in practice 0, gets the
        // loading layout.
        if(type == 1) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_directory_all_user, viewGroup, false));
        } else if(type == 2) {

            return new ItemAlphabetSeparatorHolder(LayoutInflater.from(context).inflate(R.layout.item_directory_alphabet,viewGroup, false));
        } else {
            return  new LoadMoreAndLoadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_load_load_more_list, viewGroup, false));
        }
    }

    public static class ItemAlphabetSeparatorHolder extends RecyclerView.ViewHolder {

            public TextView letter;

        public ItemAlphabetSeparatorHolder(@NonNull View itemView) {
            super(itemView);
            letter =  itemView.findViewById(R.id.tvItemDirAlphabet);
        }
    }

    public static class LoadMoreAndLoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button loadMoreButton;
        public ProgressBar progressBar;

        public LoadMoreAndLoadViewHolder(View v) {
            super(v);
            loadMoreButton = (Button) v.findViewById(R.id.btnItemLoadMoreLoadMore);
            progressBar = (ProgressBar) v.findViewById(R.id.pbItemLoadMoreLoad);
            loadMoreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView picture;
        private TextView nameView, deptView;
        private View divider;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.civItemDirAllUserPic);
            nameView = itemView.findViewById(R.id.tvItemDirAllUserName);
            deptView = itemView.findViewById(R.id.tvItemDirAllUserDept);
            divider=itemView.findViewById(R.id.vItemDirAllUserDivider);
            itemView.setOnClickListener(this);
            picture.setOnClickListener(this);
            nameView.setOnClickListener(this);
            deptView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.selectUser(displayedUsers.get(getAdapterPosition()));
        }
    }


    public void addItemBundle(List<DirectoryModel> items) {
        // Acts only when displayedUsers already has an entry, such as the loading row. On an empty
        // list the page is dropped and neither list changes.
        if (displayedUsers.size() > 0) {
            int remPosition = displayedUsers.size() - 1;
            if (displayedUsers.get(remPosition) == null) {
                displayedUsers.remove(remPosition);
                notifyItemRemoved(remPosition);
            }
            displayedUsers.addAll(items);
            allUsers.addAll(items);
            // Example: nine users plus a loading row. Removing the row leaves 9, and adding five
            // users gives 14, so the range starts at 14 - 5 = 9 with a count of 5.
            notifyItemRangeInserted(displayedUsers.size() - items.size(), items.size());
        }
    }

    /**
     * Appends a null entry, which getItemViewType reports as the loading row.
     */
    public void addLoadingItem(){
        displayedUsers.add(null);
        notifyItemInserted(displayedUsers.size()-1);
    }

    /**
     * Removes the last entry only when it is the loading row, so a second call changes nothing.
     */
    public void removeLoading(){
        if(displayedUsers.size()>0) {
            int remPosition = displayedUsers.size() - 1;
            if (displayedUsers.get(remPosition) == null) {
                displayedUsers.remove(remPosition);
                notifyItemRemoved(remPosition);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on a worker thread and only reads allUsers. displayedUsers
                // is replaced in publishResults on the main thread.
                List<DirectoryModel> filteredList = new ArrayList<>();

                // An empty or null query restores every loaded entry, separators included. It also
                // leaves out any loading row, since allUsers never holds one.
                if(constraint == null || constraint.length() == 0) {
                    filteredList.addAll(allUsers);
                } else {
                    // The query is lowercased and trimmed, then matched as a substring of "first
                    // last". For example, " Lee" matches a user whose last name is lee.
                    String filterPattern = constraint.toString().toLowerCase().trim();

                    for(DirectoryModel item : allUsers) {

                        final String lastName;
                        if(item.getLastName()!=null)
                            lastName = item.getFirstName().toLowerCase() + " " + item.getLastName().toLowerCase();
                        else
                            lastName= item.getFirstName().toLowerCase();

                        // Separators are left out whenever a query is set, so the result is a flat
                        // list of users.
                        if(lastName.contains(filterPattern) && !item.isSeparator()){
                            filteredList.add(item);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                displayedUsers.clear();
                displayedUsers.addAll((Collection<? extends DirectoryModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
