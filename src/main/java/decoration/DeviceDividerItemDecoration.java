/*
 * Extends the colour divider so that chosen rows end a section. getItemOffsets reserves
 * sectionHeight below those rows instead of the divider height, and onDraw fills that strip with
 * sectionPaint. All other rows fall back to the parent's rule, which gives the last row no
 * divider.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Vector;

/**
 * Dividers of a settings list: a thin line (dividerColor, height, from leftPadding) under each row,
 * and under the rows whose positions the vector holds a section gap of sectionHeight in the
 * background colour instead.
 */
public class DeviceDividerItemDecoration extends ColorDividerDecoration {

    private final Paint sectionPaint = new Paint();
    private final int sectionHeight;
    /**
     * Searched with contains on every offset and draw pass, so each lookup is linear in its size.
     * It is held by reference, so changes the caller makes to this vector take effect on the next
     * layout.
     */
    private final Vector<Integer> sectionPositions;

    public DeviceDividerItemDecoration(int leftPadding, int dividerColor, int sectionColor, int height,
                                       int sectionHeight, Vector<Integer> sectionPositions) {
        super(leftPadding, dividerColor, height);
        this.sectionHeight = sectionHeight;
        this.sectionPositions = sectionPositions;
        sectionPaint.setColor(sectionColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A section row gets its gap even when it is the last row, unlike the plain divider. A
        // detached view's NO_POSITION matches only if the vector holds that value.
        if (sectionPositions.contains(position)) {
            outRect.set(0, 0, 0, sectionHeight);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int top = child.getBottom();
            if (sectionPositions.contains(position)) {
                // Spans x from 0 to the full width, ignoring leftPadding and the list's own
                // padding, so the gap runs edge to edge.
                canvas.drawRect(0, top, parent.getWidth(), top + sectionHeight, sectionPaint);
            } else if (hasDivider(position, parent)) {
                canvas.drawRect(parent.getPaddingLeft() + leftPadding, top,
                        parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
