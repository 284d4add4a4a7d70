/*
 * Draws a picker wheel from a BaseWheelTextAdapter, reusing one row view to measure, lay out and
 * paint each visible row at its offset from the middle. The state is currentItem plus
 * scrollingOffset. Drags from the gesture detector and fling steps from the Scroller both feed
 * doScroll, which turns each whole row passed into a change of currentItem. A scroll starts on
 * touch down and ends in justify, which snaps to the nearest row. Scrolling listeners hear the
 * start and end; changing listeners hear each item change.
 */
package com.zalvelio.sport.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseWheelTextAdapter;
import wheel.WheelChangeListener;
import wheel.WheelChangedListener;

/**
 * A vertical wheel of the adapter's rows: five rows show, the middle one is the current item,
 * marked by two lines. Dragging and flinging move it; when a scroll ends the wheel settles on the
 * nearest row. A cyclic wheel runs round from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Rows shown at once; it also sets the measured height to five row heights.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private BaseWheelTextAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Cached row height; 0 means not yet measured, and setViewAdapter resets it to 0.
     */
    private int itemHeight;
    /** Pixels the rows are moved off their places; positive moves them down. */
    private int scrollingOffset;
    private boolean scrolling;
    private boolean touching;
    /**
     * Item when the scroll began, compared at the end to decide whether a final onChanged is due.
     */
    private int itemAtScrollStart;
    /**
     * Last Scroller y handed to doScroll, so each computeScroll passes on only the new distance.
     */
    private int lastScrollY;
    /**
     * Single row view recycled for every row drawn; the adapter gets it back as its convert view.
     */
    private View convertView;

    private final List<WheelChangeListener> changingListeners = new ArrayList<>();
    private final List<WheelChangeListener> scrollingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current one, so negating it gives the
                // finger's move. Dragging down by 30 px passes 30, and the rows follow the finger
                // down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling runs from 0 within nearly unbounded limits, and computeScroll feeds
                // each change in its y to doScroll, so lastScrollY starts over at 0.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(BaseWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Dropping the old row view and height makes the next draw measure the new adapter's rows;
        // requestLayout follows because the view's height depends on them.
        convertView = null;
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public BaseWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Redraws the rows, e.g. after the adapter's items or the current item were set. */
    public void refresh() {
        invalidate();
    }

    /** Out-of-range indexes wrap round on a cyclic wheel and are ignored on another. */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps by floor modulo: with 10 items, index -1 becomes 9 and index 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        // A new item is shown in the middle row with no offset; doScroll restores its own leftover
        // offset after this call.
        scrollingOffset = 0;
        int old = currentItem;
        currentItem = index;
        // Iterates a copy so a listener may add or remove listeners from within its callback.
        for (WheelChangeListener listener : new ArrayList<>(changingListeners)) {
            if (listener instanceof WheelChangedListener) {
                ((WheelChangedListener) listener).onWheelChanged(this, old, currentItem);
            }
            // During a scroll each item passed is reported as onChanging; outside a scroll, such
            // as a call from code, it is reported as onChanged.
            if (scrolling) {
                listener.onChanging(this);
            } else {
                listener.onChanged(this);
            }
        }
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(WheelChangeListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(WheelChangeListener listener) {
        scrollingListeners.remove(listener);
    }

    /** The listener hears both the item changes and the scrolls. */
    public void addChangeListener(WheelChangeListener listener) {
        addChangingListener(listener);
        addScrollingListener(listener);
    }

    public void addWheelChangeListener(WheelChangeListener listener) {
        addChangeListener(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Measures adapter item 0 once with no size limits and caches the result, never below 40 dp.
     * An empty adapter or a null row gives the 40 dp minimum.
     */
    private int getItemHeight() {
        if (itemHeight == 0) {
            int height = 0;
            if (itemsCount() > 0) {
                View row = viewAdapter.getItem(0, null, null);
                if (row != null) {
                    row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = row.getMeasuredHeight();
                }
            }
            int minimum = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
            itemHeight = Math.max(height, minimum);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width carries no useful size, so the suggested minimum plus padding is
        // used instead.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        }
        // At density 1, with 40 px rows and no padding, this asks for 200 px, which the parent's
        // spec may still override.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /** The adapter index shown in the row that is offset rows off the middle, or -1 for none. */
    int indexAt(int offset) {
        int count = itemsCount();
        int index = currentItem + offset;
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // half is 3, so seven rows from -3 to 3 are drawn: one more on each side than the five
        // shown, so rows sliding in at the edges are painted during a scroll.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(i);
            if (index < 0) {
                continue;
            }
            View row = viewAdapter.getItem(index, convertView, null);
            if (row == null) {
                continue;
            }
            // Kept as the convert view for the next row and the next frame.
            convertView = row;
            if (row.getLayoutParams() == null) {
                // A row drawn outside a parent still needs layout params: TextView.setText reads them once it has been laid out.
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            // Each row is measured and laid out at exactly the inner width and the row height
            // before drawing, because it never has a parent to do that.
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, width, rowHeight);
            // Row i is centred i rows from the middle and shifted by scrollingOffset. With 40 px
            // rows, center 100 and offset 15, row 1 has its top at 100 - 20 + 40 + 15 = 135.
            int top = center - rowHeight / 2 + i * rowHeight + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            // Rows away from the middle fade out.
            row.setAlpha(Math.max(0.2f, 1f - Math.abs(top + rowHeight / 2f - center) / (rowHeight * (half + 0.5f))));
            row.draw(canvas);
            canvas.restore();
        }
        // Two lines one row apart frame the middle row, which holds the current item.
        canvas.drawLine(0, center - rowHeight / 2f, getWidth(), center - rowHeight / 2f, linePaint);
        canvas.drawLine(0, center + rowHeight / 2f, getWidth(), center + rowHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when the wheel is disabled or empty, so they do not reach the
        // views behind it.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A touch stops any fling in progress, so the wheel holds still under the finger.
                scroller.forceFinished(true);
                startScrolling();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        // After a release with no fling started, the wheel snaps at once; when a fling is running,
        // computeScroll snaps once the fling ends.
        if (!touching && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            itemAtScrollStart = currentItem;
            // Each scrolling listener gets all three start callbacks, in this order.
            for (WheelChangeListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
                listener.onScrollStarted(this);
                listener.onChangeStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (!scrolling) {
            return;
        }
        scrolling = false;
        for (WheelChangeListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
            listener.onScrollFinished(this);
            listener.onChangeFinished(this);
        }
        // Changing listeners get one closing onChanged only when the scroll ended on a different
        // item than it began on.
        if (currentItem != itemAtScrollStart) {
            for (WheelChangeListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this);
            }
        }
        invalidate();
    }

    /** Moves the rows by delta pixels; each whole row passed changes the current item. */
    void doScroll(int delta) {
        int rowHeight = getItemHeight();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        startScrolling();
        scrollingOffset += delta;
        // Integer division rounds toward zero, so only whole rows count. With 40 px rows,
        // currentItem 5 and offset 95, rows is 2, the item becomes 3 and 15 px remain; an offset
        // of -95 gives rows -2 and item 7.
        int rows = scrollingOffset / rowHeight;
        int position = currentItem - rows;
        if (cyclic) {
            position = ((position % count) + count) % count;
        } else if (position < 0) {
            position = 0;
            rows = currentItem;
            // Past the first item, the offset is capped at half a row beyond it. With currentItem
            // 1, 40 px rows and offset 100, rows becomes 1 and the offset 60, so item 0 is left 20
            // px low.
            scrollingOffset = Math.min(scrollingOffset, rows * rowHeight + rowHeight / 2);
        } else if (position >= count) {
            position = count - 1;
            rows = currentItem - position;
            // Applies the same cap at the last item in the other direction, so the leftover offset
            // is never below minus half a row.
            scrollingOffset = Math.max(scrollingOffset, rows * rowHeight - rowHeight / 2);
        }
        // Worked out before setCurrentItem, which resets scrollingOffset to 0, and stored after
        // it.
        int offset = scrollingOffset - rows * rowHeight;
        if (position != currentItem) {
            setCurrentItem(position);
        }
        scrollingOffset = offset;
        invalidate();
    }

    /** Settles the rows on the nearest row and ends the scroll. */
    private void justify() {
        int rowHeight = getItemHeight();
        // More than half a row off snaps on to the next row. With 40 px rows, offset 25 scrolls 15
        // more, which passes one row and moves to the previous item. An offset of 20 or less falls
        // back to the current row.
        if (Math.abs(scrollingOffset) > rowHeight / 2) {
            doScroll(scrollingOffset > 0 ? rowHeight - scrollingOffset : -rowHeight - scrollingOffset);
        }
        // Zeroed in both cases, so a leftover within half a row is simply dropped.
        scrollingOffset = 0;
        finishScrolling();
    }

    @Override
    public void computeScroll() {
        // Advances the fling one step each time this runs from the draw pass;
        // postInvalidateOnAnimation keeps frames coming while it moves.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // On a plain wheel the fling stops once the first item sits at or below its place, or
            // the last item at or above it, since doScroll holds the rows there anyway.
            if (!cyclic && ((currentItem == 0 && scrollingOffset >= 0)
                    || (currentItem == itemsCount() - 1 && scrollingOffset <= 0))) {
                scroller.forceFinished(true);
            }
            // A finished fling with no finger down settles the wheel and ends the scroll.
            if (scroller.isFinished() && !touching) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
