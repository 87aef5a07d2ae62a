/*
 * Lists news categories, each row holding a title and a nested RecyclerView of that category's
 * news. Sections are copied into an adapter-owned list by the constructor and by updateList. Every
 * bind gives the inner list a fresh NewsListAdapter for that section's news.
 */
package adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.LatestNewsAndCategoryModel;

/**
 * One section per news category: the category name above that category's latest news, which are
 * drawn and opened by a NewsListAdapter.
 */
public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter owns this copy, so later changes to the caller's list only show after
     * updateList.
     */
    private final List<LatestNewsAndCategoryModel> sections = new ArrayList<>();

    public LatestNewsAdapter(Context context, List<LatestNewsAndCategoryModel> sections) {
        this.context = context;
        this.sections.addAll(sections);
    }

    public void updateList(List<LatestNewsAndCategoryModel> newSections) {
        sections.clear();
        sections.addAll(newSections);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_latest_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LatestNewsAndCategoryModel section = sections.get(position);
        holder.category.setText(section.getCategory());
        // A new inner adapter on each bind means a recycled row never shows the previous section's
        // news. NewsListAdapter copies the list it is given.
        holder.newsList.setAdapter(new NewsListAdapter(section.getNewsModelList(), context));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView category;
        public final RecyclerView newsList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.tvItemLatestNewsCategory);
            newsList = itemView.findViewById(R.id.rvItemLatestNews);
            // The outer list scrolls; each section's list shows all its rows.
            newsList.setNestedScrollingEnabled(false);
        }
    }
}
