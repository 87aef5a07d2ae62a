/*
 * Lists appreciation badges, each with a name, an amount and an icon loaded from a URL through
 * GlideUrl.getUrl. A survey icon is shown while the icon loads. The adapter keeps the caller's
 * list reference and has no click handling.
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

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import model.AppreciationModel;

import utils.GlideUrl;

public class AppreciationListAdapter extends RecyclerView.Adapter<AppreciationListAdapter.ViewHolder> {

    public Context context;
    public List<AppreciationModel> appreciations;

    public AppreciationListAdapter(Context context, List<AppreciationModel> appreciations) {
        this.context = context;
        this.appreciations = appreciations;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size each time it is read.
        return appreciations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppreciationModel appreciation = appreciations.get(position);

        holder.getNameText().setText(appreciation.getName());
        // String.valueOf makes the amount show as text instead of being taken as a string resource
        // id.
        holder.getAmountText().setText(String.valueOf(appreciation.getAmount()));
        // Loading into a recycled view cancels the earlier request on it, and the placeholder
        // covers the old picture until the new icon arrives.
        Glide.with(context).load(GlideUrl.getUrl(appreciation.getIcon())).placeholder(R.drawable.ic_survey_home).into(holder.getIconImage());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_appreciation_badge, parent, false));
    }

    /**
     * Looks up the name, amount and icon views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, amountText;
        public ImageView iconImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvViewAppreciationName);
            amountText = itemView.findViewById(R.id.tvViewAppreciationNumber);
            iconImage = itemView.findViewById(R.id.ivViewAppreciationIcon);
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getAmountText() {
            return amountText;
        }

        public ImageView getIconImage() {
            return iconImage;
        }

    }

}
