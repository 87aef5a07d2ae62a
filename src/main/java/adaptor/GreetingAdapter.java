/*
 * Shows a growing list of greetings, each row with a name, a birthday or anniversary line, its
 * icon and a profile picture. The owner feeds rows in batches through addItemInBundle and empties
 * the list with clearList. onBindViewHolder reads greetingItems by position and builds the name
 * with fullName. The adapter owns greetingItems, and only these two methods change it.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bean.GreetingModel;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import utils.GlideUrl;

/**
 * Today's birthdays and work anniversaries on the home screen: profile picture, full name, what
 * is celebrated and a matching icon.
 */
public class GreetingAdapter extends RecyclerView.Adapter<GreetingAdapter.ViewHolder> {

    public final Context context;
    /**
     * The adapter owns this list and never replaces it. addItemInBundle appends to it and
     * clearList empties it, and each calls the matching notify method so RecyclerView stays in
     * step.
     */
    public final List<GreetingModel> greetingItems = new ArrayList<>();

    public GreetingAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_greeting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GreetingModel item = greetingItems.get(position);

        holder.tvName.setText(fullName(item));
        // Only ANNIVERSARY_TYPE gets the anniversary text and confetti icon. Any other type value,
        // including unknown ones, shows as a birthday.
        if (item.getType() == GreetingModel.ANNIVERSARY_TYPE) {
            holder.tvDescription.setText(R.string.greeting_anniversary_today);
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_confetti));
        } else {
            holder.tvDescription.setText(R.string.greeting_birthday_today);
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_birthday_cake));
        }

        // Starting a new Glide load into the same ImageView replaces the earlier request, so a
        // recycled row does not keep the previous person's picture.
        Glide.with(context).load(GlideUrl.getUrl(item.getProfilePicUrl())).into(holder.ivProfilePic);
    }

    @Override
    public int getItemCount() {
        return greetingItems.size();
    }

    /**
     * Appends the given greetings at the end of the list. The count argument is not read; the
     * size of newItems is what gets inserted.
     */
    public void addItemInBundle(int count, List<GreetingModel> newItems) {
        // The old size is read before addAll so the inserted range starts where the new rows land.
        // With 3 rows and 2 new items, rows 3 and 4 are inserted.
        int start = greetingItems.size();
        greetingItems.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clearList() {
        greetingItems.clear();
        // Every row is gone, so the whole data set is reported as changed instead of giving a
        // range.
        notifyDataSetChanged();
    }

    /**
     * First and last name joined by a space; a missing part is left out. For example "Ann" and
     * null give "Ann".
     */
    private static String fullName(GreetingModel item) {
        String first = item.getFirstName() != null ? item.getFirstName().trim() : "";
        String last = item.getLastName() != null ? item.getLastName().trim() : "";
        // The outer trim removes the joining space when one part is empty. For example, "" and
        // "Lee" give "Lee" rather than " Lee".
        return (first + " " + last).trim();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProfilePic, ivIcon;
        public TextView tvName, tvDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfilePic = itemView.findViewById(R.id.ivItemGreetingProfilePic);
            ivIcon = itemView.findViewById(R.id.ivItemGreetingIcon);
            tvName = itemView.findViewById(R.id.tvItemGreetingName);
            tvDescription = itemView.findViewById(R.id.tvItemGreetingDesc);
        }
    }
}
