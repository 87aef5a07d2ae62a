/*
 * Tells DiffUtil how two FeedModel lists differ, so the adapter animates and rebinds only the rows
 * that changed. The identity check decides which old and new rows are the same row, and the
 * contents check then decides whether that row needs rebinding.
 */
package adaptor.diffutils;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import model.FeedModel;

/**
 * Diff between two snapshots of the feed. The new list comes first in the constructor, as
 * FeedAdapter.addItemInBundle passes it.
 */
public class FeedDiffUtils extends DiffUtil.Callback {

    public final List<FeedModel> newList;
    public final List<FeedModel> oldList;

    public FeedDiffUtils(List<FeedModel> newList, List<FeedModel> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Same row when the feed type and feed id match. Ids are only unique within one type (a quiz
     * and a poll can share an id), so both are compared.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        FeedModel oldItem = oldList.get(oldItemPosition);
        FeedModel newItem = newList.get(newItemPosition);
        // TextUtils.equals treats two null ids as equal, so two rows of one type that both lack an
        // id match each other.
        return oldItem.getFeedType() == newItem.getFeedType()
                && TextUtils.equals(oldItem.getFeedId(), newItem.getFeedId());
    }

    /**
     * FeedModel has no equals, and the adapter keeps its row objects across snapshots, so an
     * unchanged row is the same object. The loading row is rebuilt on each change, so for it only
     * its loading flag is compared.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FeedModel oldItem = oldList.get(oldItemPosition);
        FeedModel newItem = newList.get(newItemPosition);
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem.getFeedType() == FeedModel.FEED_LOAD_MORE && newItem.getFeedType() == FeedModel.FEED_LOAD_MORE) {
            // A missing load-more payload on either side counts as a change, so the row is
            // rebound.
            return oldItem.getLoadMore() != null && newItem.getLoadMore() != null
                    && oldItem.getLoadMore().isLoading() == newItem.getLoadMore().isLoading();
        }
        // Distinct objects of any other type are always reported as changed and rebound, even when
        // their fields match.
        return false;
    }
}
