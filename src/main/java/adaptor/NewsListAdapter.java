/*
 * Reuses NewNewsAdapter's layout and binding for one category's news, working on a private copy of
 * the list. onCreateViewHolder returns NewsListViewHolder, whose onClick replaces the base click
 * handling. A tap sends only the news id to NewNewsDetailActivity.
 */
package adaptor;

import activity.news.NewNewsDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.NewsModel;

/**
 * News rows of one category, drawn like the home screen's NewNewsAdapter. A tap opens the detail
 * screen with the news id only: the home-feed extras of NewNewsAdapter would make the detail screen
 * send its list position to the home feed, where that position means another row.
 */
public class NewsListAdapter extends NewNewsAdapter {

    public NewsListAdapter(List<NewsModel> news, Context context) {
        // A copy, so clearing the adapter's list never touches the list the view model holds.
        super(context, new ArrayList<>(news));
    }

    public void updateList(List<NewsModel> newsModels) {
        // news is the base class's list; since it is this adapter's own copy, clearing it leaves
        // the caller's list untouched.
        news.clear();
        news.addAll(newsModels);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public NewNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        // The subclass holder must be returned here, or the base click handling would run instead
        // of the override below.
        return new NewsListViewHolder(view);
    }

    public class NewsListViewHolder extends NewNewsAdapter.ViewHolder {

        public NewsListViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(context, NewNewsDetailActivity.class);
            // Only the id is passed, with no list position.
            intent.putExtra(NewNewsDetailActivity.INTENT_EXTRA_NEWS_ID_KEY, news.get(position).getId());
            context.startActivity(intent);
        }
    }
}
