/*
 * Shows a list of point or star activities in a RecyclerView, one row per PointStarActiv, and
 * opens ActivityHistoryRevampActivity for the tapped row. onCreateViewHolder builds rows from one
 * layout, and onBindViewHolder fills them by reading the activities list by position.
 * insertActivitiesInBundles appends to that same list and redraws every row. The click handler
 * reads the list again through getAdapterPosition, so list contents and adapter positions must
 * stay in step.
 */
package adaptor;

import activity.history.ActivityHistoryRevampActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bean.PointStarActiv;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import utils.GlideUrl;

/**
 * Raw adapter type, so onBindViewHolder casts each holder to PointStarActivViewHolder;
 * onCreateViewHolder only ever creates that type.
 */
public class PointStarActivAdapter extends RecyclerView.Adapter {

    private List<PointStarActiv> activities;
    private Context context;

    /**
     * Keeps the given list by reference, so later appends through insertActivitiesInBundles also
     * change the caller's list.
     */
    public PointStarActivAdapter(List<PointStarActiv> activities, Context context) {
        this.activities = activities;
        this.context = context;
    }

    public PointStarActivAdapter(Context context){
        this.activities = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Adds a whole page at the end; notifyDataSetChanged rebinds every row rather than just the
     * new range.
     */
    public void insertActivitiesInBundles(List<PointStarActiv> newActivities){
        activities.addAll(newActivities);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PointStarActivViewHolder pointStarActivViewHolder = (PointStarActivViewHolder) holder;
        PointStarActiv pointStarActiv = activities.get(position);

        pointStarActivViewHolder.title.setText(pointStarActiv.getTitle());
        pointStarActivViewHolder.totalPoint.setText(pointStarActiv.getTotalPoint());

        // Both a Java null and the literal text "null" hide the amount; INVISIBLE keeps its space
        // so the row layout does not shift.
        if(pointStarActiv.getAmount() == null || pointStarActiv.getAmount().equalsIgnoreCase("null") ) {
            pointStarActivViewHolder.amount.setVisibility(View.INVISIBLE);
        } else {
            pointStarActivViewHolder.amount.setVisibility(View.VISIBLE);
            pointStarActivViewHolder.amount.setText(pointStarActiv.getAmount());
        }

        // With no usable URL, the icon is hidden only when getIconResource is non-zero; with zero,
        // the view keeps the visibility and image it had from an earlier bind.
        if(pointStarActiv.getIconUrl() == null || pointStarActiv.getIconUrl().isEmpty() || pointStarActiv.getIconUrl().equalsIgnoreCase("null")){
            if(pointStarActiv.getIconResource() != 0) pointStarActivViewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            // Glide decodes the image at 80 by 80 pixels and center-crops it to fill that box.
            RequestOptions requestOptions = new RequestOptions().override(80,80).centerCrop();
            Glide.with(context).load(GlideUrl.getUrl(pointStarActiv.getIconUrl())).apply(requestOptions).into(pointStarActivViewHolder.icon);
            pointStarActivViewHolder.icon.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PointStarActivViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_activities_point_star, viewGroup,false));
    }

    private class PointStarActivViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView title;
        private TextView amount;
        private TextView totalPoint;
        private ImageView icon;

        private PointStarActivViewHolder(final View itemView){
            super(itemView);

            this.title = itemView.findViewById(R.id.tvItemActivPointStarTitle);
            this.amount = itemView.findViewById(R.id.tvItemActivPointStarAmount);
            this.totalPoint = itemView.findViewById(R.id.tvItemActivPointStarTotPoint);
            this.icon = itemView.findViewById(R.id.ivItemActivPointStarIcon);

            // The root and three child views share one handler, so a tap anywhere on the row opens
            // the same screen.
            itemView.setOnClickListener(this);
            this.amount.setOnClickListener(this);
            this.totalPoint.setOnClickListener(this);
            this.icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(context != null){
                int position = getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or the data is being laid out
                // again; reading the list then could go out of range or pick the wrong item.
                if(position == RecyclerView.NO_POSITION) return;
                PointStarActiv activity = activities.get(position);
                Intent intent = new Intent(context, ActivityHistoryRevampActivity.class);
                // Each extra is stored under a fixed string key, and any reader of the intent must
                // use the same key text.
                intent.putExtra("slug", activity.getSlug());
                intent.putExtra("color", activity.getColor());
                intent.putExtra("title", activity.getTitle());
                intent.putExtra("icon_url", activity.getIconUrl());
                intent.putExtra("activ_type", activity.getType());
                context.startActivity(intent);
            }
        }
    }

}
