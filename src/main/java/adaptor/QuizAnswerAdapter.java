/*
 * Shows one quiz question's options with a single chosen option marked. The choice lives in
 * selectedPosition, and every change rebinds all rows so only one row is highlighted. A tap first
 * marks the option through updateAdapter and then reports its position and text to the listener.
 * The owner can also set the choice through updateAdapter without a report.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bean.QuizOption;
import bean.QuizQuestion;

import com.root.skor.R;

import listener.OnAdapterItemClick;

/**
 * The options of one quiz question; a tap marks the option as chosen and reports its position and
 * text to the listener.
 */
public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.ViewHolder> {

    private final Context context;
    private final QuizQuestion question;
    private final OnAdapterItemClick listener;
    // -1 while no option is chosen
    private int selectedPosition = -1;

    public QuizAnswerAdapter(Context context, QuizQuestion question, OnAdapterItemClick listener) {
        this.context = context;
        this.question = question;
        this.listener = listener;
    }

    /**
     * Marks the option at the given position as chosen without reporting it.
     */
    public void updateAdapter(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all rows clears the old highlight. Choosing 2 and then 0 resets row 2 and
        // marks row 0.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quiz_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuizOption option = question.options.get(position);
        holder.label.setText(option.option);

        // Both branches set all three views, so a recycled row never keeps another row's selected
        // look.
        if (position == selectedPosition) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_button_selected));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_button_unselected));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.quiz_answer_text));
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null question gives no rows.
        return question == null ? 0 : question.options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ConstraintLayout container;
        public TextView label;
        public ImageView checkIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.clItemQuizAnswer);
            label = itemView.findViewById(R.id.tvItemQuizAnswer);
            checkIcon = itemView.findViewById(R.id.ivItemQuizAnswer);

            // Container and label take the same listener, so a tap on a child view that would
            // otherwise consume it still selects the row.
            itemView.setOnClickListener(this);
            container.setOnClickListener(this);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The row is marked before the listener runs, so the listener sees the choice already
            // shown and may override it with its own updateAdapter call.
            updateAdapter(position);
            listener.onItemClick(position, question.options.get(position).option);
        }
    }
}
