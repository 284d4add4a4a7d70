/*
 * A NestedScrollView that passes every vertical scroll offset to a listener and reports when
 * motion has settled after the finger lifts. Any listener given to setOnTouchListener is discarded
 * and the view's own touchListener is installed in its place, so stop detection works only after
 * setOnTouchListener has been called with some argument. On ACTION_UP that listener queues a check
 * message. The main-thread handler then compares offsets frame by frame until two checks match,
 * and then calls onScrollStop.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class HeightScrollView extends NestedScrollView {

    private OnScrollHeightListener scrollListener;
    /**
     * Offset seen by the previous stop check; each check compares against it.
     */
    private int lastScrollY = 0;
    private int scrollY;
    /**
     * Message code for scroll checks; the handler ignores messages with any other what.
     */
    private int scrollCheckWhat = -9983761;
    // 持续检查滚动位置，直到位置不再变化时通知滚动停止
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View v = (View) msg.obj;
            // Each check compares the offset with the one from the previous check. If they are
            // equal the fling has ended; otherwise the check re-posts itself after the next frame.
            if (msg.what == scrollCheckWhat) {
                if (lastScrollY == v.getScrollY()) {
                    if (scrollListener != null)
                        scrollListener.onScrollStop();
                } else {
                    // Example: the check sees 120, but lastScrollY was 100, so it re-posts after
                    // the next frame and stores 120. If the next check also sees 120, onScrollStop
                    // fires.
                    v.postOnAnimation(() -> scrollHandler.sendMessage(scrollHandler.obtainMessage(scrollCheckWhat, v)));
                    lastScrollY = v.getScrollY();
                }

            }
        }
    };

    public HeightScrollView(@NonNull Context context) {
        super(context);
    }

    public HeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Cached latest vertical offset; the listener receives the same t value.
        scrollY = t;

        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }

    }

    /**
     * Returns false so that NestedScrollView still handles the gesture and flings normally; the
     * listener only schedules the stop check.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            event.getRawY();
            if (action == MotionEvent.ACTION_UP) {
                // The first check runs 5 ms later. If the offset still equals the one left by the
                // previous gesture's final check, the stop is reported at once.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollCheckWhat, v), 5);
            }
            return false;
        }

    };

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
    }

    public interface OnScrollHeightListener {
        public void onScroll(int scrollY);

        public void onScrollStop();
    }

    public void setOnScrollHeightListener(OnScrollHeightListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The argument l is ignored; the internal touchListener is always registered instead.
        super.setOnTouchListener(touchListener);
    }
}
