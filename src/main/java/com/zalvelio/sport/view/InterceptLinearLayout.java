/*
 * A LinearLayout that logs each dispatched touch event and asks its parent not to intercept.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cyrorio.lib.base.utils.EZLog;

public class InterceptLinearLayout extends LinearLayout {
    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EZLog.d("InterceptViewPager :dispatchTouchEvent ev :"+ev);
        // Parents clear this flag at each ACTION_DOWN, so it is requested again on every event.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
