/*
 * Wraps a WVJBWebView as a nested-scrolling child and turns its scroll changes into listener
 * callbacks. Every NestedScrollingChild method forwards to one NestedScrollingChildHelper created
 * in init. onScrollChanged marks the view as dragging, posts the scroll delta and restarts a 100
 * ms idle timer. scrollHandler delivers these as messages on the main looper, so the listener runs
 * there, after the change that caused it. Detaching drops queued messages, and reattaching while
 * still marked dragging posts the idle message again.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import com.elvilio.jsbridge.WVJBWebView

class NestedWebView : WVJBWebView, NestedScrollingChild {

    /**
     * Message codes: 0 carries the new top in arg1 and the vertical delta in arg2, and reports
     * them as onScrolled with dx 0. 1 reports the current state. 2 is the idle timeout, which
     * resets the state before reporting it.
     */
    private val scrollHandler: Handler = object : Handler(context.mainLooper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    onWebViewScrollListener?.onScrolled(this@NestedWebView, 0, msg.arg2, msg.arg1)
                }
                1 -> {
                    onWebViewScrollListener?.onScrollStateChanged(this@NestedWebView, scrollState)
                }
                2 -> {
                    scrollState = SCROLL_STATE_IDLE
                    onWebViewScrollListener?.onScrollStateChanged(this@NestedWebView, scrollState)
                }
            }
        }
    }
    private var scrollState: Int = SCROLL_STATE_IDLE
    private var nestedScrollingHelper: NestedScrollingChildHelper? = null
    private var onWebViewScrollListener: OnWebViewScrollListener? = null

    constructor(context: Context) : super(context) {
        // This is set in the constructor body because property initializers, including
        // lastScrollTop = 0 below, run before it. The -1 makes the first onScrollChanged record
        // the top without reporting a scroll.
        lastScrollTop = -1
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        lastScrollTop = -1
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lastScrollTop = -1
        init()
    }

    /**
     * The helper must exist before isNestedScrollingEnabled is assigned, because that setter is
     * overridden to go through the helper with !!.
     */
    private fun init() {
        nestedScrollingHelper = NestedScrollingChildHelper(this)
        isNestedScrollingEnabled = true
    }

    fun resetLastScrollTop() {
        lastScrollTop = -1
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingHelper!!.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper!!.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingHelper!!.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingHelper!!.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    fun getOnWebViewScrollListener(): OnWebViewScrollListener? {
        return onWebViewScrollListener
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper!!.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollingHelper!!.isNestedScrollingEnabled()
    }

    fun setOnWebViewScrollListener(onWebViewScrollListener: OnWebViewScrollListener?) {
        this.onWebViewScrollListener = onWebViewScrollListener
    }

    interface OnWebViewScrollListener {
        ///nestedWebView;newState;滚动状态：scrollState 0: 静止，1：正在滚动
        fun onScrollStateChanged(nestedWebView: NestedWebView, newState: Int)
        ///nestedWebView;dx;水平滚动距离；dy;垂直滚动距离(正 下滑 负 上滑)；curry;当前的垂直距离
        fun onScrolled(nestedWebView: NestedWebView, dx: Int, dy: Int, curry: Int)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow may have removed a pending idle message, and without this a view
        // left in the dragging state would never report idle.
        if (scrollState == SCROLL_STATE_DRAGGING) {
            scrollHandler.sendEmptyMessage(2)
        }
    }

    override fun onDetachedFromWindow() {
        scrollHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the first change of a burst reports the dragging state; later changes keep it
        // without another callback.
        if (scrollState != SCROLL_STATE_DRAGGING) {
            scrollState = SCROLL_STATE_DRAGGING
            scrollHandler.sendEmptyMessage(1)
        }
        // After a reset, the first change only records the top. Otherwise the delta comes from
        // oldt: oldt 200 and t 260 give onScrolled(view, 0, 60, 260).
        if (lastScrollTop == -1) {
            lastScrollTop = t
        } else {
            scrollHandler.obtainMessage(0, t, t - oldt).sendToTarget()
        }
        lastScrollTop = t
        // Removing and re-posting code 2 debounces idle, so it fires 100 ms after the last scroll
        // change.
        scrollHandler.removeMessages(2)
        scrollHandler.sendEmptyMessageDelayed(2, 100)
    }

    private var lastScrollTop: Int = 0


    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper!!.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper!!.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper!!.stopNestedScroll()
    }

    companion object {
        private const val SCROLL_STATE_DRAGGING = 1
        private const val SCROLL_STATE_IDLE = 0
    }
}
