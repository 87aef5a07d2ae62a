/*
 * Draws menu shortcuts from a list of GeneralMenuModel that the constructor copies without null
 * entries, so binding and clicks never meet a null model. The three flags are fixed per adapter.
 * isFromHome decides whether unread badges can appear, and showAddButton and showRemoveButton
 * decide the action icon. Taps go to AdapterCallback with the model at the tapped position. The
 * action icon's click follows the same precedence as binding, so the icon shown always matches the
 * callback called.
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

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.GeneralMenuModel;

/**
 * The grid of menu shortcuts: icon, label and, on the home screen, an unread badge. Tapping an
 * item hands its model to homeButtonPressed. When showAddButton or showRemoveButton is set (for
 * editing the favourites), each item also gets a small add or remove icon that calls addMenu or
 * removeMenu.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {

    public final Context context;
    public final List<GeneralMenuModel> menuItems;
    public final AdapterCallback callback;
    /**
     * If both this flag and showRemoveButton are true, the add icon and addMenu win, both in
     * binding and on click.
     */
    public final boolean showAddButton;
    public final boolean showRemoveButton;
    public final boolean isFromHome;

    public HomeMenuAdapter(Context context, List<GeneralMenuModel> menuItems, AdapterCallback callback,
                           boolean showAddButton, boolean showRemoveButton, boolean isFromHome) {
        this.context = context;
        // HomeViewModel.buildMenuList can give null (nothing saved yet), and a saved key with no
        // model gives a null entry; both show as nothing.
        this.menuItems = new ArrayList<>();
        if (menuItems != null) {
            for (GeneralMenuModel item : menuItems) {
                if (item != null) {
                    this.menuItems.add(item);
                }
            }
        }
        this.callback = callback;
        this.showAddButton = showAddButton;
        this.showRemoveButton = showRemoveButton;
        this.isFromHome = isFromHome;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Never null, because the constructor dropped null entries.
        GeneralMenuModel item = menuItems.get(position);

        holder.tvLabel.setText(item.getLabel());
        holder.ivIcon.setImageResource(item.getIconResource());

        // The badge only shows on the home grid and only for a positive count. Counts above 99
        // show as "99+".
        int unread = item.getUnreadNotification();
        if (isFromHome && unread > 0) {
            holder.tvBadge.setVisibility(View.VISIBLE);
            // A count of 5 shows "5". A count of 150 shows the home_menu_badge_overflow string
            // instead of the number.
            holder.tvBadge.setText(unread > 99 ? context.getString(R.string.home_menu_badge_overflow) : String.valueOf(unread));
        } else {
            // Hiding the badge on the else path matters: a recycled row may still show the badge
            // from an item bound earlier.
            holder.tvBadge.setVisibility(View.GONE);
        }

        if (showAddButton) {
            holder.ivAction.setVisibility(View.VISIBLE);
            holder.ivAction.setImageResource(R.drawable.add_icon);
        } else if (showRemoveButton) {
            holder.ivAction.setVisibility(View.VISIBLE);
            holder.ivAction.setImageResource(android.R.drawable.ic_delete);
        } else {
            // When neither flag is set the icon is hidden, and its click listener then calls
            // nothing.
            holder.ivAction.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon, ivAction;
        public TextView tvLabel, tvBadge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivItemHomeMenuIcon);
            ivAction = itemView.findViewById(R.id.ivItemHomeMenuAction);
            tvLabel = itemView.findViewById(R.id.tvItemHomeMenuLabel);
            tvBadge = itemView.findViewById(R.id.tvItemHomeMenuBadge);

            // The position is read at click time, so it matches the current order.
            itemView.setOnClickListener(view -> {
                // NO_POSITION appears while the row is being removed or laid out again. Skipping
                // it avoids reading the list with -1.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    callback.homeButtonPressed(menuItems.get(position));
                }
            });

            ivAction.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The checks run in the same order as in onBindViewHolder, so a tap calls the
                // action whose icon is shown.
                if (showAddButton) {
                    callback.addMenu(menuItems.get(position));
                } else if (showRemoveButton) {
                    callback.removeMenu(menuItems.get(position));
                }
            });
        }
    }

    public interface AdapterCallback {
        void homeButtonPressed(GeneralMenuModel menuModel);

        void addMenu(GeneralMenuModel menuModel);

        void removeMenu(GeneralMenuModel menuModel);
    }
}
