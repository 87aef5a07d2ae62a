/*
 * Lists calendar entries, each with a title, time, date, a type icon and an optional week header.
 * A tap on the row layout or on any of four child views is sent to the host, which must implement
 * AdapterCallback. The constructor enforces this by casting the context and failing at
 * construction with a clear message.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import model.CalendarModel;

import org.jetbrains.annotations.NotNull;

public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.ViewHolder> {

    public final Context context;
    public final List<CalendarModel> calendars;
    /**
     * Holds the same object as context, cast to AdapterCallback.
     */
    public final AdapterCallback callback;

    public CalendarListAdapter(Context context, List<CalendarModel> calendars) {
        this.context = context;
        this.calendars = calendars;

        try {
            // Casting here makes a host without AdapterCallback fail when the adapter is built,
            // rather than at the first tap.
            callback = (AdapterCallback) context;
        }
        catch (ClassCastException exception) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return calendars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        CalendarModel calendar = calendars.get(position);

        holder.getDescText().setText(calendar.getTitle());
        holder.getTimeText().setText(calendar.getTime());
        holder.getDateText().setText(calendar.getDateString());
        // The icon is chosen by exact string match; only greeting, reminder, android_calendar and
        // event set an icon, and any other type sets none here.
        if(calendar.getType().equals("greeting"))
        holder.getThumbnail().setImageResource(R.drawable.calendar_greeting);
        if(calendar.getType().equals("reminder")|| calendar.getType().equals("android_calendar"))
            holder.getThumbnail().setImageResource(R.drawable.calendar_appointment);

        if(calendar.getType().equals("event"))
            holder.getThumbnail().setImageResource(R.drawable.calendar_event);

        // The boxed Boolean is null-checked before unboxing, since unboxing null throws; the week
        // header shows only for true, and both null and false hide it.
        if(calendar.getFirstOfTheWeek()!=null) {
            if (calendar.getFirstOfTheWeek()) {
                holder.getWeekSeparator().setVisibility(View.VISIBLE);
                holder.getWeekSeparator().setText(calendar.getWeekGroup());
            } else {
                holder.getWeekSeparator().setVisibility(View.GONE);
            }
        }else{
            holder.getWeekSeparator().setVisibility(View.GONE);
        }

            // Set on every bind so each listener captures this row's entry; on the child views
            // these listeners replace the ones set in the ViewHolder constructor.
            holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onMethodCallback(calendar);
                }
            });

            holder.getDescText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onMethodCallback(calendar);
                }
            });

            holder.getTimeText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onMethodCallback(calendar);
                }
            });

            holder.getDateText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onMethodCallback(calendar);
                }
            });

            holder.getThumbnail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onMethodCallback(calendar);
                }
            });

    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_list, parent, false));
    }

    /**
     * Looks up the row views once and registers itself as click listener on the row and four child
     * views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ConstraintLayout itemLayout;
        public final ImageView thumbnail;
        public final TextView descText;
        public final TextView dateText;
        public final TextView timeText;
        public final TextView weekSeparator;

        public ViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.ivItemCalendarListThumbnail);
            descText = view.findViewById(R.id.tvItemCalendarDesc);
            dateText = view.findViewById(R.id.tvItemCalendarDate);
            timeText = view.findViewById(R.id.tvItemCalendarTime);
            weekSeparator = view.findViewById(R.id.tvCalendarWeekSeparator);
            itemLayout = view.findViewById(R.id.clItemCalendarList);

            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            descText.setOnClickListener(this);
            dateText.setOnClickListener(this);
            timeText.setOnClickListener(this);
        }

        private TextView getDescText() {
            return descText;
        }

        private TextView getTimeText() {
            return timeText;
        }

        private TextView getDateText() {
            return dateText;
        }

        private ImageView getThumbnail() {
            return thumbnail;
        }

        private TextView getWeekSeparator() {
            return weekSeparator;
        }

        private ConstraintLayout getItemLayout() {
            return itemLayout;
        }

        /**
         * Only prints a marker line; bind replaces it on the child views that bind wires up.
         */
        @Override
        public void onClick(View v) {
            System.out.println("::: CLICK CALENDAR ITEM :::");
        }
    }

    /**
     * Implemented by the host Activity, as the constructor requires.
     */
    public interface AdapterCallback {

        /**
         * Receives the entry of the tapped row.
         */
        void onMethodCallback(CalendarModel eventDataModel);
    }

}
