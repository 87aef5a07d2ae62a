/*
 * Shows the result of a survey or poll with one row per question in the result model. Each row
 * lists that question's choices as SurveyPollResultVote bars built from its vote statistics map. A
 * row is rebuilt on every bind: earlier bars are removed, then one bar per map entry is added with
 * its label, count and bar length.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import customview.SurveyPollResultVote;

import java.util.Map;

import model.SurveyPollResultModel;

public class SurveyPollResultQuestionAdapter extends RecyclerView.Adapter<SurveyPollResultQuestionAdapter.ViewHolder> {

    public SurveyPollResultModel result;
    public Context context;

    public SurveyPollResultQuestionAdapter(Context context, SurveyPollResultModel result) {
        this.context = context;
        this.result = result;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_survey_poll_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SurveyPollResultModel.Question question = result.getQuestionList().get(position);
        holder.titleView.setText(question.getQuestion());
        SurveyPollResultVote voteView;
        // Map order sets bar order; a HashMap gives no fixed order. Bars of earlier binds are
        // cleared before new ones are appended.
        holder.voteHolder.removeAllViews();
        // Keys must be Strings and values Longs; the casts below throw ClassCastException for any
        // other type.
        for (Map.Entry choice: question.getVoteStatisticMap().entrySet()) {
            String voteText = choice.getKey() + ", weight: " + (float)((Long) choice.getValue());
            voteView = new SurveyPollResultVote(context);
            voteView.setTitle((String)choice.getKey());
            // The same Long sets both the shown number and the bar length, e.g. 12 votes give the
            // text "12" and a bar sized from 12.
            voteView.setVoteNumber(((Long) choice.getValue()).toString());
            voteView.setVoteLayoutBar(((Long) choice.getValue()));
            holder.voteHolder.addView(voteView);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the question list, so an empty list shows no rows.
        return result.getQuestionList().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public LinearLayout voteHolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvItemSurveyPollResultTitle);
            voteHolder = itemView.findViewById(R.id.llItemSurveyPollResultVoteHolder);
        }
    }
}
