/*
 * Binds each DailyProgress of a caller-owned list to a row showing the member's name, a percentage
 * label and bar, and a step count. The adapter holds the caller's list by reference and reads its
 * size and elements on every bind, so the caller changes it in place and then notifies. Missing
 * values show as empty text or zero rather than failing.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bean.DailyProgress;

import com.root.skor.R;

import java.util.ArrayList;

/**
 * One row per team member: name, progress bar with percentage, and step count. The list is the
 * caller's own, refilled in place before notifyDataSetChanged.
 */
public class TeamIndividualProgressAdaptor extends RecyclerView.Adapter<TeamIndividualProgressAdaptor.ProgressHolder> {

    public Context context;
    public ArrayList<DailyProgress> progressList;

    public TeamIndividualProgressAdaptor(Context context, ArrayList<DailyProgress> progressList) {
        this.context = context;
        this.progressList = progressList;
    }

    @Override
    public int getItemCount() {
        return progressList.size();
    }

    @NonNull
    @Override
    public ProgressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgressHolder(LayoutInflater.from(context).inflate(R.layout.item_team_individual_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressHolder holder, int position) {
        DailyProgress progress = progressList.get(position);

        String firstName = progress.getFirstName() != null ? progress.getFirstName() : "";
        String lastName = progress.getLastName() != null ? progress.getLastName() : "";
        // Null parts become empty and the result is trimmed, so first name "Ann" with no last name
        // shows "Ann" without a trailing space, and two nulls show nothing.
        holder.nameView.setText((firstName + " " + lastName).trim());

        // Same form as the team total: two decimals in the label, the truncated value on the bar.
        double percentage = progress.getPercentage() != null ? progress.getPercentage() : 0d;
        // A percentage of 45.678 shows "45.68%" and sets the bar to 45, since the cast drops the
        // fraction; String.format uses the default locale, so the decimal separator may be a
        // comma.
        holder.percentageView.setText(String.format("%.2f", percentage) + "%");
        holder.progressBar.setProgress((int) percentage);

        // intValue narrows the step count to int before it fills the team_progress_steps format.
        int steps = progress.getSteps() != null ? progress.getSteps().intValue() : 0;
        holder.stepsView.setText(context.getString(R.string.team_progress_steps, steps));
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public TextView nameView, percentageView, stepsView;
        public ProgressBar progressBar;

        public ProgressHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvItemTeamProgressName);
            progressBar = itemView.findViewById(R.id.pbItemTeamProgress);
            percentageView = itemView.findViewById(R.id.tvItemTeamProgressPercentage);
            stepsView = itemView.findViewById(R.id.tvItemTeamProgressSteps);
        }
    }
}
