/*
 * Shows calendar choices as clickable rows, each with an upper-cased main label and an optional
 * sub label, and reports a tap to the hosting context through AdapterCallback. The constructor
 * casts the context to AdapterCallback, so that context must implement it. A tap stores the row's
 * position in selectedPosition, calls the callback with that row's model and rebinds every row.
 * Each bind then paints the stored row's background dark grey. Text colour follows each model's
 * own selected flag, not selectedPosition.
 */
package adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import model.CalendarSelectorModel;

import org.jetbrains.annotations.NotNull;

public class CalendarSelectorListAdapter extends RecyclerView.Adapter<CalendarSelectorListAdapter.ViewHolder> {
    private Context context;
    private List<CalendarSelectorModel> models;
    /**
     * Index of the highlighted row. A value of -1 means nothing was chosen, and row 0 then gets
     * the highlight when bound.
     */
    private int selectedPosition = -1;
    private AdapterCallback callback;

    public CalendarSelectorListAdapter(Context context, List<CalendarSelectorModel> models, int selectedPosition) {
        this.context = context;
        this.models = models;
        this.selectedPosition = selectedPosition;

        // The cast happens here, so a context without AdapterCallback fails at construction with
        // this message rather than at the first tap.
        try {
            callback = ((CalendarSelectorListAdapter.AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        CalendarSelectorModel model = models.get(position);

        // getMain must not be null, because toUpperCase is called on it.
        holder.mainText.setText(model.getMain().toUpperCase());
        holder.subText.setText(model.getSub());

        // Visibility is set to GONE for a null sub and back to VISIBLE otherwise, since a recycled
        // holder may have hidden it for an earlier row.
        if (model.getSub() == null) {
            holder.subText.setVisibility(View.GONE);
        } else {
            holder.subText.setVisibility(View.VISIBLE);
        }

        if (model.getSelected()) {
            holder.mainText.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
            holder.subText.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
        } else {
            holder.mainText.setTextColor(ContextCompat.getColor(context, R.color.appBlack));
            holder.subText.setTextColor(ContextCompat.getColor(context, R.color.appBlack));
        }

        // The same three steps run for a tap on the container, the sub label or the main label.
        // notifyDataSetChanged comes after the callback and rebinds every row, so the old
        // highlight is cleared and the new one drawn.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                callback.onMethodCallback(models.get(position), position);
                notifyDataSetChanged();
            }
        });

        holder.subText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                callback.onMethodCallback(models.get(position), position);
                notifyDataSetChanged();
            }
        });

        holder.mainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                callback.onMethodCallback(models.get(position), position);
                notifyDataSetChanged();
            }
        });

        // The background follows selectedPosition alone. For example, with selectedPosition 2, row
        // 2 is dark grey and rows 0, 1 and 3 are transparent.
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey));
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }

        // This check runs after the one above and overrides it, so with nothing chosen row 0
        // stands as the default highlight.
        if (selectedPosition == -1) {
            if (position == 0) {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey));
            } else {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_date_month_list, parent, false));
    }

    /**
     * Implemented by the context given to the constructor. It receives the tapped model and its
     * position before the list is rebound.
     */
    public interface AdapterCallback {
        public void onMethodCallback(CalendarSelectorModel model, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mainText;
        TextView subText;
        ConstraintLayout container;

        public ViewHolder(View itemView) {
            super(itemView);

            mainText = itemView.findViewById(R.id.tvCalendarSelectorMain);
            subText = itemView.findViewById(R.id.tvCalendarSelectorSub);
            container = itemView.findViewById(R.id.clCalendarSelector);

            // onBindViewHolder later sets its own listeners on mainText, subText and container,
            // and these replace the ones set here, since a view keeps a single click listener.
            itemView.setOnClickListener(this);
            mainText.setOnClickListener(this);
            subText.setOnClickListener(this);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            System.out.println("WKWKWKWK");
        }
    }

}
