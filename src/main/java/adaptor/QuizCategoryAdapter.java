/*
 * Lists quiz categories with a title, a quiz count with a singular or plural label, and an icon
 * loaded by Glide. Taps on the row or on its title, count or icon go to one handler. That handler
 * passes the category id as a String, plus its position, to AdapterCallback. The adapter keeps the
 * caller's list and reads it both when binding and when handling a click.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.NewQuizCategoryModel;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import java.util.List;

import utils.GlideUrl;

public class QuizCategoryAdapter extends RecyclerView.Adapter<QuizCategoryAdapter.CategoryHolder> {
    private List<NewQuizCategoryModel> categories;
    private Context context;
    private AdapterCallback callback;

    public QuizCategoryAdapter(Context context, List<NewQuizCategoryModel> categories, AdapterCallback callback) {
        this.context = context;
        this.categories = categories;
        this.callback = callback;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.title.setText(categories.get(position).getTitle());
        // The count is a String here and is shown as is. The next line parses the same value as an
        // int.
        holder.quizNumber.setText(categories.get(position).getNumOfQuiz());

        // getNumOfQuiz must hold a decimal integer, or parseInt throws NumberFormatException. Only
        // counts above 1 are plural, so "3" gives "Quizzes" while "1" and "0" give "Quiz".
        if (Integer.parseInt(categories.get(position).getNumOfQuiz()) > 1) {
            holder.quizText.setText("Quizzes");
        }
        else {
            holder.quizText.setText("Quiz");
        }

        Glide.with(context).load(GlideUrl.getUrl(categories.get(position).getIconUrl())).into(holder.icon);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title;
        TextView quizNumber;
        TextView quizText;
        ImageView icon;

        public CategoryHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvItemQuizCategoryTitle);
            quizNumber = itemView.findViewById(R.id.tvItemQuizCategoryQuizNumber);
            quizText = itemView.findViewById(R.id.tvItemQuizCategoryText);
            icon = itemView.findViewById(R.id.ivItemQuizCategoryIcon);

            // A child view with its own listener takes taps away from the row, so the title, count
            // and icon are given the same handler. That way a tap anywhere on those views selects
            // the category.
            itemView.setOnClickListener(this);
            title.setOnClickListener(this);
            quizNumber.setOnClickListener(this);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read once, and it can be -1 during a layout change.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The id is converted to a String before it reaches the callback, and the position is
            // passed as read above.
            callback.itemSelected(String.valueOf(categories.get(position).getId()), position);
        }
    }

    public interface AdapterCallback {
        void itemSelected(String id, int position);
    }
}
