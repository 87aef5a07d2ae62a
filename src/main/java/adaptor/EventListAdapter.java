/*
 * Lists events with title, start day and short month, plain-text description and image, and opens
 * the event detail screen when a row is tapped. Unlike the reward adapter that copies its input,
 * it holds the caller's list by reference. A change to that list therefore shows only after the
 * caller notifies the adapter. The day and month cells are filled from the same start time through
 * two calls to InterfaceManager's shared instance with different patterns.
 */
package adaptor;

import activity.event.NewEventDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import java.util.List;

import model.EventModel;

import singleton.InterfaceManager;

import utils.GlideUrl;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list itself, not a copy.
     */
    private final List<EventModel> events;

    public EventListAdapter(Context context, List<EventModel> events) {
        this.context = context;
        this.events = events;
    }

    @NonNull
    @Override
    public EventListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_event_list, parent, false);

        return new EventListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventListAdapter.ViewHolder viewHolder, final int i){
        EventModel event = events.get(i);
        viewHolder.titleText.setText(event.getTitle());
        // Each call formats one start time with a different pattern, so the day and month cells
        // come from the same value.
        viewHolder.dateText.setText(InterfaceManager.sharedInstance().calendarToFormattedTime(event.getStartTime(), "dd"));
        viewHolder.monthText.setText(InterfaceManager.sharedInstance().calendarToFormattedTime(event.getStartTime(), "MMM"));
        
        //Set description as plain text with HTML markup stripped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // From API 24 (N) the overload that takes a mode flag is used, while older devices
            // only have the one-argument form. toString drops the styling spans and leaves plain
            // text.
            viewHolder.descriptionText.setText(Html.fromHtml(event.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString());
        } else {
            viewHolder.descriptionText.setText(Html.fromHtml(event.getDescription()).toString());
        }

        // The placeholder drawable shows until the image loads, and centerCrop fills the thumbnail
        // bounds.
        Glide.with(context)
                .load(GlideUrl.getUrl(event.getImageUrl()))
                .apply(new RequestOptions().centerCrop().placeholder(ContextCompat.getDrawable(context, R.drawable.quiz_feed_default_img)))
                .into(viewHolder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleText;
        private final TextView dateText;
        private final TextView monthText;
        private final TextView descriptionText;
        private final ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.rivItemEventImage);
            dateText = itemView.findViewById(R.id.tvItemEventListDate);
            monthText = itemView.findViewById(R.id.tvItemEventListMonth);
            titleText = itemView.findViewById(R.id.tvItemEventListEventName);
            descriptionText = itemView.findViewById(R.id.tvItemEventListEventDescription);

            // Each child view gets the same listener as the row, so a tap anywhere on the item
            // reaches the same onClick.
            itemView.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            dateText.setOnClickListener(this);
            monthText.setOnClickListener(this);
            titleText.setOnClickListener(this);
            descriptionText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Skips taps while the row has no adapter position, such as during removal, so the
            // list is never read with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            EventModel event = events.get(getAdapterPosition());
            Intent intent = new Intent(context, NewEventDetailActivity.class);
            // The event id is sent as a String under "event_id".
            intent.putExtra("event_id", String.valueOf(event.getId()));
            context.startActivity(intent);
        }
    }
}
