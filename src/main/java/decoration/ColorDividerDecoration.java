package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of the given colour and height (pixels, 1 by default) under every row of a list
 * but the last, starting leftPadding pixels from the left edge.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    protected final int leftPadding;
    protected final int height;
    protected final Paint paint = new Paint();

    public ColorDividerDecoration(int leftPadding, int color) {
        this(leftPadding, color, 1);
    }

    public ColorDividerDecoration(int leftPadding, int color, int height) {
        this.leftPadding = leftPadding;
        this.height = height;
        paint.setColor(color);
    }

    /** Whether the row at this adapter position gets a divider under it. */
    protected boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view), parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), parent)) {
                int top = child.getBottom();
                canvas.drawRect(parent.getPaddingLeft() + leftPadding, top,
                        parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
