/*
 * Lists survey questions for display, each with its text and with a free-text box shown only for
 * question types 0 and 4. Each bind also adds one full-width button per option to a LinearLayout.
 * The buttons only show option text: no listener or selection state is set on them here. The
 * adapter reads its list directly and has no methods for updating it.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.root.skor.R;

import java.util.List;

import model.FillingQuestionModel;
import model.FillingQuestionOptionModel;

public class SurveyPollFillQuestionAdapter extends RecyclerView.Adapter<SurveyPollFillQuestionAdapter.ViewHolder> {

    public List<FillingQuestionModel> questions;
    public Context context;

    public SurveyPollFillQuestionAdapter(Context context, List<FillingQuestionModel> questions) {
        this.context = context;
        this.questions = questions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_survey_poll_questions, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FillingQuestionModel question = questions.get(position);
        holder.questionText.setText(question.getQuestion());
        // Only types 0 and 4 show the free-text box; every other type hides it, which also undoes
        // an earlier bind that showed it.
        if (question.getQuestionType() == 0 || question.getQuestionType() == 4){
            holder.freeTextLayout.setVisibility(View.VISIBLE);
        }else
            holder.freeTextLayout.setVisibility(View.GONE);
        // Buttons from earlier binds are removed, so a recycled holder shows only this question's
        // options.
        holder.optionsHolder.removeAllViews();
        // An empty option list leaves the holder with no buttons once the clear above has run.
        if (question.getOptionList().size() > 0){
            FillingQuestionOptionModel option;
            Button btnOption;
            // One params object is shared by all buttons: width fills the holder and height wraps
            // the text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < question.getOptionList().size(); i++){
                option = question.getOptionList().get(i);
                // Buttons are created in code on every bind, so a question with five options adds
                // five new views each time its row is shown.
                btnOption = new Button(context);
                btnOption.setLayoutParams(params);
                btnOption.setText(option.getOption());
                holder.optionsHolder.addView(btnOption);
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView questionText;
        public TextInputLayout freeTextLayout;
        public LinearLayout optionsHolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tvItemSurveyPollQuestionQuestion);
            freeTextLayout = itemView.findViewById(R.id.tilItemSurveyPollQuestionFreeText);
            EditText freeText = itemView.findViewById(R.id.etItemSurveyPollQuestionFreeText);
            optionsHolder = itemView.findViewById(R.id.llItemSurveyPollQuestionOptionsHolder);
        }

    }
}
