/*
 * ScrollView that treats its top indicatorHeight pixels as a snapping header band and can take
 * over drags below that band. dispatchTouchEvent keeps a copy of each ACTION_DOWN and replays it
 * before a quick, short ACTION_UP so children see a whole tap. On other releases it animates the
 * scroll to 0 or to indicatorHeight through setObjectAnimatorMove. onScrollChanged keeps scrollY
 * current for those decisions, and setIndicatorHeight and setInterceptTouchEvent must be called
 * for the band and the takeover to apply.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Private copy of the last ACTION_DOWN. The previous copy is recycled before a new one is
     * obtained, because obtained events come from a shared pool.
     */
    MotionEvent downEvent;
    private boolean interceptTouchEvent = false;
    private int indicatorHeight;
    private int scrollY;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A tap is an up within 500 ms of the down that moved under 50 px on both axes; for example,
     * 300 ms with a 20 px move counts, while 600 ms does not.
     */
    private boolean isTap(MotionEvent up, MotionEvent down) {
        return up.getEventTime() - down.getEventTime() < 500
                && Math.abs(up.getY() - down.getY()) < 50
                && Math.abs(up.getX() - down.getX()) < 50;
    }

    private void animateScrollTo(int start, int end) {
        // The property name resolves to the public setObjectAnimatorMove(int), so each frame over
        // 200 ms calls scrollTo(0, y).
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "ObjectAnimatorMove", start, end);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isTap = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = MotionEvent.obtain(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            isTap = isTap(ev, downEvent);
            if (isTap) {
                super.dispatchTouchEvent(downEvent);
                return super.dispatchTouchEvent(ev);
            }

            // Snap on release: with indicatorHeight 200, scrollY 150 animates to 200, while 100 or
            // 80 animate to 0; at 200 or beyond, nothing moves.
            if (scrollY > indicatorHeight / 2 && scrollY < indicatorHeight) {
                animateScrollTo(scrollY, indicatorHeight);
            } else if (scrollY < indicatorHeight) {
                animateScrollTo(scrollY, 0);
            }
        }

        // When takeover is on, the header band is not fully scrolled away and the touch lies at or
        // below the band, the event goes straight to this view's onTouchEvent, so children do not
        // receive it.
        return (interceptTouchEvent && scrollY < indicatorHeight
                && ev.getY() >= indicatorHeight
                && (ev.getAction() == MotionEvent.ACTION_MOVE || !isTap))
                ? onTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Cached for dispatchTouchEvent, which reads this field rather than getScrollY().
        scrollY = y;

    }

    public void setOnScrollSizeListener(OnScrollSizeListener l) {
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    public void setObjectAnimatorMove(int y) {
        scrollTo(0, y);
    }

    public interface OnScrollSizeListener {
    }

}
