/*
 * Page-based infinite scroll for a list laid out by a LinearLayoutManager. A subclass implements
 * onLoadMore, which receives the next page number. loading starts as true, so nothing is requested
 * until the first page has filled the list.
 */
package base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the user scrolls to within visibleThreshold rows of the end, once
 * per page: after onLoadMore it waits until the list has grown before asking again.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final int startingPage;
    public final int visibleThreshold;
    public int currentPage;
    public int previousTotalItemCount = 0;
    public boolean loading = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, int startingPage, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.startingPage = startingPage;
        this.visibleThreshold = visibleThreshold;
        this.currentPage = startingPage;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // The list shrank (it was cleared for a refresh): start counting pages again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPage;
            previousTotalItemCount = totalItemCount;
            // If the list was emptied, it waits for the refreshed first page; if it shrank but is
            // not empty, it may ask for a page again at once.
            loading = totalItemCount == 0;
        }

        // Growth past the last known count means the requested page arrived, which reopens
        // loading.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With visibleThreshold 5 and 20 rows, the request fires once the last visible position
        // reaches 15 while scrolling down; the dy > 0 check stops upward scrolls from triggering
        // it.
        if (!loading && dy > 0 && lastVisibleItem + visibleThreshold >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);
}
