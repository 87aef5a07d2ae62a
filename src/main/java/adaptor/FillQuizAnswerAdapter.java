/*
 * Shows the answer options of a quiz question as tappable rows, allows at most one to be selected,
 * and reports the selected option's text to a listener. The selection lives only in
 * selectedPosition, where -1 means none. A tap updates it, passes getSelectedOption to the
 * listener, and redraws every row so that bind can restyle the old and new choice. options starts
 * as null and getItemCount reads it, so setData must run before the list is laid out.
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

import com.root.skor.R;

import java.util.List;

import model.FillingQuestionOptionModel;

public class FillQuizAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final FillQuizAnswerListener listener;
    /**
     * Replaced by reference in setData and null until then.
     */
    public List<FillingQuestionOptionModel> options;
    /**
     * -1 means nothing is selected; any other value is an adapter position into options.
     */
    private int selectedPosition = -1;

    public FillQuizAnswerAdapter(Context context, FillQuizAnswerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quiz_answer, parent, false);

        return new QuizAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((QuizAnswerViewHolder) holder).bind(getOptionAt(position));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public final FillingQuestionOptionModel getOptionAt(int index) {
        return options.get(index);
    }

    /**
     * New data clears the selection, and the listener is told when a chosen option is dropped.
     */
    public void setData(List<FillingQuestionOptionModel> options) {
        this.options = options;
        // The listener is called with null only when a selection is actually dropped, so the first
        // load does not report a change.
        if (selectedPosition != -1) {
            selectedPosition = -1;
            listener.onOptionChanged(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Gives the text of the selected option, or null when nothing is selected.
     */
    private String getSelectedOption() {
        return selectedPosition != -1 ?
                options.get(selectedPosition).getOption() :
                null;
    }

    public interface FillQuizAnswerListener {
        void onOptionChanged(String option);
    }

    public class QuizAnswerViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public TextView label;
        public ImageView checkIcon;

        public QuizAnswerViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.clItemQuizAnswer);
            label = itemView.findViewById(R.id.tvItemQuizAnswer);
            checkIcon = itemView.findViewById(R.id.ivItemQuizAnswer);
        }

        public void bind(FillingQuestionOptionModel option) {
            // After any tap every row is rebound, and only the row whose position equals
            // selectedPosition gets the selected background, colour and check icon.
            if (selectedPosition == getAdapterPosition()) {
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_button_selected));
                label.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_button_unselected));
                label.setTextColor(ContextCompat.getColor(context, R.color.quiz_answer_text));
                checkIcon.setVisibility(View.GONE);
            }

            // A null option text leaves the label as it was.
            if (option.getOption() != null) {
                label.setText(option.getOption());
            }

            // Tapping the selected option again clears the selection
            container.setOnClickListener(view -> {
                // This selected style is applied at once. When the tap clears the selection, the
                // rebind from notifyDataSetChanged switches the row back to the unselected style.
                container.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_button_selected));
                label.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
                checkIcon.setVisibility(View.VISIBLE);

                // Example: with row 1 selected, tapping row 3 sets 3 and reports its text; tapping
                // row 3 again sets -1 and reports null.
                if (selectedPosition != getAdapterPosition()) {
                    selectedPosition = getAdapterPosition();
                } else if (selectedPosition == getAdapterPosition()) {
                    selectedPosition = -1;
                }

                listener.onOptionChanged(getSelectedOption());
                notifyDataSetChanged();
            });
        }
    }
}
