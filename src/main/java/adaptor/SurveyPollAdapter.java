/*
 * Shows a scrollable list of survey questions, each either as a free-text field or as a nested
 * option list driven by ItemSurveyPollAdapter, and reports every answer change upward through
 * AdapterCallback. onBindViewHolder picks the form by question type: type 0 gets a text field,
 * type 2 a horizontal option list, and other types a vertical one. Option taps for types 1 and 2
 * work as single choice, keeping one chosen index per question through getLastSelected and
 * SetLastSelected. Types 3 and 4 toggle each option on its own. The model list is edited in place,
 * and notifyAdapter swaps in a new list and redraws everything.
 */
package adaptor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.root.skor.R;

import java.util.List;

import model.QuestionModel;
import model.QuestionOptionsModel;

public class SurveyPollAdapter extends RecyclerView.Adapter<SurveyPollAdapter.ViewHolder> {

    public List<QuestionModel> questions;
    public Context context;
    public ItemSurveyPollAdapter itemAdapter;
    public SurveyPollAdapter.AdapterCallback callback;
    public LinearLayoutManager layoutManager;

    /**
     * Shared by all rows: each bind overwrites it with the bound question's stored index, and
     * option taps update it, so it only holds a meaningful value right after one of those steps;
     * -1 means no option chosen.
     */
    public int lastSelected = -1;

    /**
     * Indexes passed to these calls are the question's adapter position and the option's index
     * within that question's option list.
     */
    public interface AdapterCallback {
        void ItemSelected(boolean isCheck, int questionIndex, int itemIndex);
        void OnQuestionTextChanged(int index, String value);
        void OnTextOtherChanged(int question,int index, String value);
        void SetLastSelected( int question, int itemIndex);
    }

    public SurveyPollAdapter(Context c, List<QuestionModel> q, SurveyPollAdapter.AdapterCallback callback) {
        context = c;
        questions = q;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_filling_question_card, parent, false));
    }

    public void notifyAdapter(List<QuestionModel> newList){
        questions = newList ;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The listeners below capture position, so their callbacks report the index this row had
        // when it was bound.
        final QuestionModel question = questions.get(position);
        lastSelected = question.getLastSelected();
        holder.questionText.setText(question.getQuestion());
        if (question.getQuestionType() == 0){
            holder.textAnswer.setVisibility(View.VISIBLE);
            holder.optionsList.setVisibility(View.GONE);
            if (holder.textWatcher != null) {
                holder.textAnswer.removeTextChangedListener(holder.textWatcher);
            }
            holder.textAnswer.setText(question.getQuestionTextValue());
            // A recycled holder drops the watcher of its earlier bind, so one edit reaches only
            // the question bound to this view now.
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The model is updated before the callback fires, so the owner already sees
                    // the new text in the list.
                    questions.get(position).setQuestionTextValue(s.toString());
                    callback.OnQuestionTextChanged(position, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.textAnswer.addTextChangedListener(holder.textWatcher);
        }else{
            holder.textAnswer.setVisibility(View.GONE);
            holder.optionsList.setVisibility(View.VISIBLE);
            // A new nested adapter is built on each bind, and the itemAdapter field then refers to
            // the one made for the most recently bound question.
            itemAdapter = new ItemSurveyPollAdapter(context, question,
                    question.getOtherMultiChoiceTextValue(), new ItemSurveyPollAdapter.AdapterCallback() {
                @Override
                public void ItemSelected(ItemSurveyPollAdapter.ViewHolder curentHolder, int itemIndex) {
                    QuestionOptionsModel item = question.getQuestionOptions().get(itemIndex);
                    switch (question.getQuestionType()) {
                        case 1: case 2:
                            // Tapping an option that is already selected does nothing, so a
                            // single-choice answer cannot be cleared by tapping. Example: option 1
                            // chosen before, tap option 3: option 3 is reported true, option 1 is
                            // set false and reported false, the row is rebound, and 3 is stored
                            // through SetLastSelected.
                            if (!item.isSelected()) {
                                callback.ItemSelected(!item.isSelected(), position, itemIndex);
                                // The flag is read after the callback, so the view shows whatever
                                // state the callback left on the model.
                                itemAdapter.updateSelection(curentHolder, item.isSelected());
                                lastSelected = question.getLastSelected();
                                // single choice: deselect the previously chosen option
                                if(lastSelected >= 0 && lastSelected < question.getQuestionOptions().size()) {
                                    question.getQuestionOptions().get(lastSelected).setSelected(false);
                                    callback.ItemSelected( false,position, lastSelected);
                                    notifyItemChanged(position);
                                }
                                lastSelected = itemIndex;
                                callback.SetLastSelected(position, lastSelected);
                            }
                            break;
                        case 3: case 4:
                            // The tapped option flips and no other option is touched.
                            callback.ItemSelected(!item.isSelected(), position, itemIndex);
                            itemAdapter.updateSelection(curentHolder, item.isSelected());
                            break;
                    }
                }

                @Override
                public void OnTextQuestion(int index, String value) {
                    callback.OnTextOtherChanged(position, index, value);
                }
            });
            holder.optionsList.setAdapter(itemAdapter);
            if(question.getQuestionType() == 2)
                layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            else
                layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

            holder.optionsList.setLayoutManager(layoutManager);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView questionText;
        public TextInputEditText textAnswer;
        public RecyclerView optionsList;
        private TextWatcher textWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tvViewFillQuestQuestion);
            textAnswer = itemView.findViewById(R.id.etViewFillQuestTextAnswer);
            optionsList = itemView.findViewById(R.id.rvItemSurveyPoll);
        }
    }
}
