/*
 * LinearLayout acting as a nested-scrolling parent that collapses its top scrollRange pixels
 * before letting a child scroll. onNestedPreScroll moves scrollOffset by the child's vertical
 * drag. refreshLayout then scrolls this view by that offset and resizes the nested view to fill
 * what remains. onStopNestedScroll animates a partly collapsed header to the nearer end through
 * setObjectAnimatorScroll. setNestedView must be called before scrolling starts, since
 * refreshLayout sets layout params on the nested view.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class NestParent extends LinearLayout {

    /**
     * Collapsible header height in pixels; scrollOffset runs from 0 (expanded) up to this value
     * (collapsed).
     */
    private int scrollRange = 200;
    private int scrollOffset = 0;

    private View nestedView;
    private OnScrollingListener scrollingListener;

    public NestParent(@NonNull Context context) {
        super(context);
    }

    public NestParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestParent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refreshLayout() {
        scrollTo(0, scrollOffset);
        // The nested view grows as the header scrolls away: with measured height 1000, range 200
        // and offset 50 it gets 850 px, and at offset 200 it gets 1000 px. The listener then
        // receives 50 / 200 = 0.25.
        int nestedHeight = getMeasuredHeight() - (scrollRange - scrollOffset);
        nestedView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, nestedHeight));

        if (scrollingListener != null) {
            scrollingListener.onScrolling((float) scrollOffset / (float) scrollRange);
        }
    }

    private void animateOffsetTo(int end) {
        // "ObjectAnimatorScroll" resolves by reflection to setObjectAnimatorScroll, which must be public.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "ObjectAnimatorScroll", scrollOffset, end);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Each animation frame stores the new offset and runs refreshLayout, so the nested view's
     * height follows the animation.
     */
    public void setObjectAnimatorScroll(int scrollY) {
        this.scrollOffset = scrollY;
        refreshLayout();
    }

    public void setNestedView(int scrollRange, View nestedView) {
        this.scrollRange = scrollRange;
        this.nestedView = nestedView;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * Returning false here and in onNestedPreFling leaves flings to the child; the header moves
     * only during drags.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, @NonNull int[] consumed) {
        // All horizontal movement is reported as consumed, so the child never scrolls sideways
        // through this parent.
        consumed[0] = dx;

        if (scrollOffset < scrollRange) {
            // Header fully expanded while the child is scrolled partway: a downward drag is left
            // to the child to scroll its own content back.
            if (scrollOffset == 0 && target.getScrollY() > 0 && dy < 0) {
                return;
            }

            // With the child at its top, a downward drag reduces the offset only when the
            // child cannot scroll further up (canScrollVertically(-1) is false). The offset is clamped at 0.
            if (target.getScrollY() == 0 && dy < 0) {
                if (scrollOffset > 0 && !ViewCompat.canScrollVertically(target, -1)) {
                    scrollOffset += dy;
                    scrollOffset = Math.max(scrollOffset, 0);
                    consumed[1] = dy;
                    refreshLayout();
                }

                return;
            }

            // An upward drag collapses the header, capped at scrollRange: offset 150, range 200
            // and dy 80 give 230, clamped to 200. A negative result, for example offset 30 with dy
            // -50 on a child scrolled below its top, becomes offset 0 with consumed dy -30.
            scrollOffset += dy;
            scrollOffset = Math.min(scrollOffset, scrollRange);

            if (scrollOffset < 0) {
                dy += Math.abs(scrollOffset);
                scrollOffset = 0;
            }

            // consumed[1] receives dy as adjusted above.
            consumed[1] = dy;
        } else {
            // A collapsed header reopens only on a downward drag while the child is at its top and
            // cannot scroll up. Offset 200 with dy -30 becomes 170, and a drag past 0 is cut to
            // -offset.
            if (target.getScrollY() == 0 && dy < 0 && scrollOffset > 0
                    && !ViewCompat.canScrollVertically(target, -1)) {
                if (scrollOffset + dy < 0) {
                    dy = -Math.abs(scrollOffset);
                    scrollOffset = 0;
                } else {
                    scrollOffset += dy;
                }

                consumed[1] = dy;
            } else {
                // Otherwise the child keeps the whole drag and no relayout happens.
                return;
            }
        }

        refreshLayout();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only a purely vertical scroll is accepted; a value that combines axes fails the
        // equality.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onStopNestedScroll(View target) {
        // On release, a partly collapsed header snaps to the nearer end over 100 ms: with range
        // 200, offset 90 animates to 0 and offset 100 animates to 200.
        if (scrollOffset != 0 && scrollOffset != scrollRange) {
            if (scrollOffset < scrollRange / 2) {
                animateOffsetTo(0);
            } else {
                animateOffsetTo(scrollRange);
            }
        }
    }

    public void setOnScrollingListener(OnScrollingListener l) {
        scrollingListener = l;
    }

    public interface OnScrollingListener {
        void onScrolling(float factor);
    }
}
