/*
 * Lets the user drag the layout's own content upward and fling it away; dispatchTouchEvent sends
 * every event straight to onTouchEvent, so children never receive touches. Each move scrolls the
 * content and fades it as the total drag nears threshold. On release, the listener's onFiling
 * fires if the drag passed threshold; otherwise the content animates back to scroll 0.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cyrorio.lib.base.utils.DeviceUtils;

public class FilingFrameLayout extends FrameLayout {

    private float totalDrag;

    private MotionEvent lastEvent;

    /**
     * Every constructor replaces this with 200 dp converted to pixels.
     */
    private int threshold = 400;
    private OnFilingListener listener;

    public FilingFrameLayout(Context context) {
        super(context);
        initThreshold();
    }

    public FilingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThreshold();
    }

    public FilingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThreshold();
    }

    private void initThreshold() {
        threshold = DeviceUtils.dip2px(getContext(), 200);
    }

    /**
     * Animates scrollY through setObjectAnimatorMove over 200 ms, while alpha snaps back to 1 at
     * once.
     */
    private void animateTo(int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "ObjectAnimatorMove", start, end)
                .setDuration(200);
        animator.start();
        setAlpha(1f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDrag = 0;
                // Copies the event because the system reuses MotionEvent objects after dispatch;
                // MOVE reads the previous y from this copy.
                lastEvent = MotionEvent.obtain(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. A move that would take scrollY below 0 is
                // ignored, so the content cannot be pulled down past its rest position.
                float drag = lastEvent.getY() - event.getY();
                if (getScrollY() + drag > 0) {
                    totalDrag += drag;
                    scrollBy(0, (int) drag);

                    if (totalDrag > 0 && threshold > 0) {
                        float remaining = threshold - totalDrag;
                        float thresh = threshold;
                        // Alpha falls linearly with the drag: with threshold 600 px and 150 px
                        // dragged, alpha is 450 / 600 = 0.75.
                        setAlpha(Math.min(remaining / thresh, 1f));
                    }
                }
                lastEvent = MotionEvent.obtain(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Past threshold with a listener set, the content is left where it is; in every
                // other case it springs back.
                if (totalDrag > threshold && listener != null) {
                    listener.onFiling();
                    return true;
                }
                animateTo(getScrollY(), 0);
                return true;
        }

        return true;
    }


    /**
     * Setter reached by the animator's ObjectAnimatorMove property.
     */
    public void setObjectAnimatorMove(int y) {
        scrollTo(0, y);
    }


    public void setOnFilingListener(OnFilingListener l) {
        this.listener = l;
    }

    public interface OnFilingListener {
        void onFiling();
    }
}
