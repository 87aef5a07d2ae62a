/*
 * Lists a question's options from QuestionModel, plus one free-text row when the question type is
 * 4. The two kinds of row share one layout and differ by view type. The ViewHolder constructor
 * hides the view each kind does not use. Check box taps are reset to the model's state and only
 * reported through ItemSelected; typing in the other row is reported through OnTextQuestion. The
 * owner then updates the model and calls updateSelection to show the new state.
 */
package adaptor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import model.QuestionModel;
import model.QuestionOptionsModel;

/**
 * The options of one survey or poll question, each with a check box showing whether it is
 * selected. A tap is only reported; the owner changes the model and calls updateSelection. Type 4
 * (multiple choice with other) adds a last row where the other answer is typed.
 */
public class ItemSurveyPollAdapter extends RecyclerView.Adapter<ItemSurveyPollAdapter.ViewHolder> {

    /**
     * View type of a row bound to an entry of getQuestionOptions().
     */
    private static final int TYPE_OPTION = 0;
    /**
     * View type of the trailing free-text row, which exists only for type 4 questions.
     */
    private static final int TYPE_OTHER = 1;

    private final Context context;
    private final QuestionModel question;
    /**
     * Put into the other field on every bind of that row. Typed text only leaves the adapter
     * through OnTextQuestion.
     */
    private final String otherText;
    private final AdapterCallback callback;

    public interface AdapterCallback {
        void ItemSelected(ViewHolder holder, int itemIndex);

        void OnTextQuestion(int index, String value);
    }

    public ItemSurveyPollAdapter(Context context, QuestionModel question, String otherText, AdapterCallback callback) {
        this.context = context;
        this.question = question;
        this.otherText = otherText;
        this.callback = callback;
    }

    /**
     * Shows the given selection state on the row of the holder.
     */
    public void updateSelection(ViewHolder holder, boolean selected) {
        // Changes only the check box, not the model; the owner keeps the model in step.
        holder.checkBox.setChecked(selected);
    }

    @Override
    public int getItemViewType(int position) {
        // With three options, positions 0 to 2 are options and position 3 is the other row.
        // Position 3 exists only when getItemCount adds one.
        return position < question.getQuestionOptions().size() ? TYPE_OPTION : TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        int count = question.getQuestionOptions().size();
        return question.getQuestionType() == 4 ? count + 1 : count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is passed to the holder, which wires only the listener for its kind.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_survey_poll_option, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder.viewType == TYPE_OPTION) {
            QuestionOptionsModel option = question.getQuestionOptions().get(position);
            holder.checkBox.setText(option.getOption());
            holder.checkBox.setChecked(option.isSelected());
        } else {
            // setText fires the TextWatcher, so the flag is raised around it to keep the bind from
            // being reported as an answer.
            holder.binding = true;
            holder.otherInput.setText(otherText);
            holder.binding = false;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public EditText otherInput;
        private final int viewType;
        // true while onBindViewHolder fills the other text, so that fill is not reported as typing
        private boolean binding;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            checkBox = itemView.findViewById(R.id.cbItemSurveyPollOption);
            otherInput = itemView.findViewById(R.id.etItemSurveyPollOther);

            if (viewType == TYPE_OPTION) {
                otherInput.setVisibility(View.GONE);
                // The check box only shows the state; the owner decides it through updateSelection.
                checkBox.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A CheckBox flips itself on click. Resetting it to the model's isSelected
                    // right away means the box only changes when the owner calls updateSelection.
                    checkBox.setChecked(question.getQuestionOptions().get(position).isSelected());
                    callback.ItemSelected(ViewHolder.this, position);
                });
            } else {
                checkBox.setVisibility(View.GONE);
                otherInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!binding) {
                            // The index given is the adapter position of the other row, which
                            // equals the number of options, for example 3 with three options.
                            callback.OnTextQuestion(getAdapterPosition(), s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
    }
}
