/*
 * A ViewPager that shares horizontal drags with its parent. On the first page, it asks the parent
 * not to intercept on touch-down. If the finger then moves more than 10 px to the right of the
 * saved down event, it lets the parent take the gesture. On any other page the parent is always
 * blocked. The scroll overrides only log their values.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyrorio.lib.base.utils.EZLog

class NestedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * A copy of the last ACTION_DOWN, used as the start point for measuring horizontal movement.
     * It is recycled before each new copy is stored.
     */
    private var lastDownEvent: MotionEvent? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentItem == 0) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastDownEvent?.recycle()
                    lastDownEvent = MotionEvent.obtain(ev)
                    //请求父控件不拦截
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    lastDownEvent?.let {
                        EZLog.d("dispatchTouchEvent   offset: ${ev.x - it.x}")
                        // A drag to the right on page 0 cannot page back, so the parent is
                        // released and the event is not passed to the pager. A drag to the left
                        // keeps the parent blocked, so the pager can move forward.
                        if (ev.x - it.x > 10) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            return false
                        } else if (ev.x - it.x < -10) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
        } else {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only logs dx and dy. Scroll handling stays with the ViewPager superclass.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
        EZLog.d("onNestedPreScroll before........ dx :$dx   ,  dy :$dy    consumed :$consumed")
        super.onNestedPreScroll(target, dx, dy, consumed)
        EZLog.d("onNestedPreScroll after........ dx :$dx   ,  dy :$dy    consumed :$consumed")

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        EZLog.d("onScrollChanged l :$l , t :$t , oldl :$oldl , oldt :$oldt")
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }
}
