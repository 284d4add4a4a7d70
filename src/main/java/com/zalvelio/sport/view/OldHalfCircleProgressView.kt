/*
 * Draws a half-ring progress bar over the top of a circle for values up to 100, with a value line
 * and a caption centered inside. setProgressAndText stores the texts and runs an ObjectAnimator
 * that steps progress through setObjectAnimatorProgress, and each step triggers a redraw.
 * onMeasure computes the arc bounds once the view has a size, and onDraw paints nothing until
 * then.
 */
package com.zalvelio.sport.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 半圆进度条控件
 */
class OldHalfCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hasMeasured: Boolean = false
    private var strokeWidth: Float = 10f
    private var textOffsetY: Float = 10f
    private var largeTextSize: Float = 40f
    private var smallTextSize: Float = 40f
    private lateinit var arcRect: RectF
    private var progress: Int = 0
    private var progressAnimator: ObjectAnimator? = null
    private var bgColor: Int = 0xFFCCCCCC.toInt()
    private var fgColor: Int = 0xFF00FF00.toInt()
    private var smallTextColor: Int = 0xFF00FF00.toInt()
    private var largeTextColor: Int = 0xFF00FF00.toInt()
    private var captionText: String = ""
    private var valueText: String = ""
    init {
        strokeWidth = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        textOffsetY = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
        largeTextSize = resources.getDimensionPixelSize(R.dimen.dp18).toFloat()
        smallTextSize = resources.getDimensionPixelSize(R.dimen.dp15).toFloat()
        bgColor = ContextCompat.getColor(context, R.color.white_half)
        fgColor = resources.getColor(R.color.green_sport)
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.strokeWidth = strokeWidth
        arcPaint.style = Paint.Style.STROKE
        smallTextColor = ContextCompat.getColor(context, R.color.white_80)
        largeTextColor = ContextCompat.getColor(context, R.color.white)
        textPaint.color = largeTextColor
        textPaint.textSize = largeTextSize
    }

    /**
     * Progress is capped at 100 but has no floor. An unchanged value only requests a redraw, so
     * new texts still show. The animation starts from the current progress, so an interrupted run
     * continues from where it stopped. It lasts 10 ms per step with a minimum of 100 ms: 20 to 80
     * takes 600 ms, and 50 to 55 takes 100 ms.
     */
    fun setProgressAndText(theNewProgress: Int, text: String, value: String) {
        captionText = text
        valueText = value
        val newProgress = min(100, theNewProgress)
        if (progress == newProgress) {
            postInvalidate()
            return
        }
        progressAnimator?.cancel()
        // ObjectAnimator turns this property name into the setter setObjectAnimatorProgress, so
        // renaming that method stops the animation from updating progress.
        progressAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, newProgress)
        progressAnimator?.duration = max(abs((newProgress - progress) * 10L), 100L)
        progressAnimator?.start()
    }

    /**
     * A bgColor of -1 keeps the current background, and opaque white is also -1 as an ARGB int. No
     * redraw is requested, so new colors appear on the next draw.
     */
    fun setColors(fgColor: Int, bgColor:Int = -1) {
        this.fgColor = fgColor
        if (bgColor != -1) {
            this.bgColor = bgColor
        }
    }

    fun setObjectAnimatorProgress(theNewProgress: Int) {
        val newProgress = min(100, theNewProgress)
        if (progress == newProgress) {
            return
        }
        progress = newProgress
        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        progressAnimator?.let {
            it.cancel()
            progressAnimator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (hasMeasured) {
            //画背景条
            arcPaint.color = bgColor
            canvas.drawArc(arcRect, -180f, 180f, false, arcPaint)
            //画进度条
            arcPaint.color = fgColor
            // Angles start at -180, the left end, and run clockwise over the top. Progress 50
            // gives a 90 degree sweep that ends at the top.
            val sweepAngle = 180f * progress / 100f
            canvas.drawArc(arcRect, -180f, sweepAngle, false, arcPaint)
            //画中间文字
            textPaint.textSize = largeTextSize
            textPaint.color = largeTextColor
            textPaint.isFakeBoldText = true
            var valueTitleWidth = textPaint.measureText(valueText)
            // The caption baseline sits at mid-height. The value baseline sits below it by
            // textOffsetY plus TypeFaceUtils.getFontHeight. The paint is shared, so size, color
            // and weight are set again before each text.
            canvas.drawText(valueText, (measuredWidth - valueTitleWidth) / 2, measuredHeight / 2f + textOffsetY + TypeFaceUtils.getFontHeight(textPaint), textPaint)

            textPaint.textSize = smallTextSize
            textPaint.color = smallTextColor
            textPaint.isFakeBoldText = false
            var captionWidth = textPaint.measureText(captionText)
            canvas.drawText(captionText, (measuredWidth - captionWidth) / 2, measuredHeight / 2f, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight != 0 && measuredWidth != 0) {
            hasMeasured = true
            // minSize is the radius. The rect is 2 × minSize tall, which puts the center at
            // measuredHeight - paddingBottom - strokeWidth / 2. For example, height 120, padding
            // 10 and stroke 12 give radius 88, top 16 and center 104.
            val minSize = measuredHeight - paddingTop - paddingBottom - strokeWidth
            arcRect =
                RectF(measuredWidth / 2 - minSize, paddingTop + strokeWidth / 2, measuredWidth / 2 + minSize, measuredHeight - paddingBottom + minSize - strokeWidth / 2)
        }
    }
}
