/*
 * Fills leaderboard rows from LeaderboardModel. Type 2 rows are treated as departments and all
 * other types as people. The name fields chosen by type feed both the displayed name and the round
 * initials drawable. That drawable stands in when there is no picture URL, and serves as the
 * placeholder and error image when there is one. Rows of the current user get a gray background.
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

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import model.LeaderboardModel;

import utils.GlideUrl;

/**
 * Leaderboard rows below the podium: rank, picture, name, tier and total. Department rows (type 2)
 * show the department name and member count instead; the current user's row is highlighted.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {

    private final Context context;
    private final List<LeaderboardModel> items;

    public LeaderboardAdapter(Context context, List<LeaderboardModel> items) {
        this.context = context;
        // Kept by reference; a null list gives zero rows.
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_leaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderboardModel item = items.get(position);

        holder.rankView.setText(String.valueOf(item.getRank()));
        holder.valueView.setText(item.getTotalPoint());

        String firstName;
        String lastName;
        // For a department the name stands in as the first name and the last name is empty, so
        // "Sales" gives the single initial "S".
        if (item.getLeaderboardType() == 2) {
            firstName = item.getDeptName();
            lastName = "";
            holder.nameView.setText(item.getDeptName());
            holder.subView.setText(context.getString(R.string.leaderboard_member_count, item.getDeptMemberCount()));
        } else {
            firstName = item.getFirstName();
            lastName = item.getLastName();
            holder.nameView.setText(join(firstName, lastName));
            holder.subView.setText(item.getTierName());
        }

        // "ann" and "lee" give "AL"; a missing part adds nothing.
        String initials = initial(firstName) + initial(lastName);
        TextDrawable initialsDrawable = TextDrawable.builder()
                .buildRound(initials, ColorGenerator.MATERIAL.getColor(join(firstName, lastName)));
        String imageUrl = GlideUrl.getUrl(item.getImageUrl());
        if (imageUrl.isEmpty()) {
            // Clearing the pending Glide request keeps a recycled row from later receiving the
            // previous person's image over the initials.
            Glide.with(context).clear(holder.pictureView);
            holder.pictureView.setImageDrawable(initialsDrawable);
        } else {
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(initialsDrawable)
                    .error(initialsDrawable)
                    .circleCrop()
                    .into(holder.pictureView);
        }

        if (item.isUser()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray2));
        } else {
            // Resetting the background undoes the highlight a recycled row may carry from the
            // user's row.
            holder.itemView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private static String join(String firstName, String lastName) {
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    private static String initial(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        // Takes the first character of the trimmed name in upper case; a blank name gave "" above.
        return name.trim().substring(0, 1).toUpperCase();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView rankView;
        public ImageView pictureView;
        public TextView nameView;
        public TextView subView;
        public TextView valueView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tvItemLeaderboardRank);
            pictureView = itemView.findViewById(R.id.ivItemLeaderboardPic);
            nameView = itemView.findViewById(R.id.tvItemLeaderboardName);
            subView = itemView.findViewById(R.id.tvItemLeaderboardSub);
            valueView = itemView.findViewById(R.id.tvItemLeaderboardValue);
        }
    }
}
