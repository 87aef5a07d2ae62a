/*
 * Lists quizzes, showing each one's title, remaining time, reward text, first topic and, once
 * taken, a score section with a progress bar. Remaining time and date handling are delegated to
 * InterfaceManager's shared instance. Only the take or retake button is wired for clicks. It hands
 * the whole QuizModel at the holder's current adapter position to AdapterCallback. The adapter
 * keeps the caller's list reference, so binding and clicks both read whatever that list holds at
 * the time.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import model.QuizModel;

import singleton.InterfaceManager;

public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.Quizholder> {
    private List<QuizModel> quizzes;
    private Context context;
    private AdapterCallback callback;

    public QuizListAdapter(Context context, List<QuizModel> quizzes, AdapterCallback callback) {
        this.quizzes = quizzes;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Quizholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz_list, parent, false);
        return new Quizholder(view);
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    @Override
    public void onBindViewHolder(Quizholder quizholder, int i) {
        QuizModel quiz = quizzes.get(i);

        quizholder.title.setText(quiz.getTitle());
        // The end date is passed with its yyyy-MM-dd pattern, and the returned text is shown as
        // is.
        quizholder.expired.setText(InterfaceManager.sharedInstance().remainingDayQuiz(quiz.getEndDate(), "yyyy-MM-dd"));
        // The amount and type are joined as they are, so an amount of 50 with type X reads "Get up
        // to 50 X".
        quizholder.reward.setText("Get up to " + quiz.getRewardAmount() + " " + quiz.getRewardType());

        // Only the first topic is shown. An empty list falls back to plain "Quiz", and
        // getTopicList must not return null.
        if(quiz.getTopicList().size() > 0){
            quizholder.topic.setText(quiz.getTopicList().get(0) + " Quiz");
        }
        else{
            quizholder.topic.setText("Quiz");
        }

        // Both branches set the button text and the score section's visibility, because a recycled
        // holder may come from a row in the other state.
        if(quiz.isQuizTaken()){
            quizholder.takeQuizButton.setText("Retake");
            quizholder.scoreLayout.setVisibility(View.VISIBLE);

            // ProgressBar clamps the value to its range, so with a max of 100 a score of 80 fills
            // four fifths of the bar and the label reads "Your score 80%".
            quizholder.progressBar.setProgress(quiz.getQuizScore());
            quizholder.score.setText("Your score " + quiz.getQuizScore() + "%");
        }
        else{
            quizholder.takeQuizButton.setText("Take Quiz");
            quizholder.scoreLayout.setVisibility(View.GONE);
        }
    }

    public class Quizholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title;
        private TextView topic;
        private TextView reward;
        private TextView score;
        private TextView expired;
        private ConstraintLayout scoreLayout;
        private ProgressBar progressBar;
        private Button takeQuizButton;
        private ImageView image;

        public Quizholder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvItemQuizListTitle);
            topic = itemView.findViewById(R.id.tvItemQuizListTopic);
            reward = itemView.findViewById(R.id.tvItemQuizListReward);
            score = itemView.findViewById(R.id.tvItemQuizListScore);
            expired = itemView.findViewById(R.id.tvItemQuizListExpired);
            scoreLayout = itemView.findViewById(R.id.clItemQuizListScore);
            progressBar = itemView.findViewById(R.id.pbItemQuizList);
            takeQuizButton = itemView.findViewById(R.id.btnItemQuizListTakeQuiz);
            image = itemView.findViewById(R.id.ivItemQuizListImage);

            // Only the button gets a listener, so taps elsewhere on the row do nothing.
            takeQuizButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is -1 when the tap lands during a list update, so such a tap is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The whole QuizModel is passed rather than an id, so the callback receives the same
            // object this list holds.
            callback.takeButtonClicked(quizzes.get(position));
        }
    }

    public interface AdapterCallback {
        void takeButtonClicked(QuizModel quiz);
    }
}
