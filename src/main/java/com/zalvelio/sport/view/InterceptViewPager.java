/*
 * A ViewPager with two caller-set switches. setRejectEvent makes dispatch return false, so neither
 * the pager nor its pages see touches. setIntercept stops the pager intercepting or handling
 * touches itself, so swipes do not change page while the pages still receive events.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cyrorio.lib.base.utils.EZLog;

public class InterceptViewPager extends ViewPager {

    private boolean intercepting = false;
    private boolean rejectingEvents = false;
    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EZLog.d("InterceptViewPager :dispatchTouchEvent ev :"+ev);
        // Returning false for ACTION_DOWN also means the parent will not deliver the rest of that
        // gesture.
        if (rejectingEvents) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When set, the pager never claims the gesture, leaving it to its pages.
        if (intercepting) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (intercepting) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setIntercept(boolean isIntercept) {
        intercepting = isIntercept;
    }

    public void setRejectEvent(boolean rejectEvent) {
        rejectingEvents = rejectEvent;
    }
}
