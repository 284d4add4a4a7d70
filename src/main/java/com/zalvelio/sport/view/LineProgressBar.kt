/*
 * Draws a horizontal gradient progress line that animates from its current value to a requested
 * one and then clears itself. animateProgress drives an ObjectAnimator that calls
 * setObjectAnimatorNewProgress on each frame, which stores the value and schedules a redraw.
 * onMeasure builds the gradient shader from the measured width. onDraw paints a dim track plus a
 * gradient segment proportional to progress. Progress is read as a percentage of the width, and
 * nothing is drawn while it is 0.
 */
package com.zalvelio.sport.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlin.math.abs

/**
 * 描述：自定义 ProgressBar
 */
class LineProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Percentage of the width to fill; 0 hides the whole bar, including the track.
     */
    private var progress = 0 //进度
    private var animator: ObjectAnimator? = null


    /**
     * The gradient runs from this color at the left edge to endColor at the right edge.
     */
    private val startColor = ResourceUtil.getColorFromAttr(context, R.attr.ezon_sport_btn_top)
    private val endColor = ResourceUtil.getColorFromAttr(context, R.attr.ezon_sport_btn_bottom)

    /**
     * Null until the view is measured with a non-zero size; until then the progress stroke is
     * drawn without a shader.
     */
    private var gradient: LinearGradient? = null

    private val strokeWidth: Float = resources.getDimensionPixelSize(R.dimen.dp3).toFloat()

    init {
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
        progressPaint.strokeCap = Paint.Cap.ROUND

        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth
        // Black at alpha 64 of 255, giving a faint translucent track under the progress stroke.
        backgroundPaint.color = Color.argb(64, 0, 0, 0)
    }

    /**
     * A zero target skips animation and clears the bar at once. Otherwise any running animation is
     * cancelled and a new one runs from the current progress to newProgress.
     */
    fun animateProgress(newProgress: Int) {
        if (newProgress == 0) {
            animator?.cancel()
            setObjectAnimatorNewProgress(0)
            return
        }
        animator?.cancel()
        animator = ObjectAnimator.ofInt(
            this,
            "ObjectAnimatorNewProgress",
            progress, newProgress
        ).apply {
            // The duration is 20 ms per percentage point of change, so going from 0 to 50 takes
            // 1000 ms.
            duration =  (abs(newProgress-progress) * (2f * 1000 / 100 )).toLong()
            addListener(object : AnimatorListenerAdapter(){
                // Once the animation finishes, progress drops back to 0, so the bar vanishes
                // instead of staying filled.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setObjectAnimatorNewProgress(0)
                }
            })
        }
        animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        progressPaint.strokeWidth = strokeWidth
        if (progress>0) {
            canvas.drawLine(
                0f,
                measuredHeight / 2f,
                measuredWidth.toFloat(),
                measuredHeight / 2f,
                backgroundPaint
            )
            progressPaint.shader = gradient
            // The segment ends at width * progress / 100; for example, 50 on a 300 px wide view
            // ends at x = 150.
            canvas.drawLine(
                0f,
                measuredHeight / 2f,
                measuredWidth * progress / 100f,
                measuredHeight / 2f,
                progressPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth != 0 && measuredHeight != 0) {
            // Recreated on every non-zero measure so the color span matches the current width.
            gradient = LinearGradient(
                0f,
                measuredHeight / 2f,
                measuredWidth.toFloat(),
                measuredHeight / 2f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    // Called by the ObjectAnimator through the "ObjectAnimatorNewProgress" property name
    fun setObjectAnimatorNewProgress(newProgress: Int) {
        progress = newProgress
        // postInvalidate queues the redraw and can be called from a non-UI thread.
        postInvalidate()
    }
}
