/*
 * Feeds a paged list of surveys and polls to a RecyclerView, where a null entry in items stands
 * for a loading row with a progress bar. addLoadingItem appends that row; removeLoading drops it,
 * and addItemBundle strips it and replaces the data with a new list. Each real entry shows title,
 * reward, age, view count and a take button. The button's label and enabled state depend on
 * whether the entry is a survey or a poll and whether the user has completed it. Tapping the
 * button passes the entry to AdapterCallback.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import model.SurveyPollModel;

import singleton.InterfaceManager;

public class SurveyPollListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdapterCallback {
        void takeButtonClicked(SurveyPollModel item);
    }

    /**
     * May hold null entries, each meaning a loading row; getItemViewType relies on that.
     */
    public List<SurveyPollModel> items = new ArrayList<>();
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    public final Context context;
    public final AdapterCallback callback;
    /**
     * Groups the integer part in threes with the locale's separator and shows no decimals, e.g.
     * 1500000 becomes 1,500,000 where the separator is a comma.
     */
    public DecimalFormat rewardFormat = new DecimalFormat("#,###,###");

    public SurveyPollListAdapter(Context c, AdapterCallback callback) {
        context = c;
        this.callback = callback;
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so a list handed over earlier is
     * not changed.
     */
    public void clearList(){
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM gets the loading layout.
        if(viewType == ITEM)
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_survey_poll_list, parent, false));
        return new LoadMoreAndLoadViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_load_load_more_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SurveyPollListAdapter.LoadMoreAndLoadViewHolder) {
            ((LoadMoreAndLoadViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        } else {
            final ItemViewHolder holder1 = (ItemViewHolder) holder;
            SurveyPollModel item = items.get(position);
            holder1.tvTitle.setText(item.getTitle());
            holder1.tvReward.setText("GET " + rewardFormat.format(item.getRewardAmount()) + " " + item.getCurrencyLabel());
            holder1.tvLike.setText(Integer.toString(item.getTotalLike()));
            // The comment count is the size of the model's comment list, so that list must not be
            // null.
            holder1.tvComment.setText(Integer.toString(item.getSurveyComments().size()));
            holder1.tvMessage.setText("");
            // Age shows in days when the month value is 1 or less and in months otherwise; the
            // number also picks the plural form, e.g. a month value of 3 uses the month plurals
            // with 3.
            int dateValue = InterfaceManager.convertTimePassedMonth(item.getCreated());
            if(dateValue <= 1) {
                dateValue = InterfaceManager.convertTimePassedDay(item.getCreated());
                holder1.tvTime.setText(context.getResources().getQuantityString(R.plurals.fill_survey_poll_distance_date_day, dateValue, dateValue));
            } else
                holder1.tvTime.setText(context.getResources().getQuantityString(R.plurals.fill_survey_poll_distance_date_month, dateValue, dateValue));
            holder1.tvView.setText(String.valueOf(item.getTotalView()));
            // Creation type 0 is a survey and hides the like and comment views; the else branch
            // shows them again for a poll.
            if(item.getCreationType() == 0) {
                holder1.btnTake.setText("Fill Survey");
                holder1.ivIcon.setImageResource(R.drawable.ic_survey_home);
                holder1.ivLove.setVisibility(View.GONE);
                holder1.ivComment.setVisibility(View.GONE);
                holder1.tvLike.setVisibility(View.GONE);
                holder1.tvComment.setVisibility(View.GONE);
            } else {
                holder1.btnTake.setText("Vote Poll");
                holder1.ivIcon.setImageResource(R.drawable.ic_polling_home);
                holder1.ivLove.setVisibility(View.VISIBLE);
                holder1.ivComment.setVisibility(View.VISIBLE);
                holder1.tvLike.setVisibility(View.VISIBLE);
                holder1.tvComment.setVisibility(View.VISIBLE);
            }
            holder1.btnTake.setEnabled(true);
            // A completed poll keeps its button enabled with a "See Result" label, while a
            // completed survey is disabled and shows "Completed".
            if(item.isCompleted()) {
                if(item.getCreationType() == 0) {
                    // The button is enabled again above on every bind, so only this case turns
                    // it off.
                    holder1.btnTake.setEnabled(false);
                    holder1.tvPostedBy.setText("You have filled Survey");
                    holder1.btnTake.setText("Completed");
                } else {
                    holder1.tvPostedBy.setText("You have filled Polling");
                    holder1.btnTake.setText("See Result");
                }
            } else {
                // Every branch sets tvPostedBy, so a recycled row never keeps this text from an
                // earlier item.
                holder1.tvPostedBy.setText("Posted by " + item.getCreator());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become LOADING rows and any other entry is a normal item.
        return (items.get(position) == null) ? LOADING : ITEM;
    }

    /**
     * Removes a trailing placeholder, then replaces all items with a copy of the given list, so
     * that list must hold every entry to show. When items is empty the call changes nothing and
     * the given list is not taken.
     */
    public void addItemBundle(List<SurveyPollModel> list){
        if (items.size() > 0) {
            int last = items.size() - 1;
            if (items.get(last) == null) {
                items.remove(items.size() - 1);
                // notifyDataSetChanged follows right after, redrawing the whole list anyway.
                notifyItemRemoved(last);
            }
            items = new ArrayList<>(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the null placeholder and notifies only that slot; calling it twice adds two loading
     * rows.
     */
    public void addLoadingItem() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Only a null at the last index is removed; an empty list, or a real item at the end, is left
     * as it is.
     */
    public void removeLoading() {
        if (items.size() > 0) {
            int last = items.size() - 1;
            if (items.get(last) == null) {
                items.remove(last);
                notifyItemRemoved(last);
            }
        }
    }

    /**
     * Not static, so the click listener can reach this adapter's items and callback.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle;
        public TextView tvReward;
        public ImageView ivIcon;
        public ImageView ivLove;
        public ImageView ivComment;
        public TextView tvPostedBy;
        public TextView tvLike;
        public TextView tvComment;
        public TextView tvTime;
        public TextView tvMessage;
        public TextView tvView;
        public Button btnTake;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvItemSurveyPollTitle);
            tvReward = itemView.findViewById(R.id.tvItemSurveyPollReward);
            btnTake = itemView.findViewById(R.id.btnItemSurveyPollTake);
            ivIcon = itemView.findViewById(R.id.ivItemSurveyPollIcon);
            ivLove = itemView.findViewById(R.id.ivLoveIcon);
            ivComment = itemView.findViewById(R.id.ivCommentIcon);
            tvPostedBy = itemView.findViewById(R.id.tvItemSurveyPollStatus);
            tvLike = itemView.findViewById(R.id.tvLoveCount);
            tvComment = itemView.findViewById(R.id.tvCommentCount);
            tvTime = itemView.findViewById(R.id.tvItemSurveyPollTime);
            tvMessage = itemView.findViewById(R.id.tvItemSurveyPollDescription);
            tvView = itemView.findViewById(R.id.tvViewCount);
            btnTake.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while layout is in flux; such a tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.takeButtonClicked(items.get(getAdapterPosition()));
        }
    }

    public static class LoadMoreAndLoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public final Button loadMoreButton;
        public final ProgressBar progressBar;

        public LoadMoreAndLoadViewHolder(View v){
            super(v);
            loadMoreButton = v.findViewById(R.id.btnItemLoadMoreLoadMore);
            progressBar = v.findViewById(R.id.pbItemLoadMoreLoad);
            loadMoreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
