/*
 * Adds spacing around RecyclerView grid items. Each item's column is taken as its adapter position
 * modulo spanCount, which assumes every item fills one span and the items run in row order.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30. The outer edges and inner gaps are then all 30, and each item gives up
            // the same 40.
            outRect.left = this.spacing - (this.spacing * column) / this.spanCount;
            outRect.right = ((column + 1) * this.spacing) / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
            return;
        }
        // With the same numbers and no edges, the offsets are 0/20, 10/10 and 20/0, so the inner
        // gaps are 30 and the outer edges 0. Only rows after the first get a top offset.
        outRect.left = (this.spacing * column) / this.spanCount;
        outRect.right = this.spacing - (this.spacing * (column + 1)) / this.spanCount;
        if (position >= this.spanCount) {
            outRect.top = this.spacing;
        }
    }
}
