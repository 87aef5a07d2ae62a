/*
 * Sets per-cell offsets for a grid RecyclerView so the gaps between columns and between rows are
 * equal. The column comes from the adapter position modulo spanCount, which matches the cell's
 * real column only when every item takes one span.
 */
package adaptor.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid with spanCount columns. spacing is in pixels. With
 * includeEdge the same spacing is also put on the outer left, right and top edges; without it
 * spacing only goes between cells.
 */
public class HomeGridMenuItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public HomeGridMenuItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position; its offsets are left as they were handed
        // in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;

        // Every column gets about the same total of left and right offsets, so the cells stay the
        // same width. For example, with 4 columns, spacing 10 and edges included, column 0 gets
        // left 10 / right 2 and column 3 left 3 / right 10 (int division).
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the outer sides get nothing: with 4 columns and spacing 10, column 0
            // gets left 0 / right 8 and column 3 gets left 7 / right 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The first row gets no top offset and no bottom is set, so spacing lies only between
            // rows.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
