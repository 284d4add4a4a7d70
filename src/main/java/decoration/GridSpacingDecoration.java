/*
 * Spaces grid cells evenly. getItemOffsets splits horizontalSpacing among the columns so that each
 * cell loses the same width, and adds verticalSpacing above every row but the first. onDraw reuses
 * those same offsets to paint the gaps when a colour is set.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing between
 * rows, none at the outer edges; a colour other than 0 fills the gaps.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final Paint paint = new Paint();

    public GridSpacingDecoration(int spacing, int color) {
        this(spacing, spacing, color);
    }

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        paint.setColor(color);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as a single column, which gives zero side offsets:
        // column 0 gets left 0 and right h - h = 0.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // Assumes each item takes one span and that rows fill in order; position 5 in 3 columns
        // lands in column 2.
        int column = position % spanCount;
        // Each column gives up the same width: column c has c*h/n on its left and h-(c+1)*h/n on its right.
        outRect.left = column * horizontalSpacing / spanCount;
        // With h = 12 and n = 3, column 0 gets 0 left and 8 right, column 1 gets 4 and 4, and
        // column 2 gets 8 and 0, so every gap between neighbours sums to 12.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so painting is skipped; the offsets still apply.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect gaps = new Rect();
            getItemOffsets(gaps, child, parent, state);
            // The left and right strips start gaps.top above the child, so they also fill the
            // corners beside the top gap.
            canvas.drawRect(child.getLeft() - gaps.left, child.getTop() - gaps.top, child.getLeft(), child.getBottom(), paint);
            canvas.drawRect(child.getRight(), child.getTop() - gaps.top, child.getRight() + gaps.right, child.getBottom(), paint);
            canvas.drawRect(child.getLeft(), child.getTop() - gaps.top, child.getRight(), child.getTop(), paint);
        }
    }
}
