/*
 * Expands and collapses a LinearLayout by animating its height between 0 and a cached full height
 * over 400 ms. show and hide fix startHeight from the tallest child, then run an ObjectAnimator
 * that calls setObjectAnimatorHeightProgresss by reflection. The animator field allows one
 * animation at a time. When its animation ends, show calls onShown, and hide sets GONE or detaches
 * the view.
 */
package com.zalvelio.sport.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

open class CloseableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Caches startHeight as the tallest child plus vertical padding, measured with the specs
     * onMeasure saved. For example, children of 80 and 120 px with 8 px padding on each side give
     * 136. With no children it returns without showing.
     */
    fun show() {
        if (startHeight == 0) {
            if (childCount <= 0) {
                return
            }

            val childMaxHeights =
                (0 until childCount)
                    .map {
                        measureChild(getChildAt(it), widthSpec, heightSpec)
                        return@map getChildAt(it).measuredHeight
                    }

            startHeight = (childMaxHeights.maxOrNull()!! + paddingTop + paddingBottom)
        }
        if (visibility != View.VISIBLE || this.measuredHeight != startHeight) {
            this.animateShow()
        }
    }

    /**
     * Specs from the first measure pass in which both were nonzero; later passes don't replace
     * them.
     */
    private var widthSpec = 0
    private var heightSpec = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (widthSpec == 0 || heightSpec == 0) {
            widthSpec = widthMeasureSpec
            heightSpec = heightMeasureSpec
        }
    }

    protected open fun onShown() {

    }

    /**
     * Non-null while an animation runs. Both animate methods then return early, so a hide
     * requested during a show is dropped, not queued.
     */
    private var animator: ObjectAnimator? = null

    private fun animateShow() {
        if (animator != null) {
            return
        }
        // The property name must match the setter's name exactly, since ObjectAnimator finds the
        // setter from it.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeightProgresss", 0f, 1f)
        animator?.let {
            it.duration = 400L
            it.interpolator = AccelerateInterpolator()
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animator?.removeAllListeners()
                    animator = null
                    setObjectAnimatorHeightProgresss(1f)

                    onShown()
                }
            })
            it.start()
        }
    }

    protected var startHeight = 0

    /**
     * Alpha is 2 × (progress − 0.5), floored at 0, so the view stays transparent until halfway;
     * 0.75 gives 0.5. Height is startHeight × progress truncated, so 136 × 0.75 gives 102 px. The
     * view must already have layout params.
     */
    fun setObjectAnimatorHeightProgresss(progress: Float) {
        alpha = (2.0f * (progress - 0.5f)).coerceAtLeast(0f)

        val lp = this.layoutParams
        lp.height = (startHeight * progress).toInt()
        this.layoutParams = lp
    }

    /**
     * Only a VISIBLE view collapses. startHeight is measured as in show if it is still 0.
     */
    fun hide(removeFromParent: Boolean) {
        if (this.visibility != View.VISIBLE) {
            return
        } else {
            if (startHeight == 0) {
                if (childCount <= 0) {
                    return
                }

                val childMaxHeights =
                    (0 until childCount)
                        .map {
                            measureChild(getChildAt(it), widthSpec, heightSpec)
                            return@map getChildAt(it).measuredHeight
                        }

                startHeight = (childMaxHeights.maxOrNull()!! + paddingTop + paddingBottom)
            }
        }
        this.animateHide(removeFromParent)
    }

    private fun animateHide(removeFromParent: Boolean) {
        if (animator != null) {
            return
        }

        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeightProgresss", 1f, 0f)
        animator?.let {
            it.duration = 400L
            it.interpolator = AccelerateInterpolator()

            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animator?.removeAllListeners()
                    animator = null
                    // The view stays VISIBLE, so isOpen returns true, until this runs. Its layout
                    // height is left at 0 afterwards.
                    if (removeFromParent) {
                        if (parent != null) {
                            (this@CloseableView.parent as ViewGroup).removeView(this@CloseableView)
                        }
                    } else {
                        this@CloseableView.visibility = View.GONE
                    }

                }
            })
            it.start()
        }
    }

    /**
     * A view that is in the middle of collapsing still counts as open.
     */
    fun isOpen(): Boolean {
        return this.visibility == View.VISIBLE
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
