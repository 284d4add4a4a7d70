/*
 * Draws an upper half-circle gauge with a percentage figure below its centre and animates between
 * values. onMeasure builds the arc rectangle and sets measured, which onDraw checks before
 * touching the lateinit rect. setNewProgress drives an ObjectAnimator that calls
 * setObjectAnimatorProgress on each frame; that method stores the value and requests a redraw.
 */
package com.zalvelio.sport.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.common.R
import kotlin.math.abs

class FitnessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var progressAnimator: ObjectAnimator? = null

    private var measured = false

    private var arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var strokeWidth: Float = 10f

    private var textOffset: Float = 10f

    private var valueTextSize: Float = 40f

    private var unitTextSize: Float = 40f

    /**
     * Starts at 100, so the gauge shows full until a different value arrives. Values are capped at
     * 100 but not floored.
     */
    private var progress: Int = 100

    private var backgroundColor: Int = Color.LTGRAY
    private var progressColor: Int = Color.GREEN

    private lateinit var rect: RectF

    init {
        strokeWidth = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        textOffset = resources.getDimensionPixelSize(R.dimen.dp10).toFloat()

        valueTextSize = resources.getDimensionPixelSize(R.dimen.dp30).toFloat()
        unitTextSize = resources.getDimensionPixelSize(R.dimen.dp20).toFloat()
        backgroundColor = getThemeColor(R.attr.ezon_bg_system_gray)
        progressColor = resources.getColor(R.color.green_sport)
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.strokeWidth = strokeWidth
        arcPaint.style = Paint.Style.STROKE
        textPaint.color = getThemeColor(R.attr.ezon_title_text_color)
        textPaint.textSize = valueTextSize
    }

    override fun onDetachedFromWindow() {
        // Cancelling leaves progress at whatever frame value it last reached.
        progressAnimator?.let {
            it.cancel()
            progressAnimator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (!measured) {
            return
        }

        // 画弧
        arcPaint.color = backgroundColor
        // The arc starts at -180° (left) and sweeps clockwise over the top; progress 50 gives a
        // 90° sweep.
        canvas.drawArc(rect, -180f, 180f, false, arcPaint)

        arcPaint.color = progressColor
        canvas.drawArc(rect, -180f, 180f * progress / 100f, false, arcPaint)

        // 画text
        textPaint.textSize = valueTextSize
        val numWidth = textPaint.measureText("$progress")

        textPaint.textSize = unitTextSize
        val unitWidth = textPaint.measureText("%")

        textPaint.textSize = valueTextSize
        // The number baseline is (h + valueTextSize)/2 + textOffset and the unit baseline is (h +
        // unitTextSize)/2 + 1.5·textOffset. With the 30, 20 and 10 dp sizes from init, the
        // difference (20 - 30)/2 + 5 is zero, so both sit on one baseline.
        canvas.drawText("$progress", ((measuredWidth - numWidth - unitWidth) / 2), ((measuredHeight + valueTextSize) / 2) + textOffset, textPaint)
        textPaint.textSize = unitTextSize
        canvas.drawText("%", ((measuredWidth - numWidth - unitWidth) / 2) + numWidth, ((measuredHeight + unitTextSize) / 2) + textOffset * 3 / 2f, textPaint) // 底部对其
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight == 0 || measuredWidth == 0) {
            return
        }
        measured = true
        // The radius is the padded height minus one stroke, and rect spans 2r on both axes. The
        // circle centre therefore sits half a stroke above the bottom padding, and the stroke's
        // outer edge touches the top padding. Example: height 200, no padding, stroke 24 gives r =
        // 176, rect top 12, bottom 364, centre y 188.
        val arcRadius = measuredHeight - paddingTop - paddingBottom - strokeWidth
        rect = RectF((measuredWidth / 2 - arcRadius), paddingTop + strokeWidth / 2f, (measuredWidth / 2 + arcRadius), measuredHeight - paddingBottom + arcRadius - strokeWidth / 2f)
    }

    fun setNewProgress(theNewProgress: Int) {
        val target = minOf(100, theNewProgress)
        if (progress == target) {
            return
        }
        progressAnimator?.cancel()
        // The property name resolves to setObjectAnimatorProgress; the explicit start value means
        // no getter is needed.
        progressAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, target)
        // 10 ms per step with a 100 ms floor: 20 to 80 takes 600 ms, and 50 to 48 takes 100 ms.
        progressAnimator?.duration = maxOf(abs((target - progress) * 10L), 100L)
        progressAnimator?.start()
    }

    fun setObjectAnimatorProgress(theNewProgress: Int) {
        val target = minOf(100, theNewProgress)
        if (progress == target) {
            return
        }
        progress = target
        postInvalidate()
    }
}
