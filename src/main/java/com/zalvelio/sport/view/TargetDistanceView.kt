/*
 * Draws a distance progress bar: a label on top, a gradient stroke from the left edge to a target
 * percent, a yellow stroke over the rest of the width, and a small filled triangle under the line
 * at an animated percent. updateData supplies the target percent, the distance that counts as 100
 * percent and the label. onMeasure records the usable width. The first onDraw after measuring
 * caches the label and line positions and the gradient. setNewDistance turns a distance into a
 * percent and animates the triangle toward it through setObjectAnimatorProgress.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.animation.ObjectAnimator
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.common.R

/**
 * @description 目标距离进度条
 */
class TargetDistanceView : View {

    private var progressTextSize = 0f
    /**
     * Percent (0 to 100) where the triangle marker sits; it changes only through
     * setObjectAnimatorProgress.
     */
    private var yellowDistance: Int = 0
    private var baselineY: Float = 0.toFloat()
    private var widthLength: Float = 0.toFloat()
    private var bottomGap = 10f
    private var indicatorWidth = 10f
    private var baseLinePadding = 0f
    private var progressPaint: Paint
    private var yellowPaint: Paint
    private var textPaint: Paint
    private var progressStr: String = ""
    private var startColor: Int = 0
    private var endColor: Int = 0
    private var mSamplingLauncherPath = Path()
    /**
     * Set on the first draw after measuring; from then on progressWidth, textX, baselineY and the
     * gradient are not recomputed, so updateData has to be called before that draw to take effect.
     */
    private var gradientInit: Boolean = false
    private var measureFinished: Boolean = false
    private var progressWidth: Float = 0.toFloat()
    private var textX: Float = 0.toFloat()
    private var mAnimator: ObjectAnimator? = null
    /**
     * Target percent of widthLength that the gradient stroke reaches.
     */
    private var endProgress: Int = 70
    /**
     * Distance that setNewDistance treats as 100 percent before scaling.
     */
    private var maxDistance: Int = 5000

    constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        indicatorWidth = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
        baseLinePadding = resources.getDimensionPixelSize(R.dimen.dp14).toFloat()
        bottomGap = resources.getDimensionPixelSize(R.dimen.dp11).toFloat()
        progressTextSize = resources.getDimensionPixelSize(R.dimen.dp15).toFloat()
        startColor = resources.getColor(R.color.blue_solid)
        endColor = resources.getColor(R.color.green_sport)
        // Both line paints use round caps, so each stroke extends half its width (baseLinePadding
        // / 2) past its endpoints, which is why the draw coordinates are offset by that amount.
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.color = resources.getColor(R.color.green_sport)
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = baseLinePadding
        progressPaint.style = Paint.Style.STROKE

        yellowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        yellowPaint.strokeCap = Paint.Cap.ROUND
        yellowPaint.strokeWidth = baseLinePadding
        yellowPaint.style = Paint.Style.STROKE
        yellowPaint.color = resources.getColor(R.color.yellow_distance)

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = resources.getColor(R.color.title_color)
        textPaint.textSize = progressTextSize
        textPaint.style = Paint.Style.FILL
    }

    /**
     * 更新数据
     * @param progress 占比
     * @param distance 完成距离
     * @param value 距离文本
     */
    fun updateData(progress: Int, distance: Int, value: String) {
        // Only stores the values and does not invalidate, so positions cached by the first draw
        // stay as they are.
        endProgress = progress
        maxDistance = distance
        progressStr = value
    }


    override fun isInEditMode(): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        // Cancels a running animation so it stops calling setObjectAnimatorProgress on a detached
        // view.
        if (mAnimator != null) {
            mAnimator!!.cancel()
            mAnimator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until onMeasure has seen a nonzero size, because widthLength is still
        // zero before then.
        if (!measureFinished) {
            return
        }
        if (!gradientInit) {
            gradientInit = true
            // Example: measuredWidth 400 and baseLinePadding 14 give widthLength 358, so
            // endProgress 70 ends the stroke at 70 * 358 / 100 + 7 = 257.6.
            progressWidth = endProgress * widthLength / 100 + baseLinePadding / 2
            val textWidth = textPaint.measureText(progressStr)
            // The label baseline sits at progressTextSize from the top, and the line goes
            // bottomGap plus half a stroke below it.
            baselineY = progressTextSize + bottomGap + baseLinePadding.toFloat() / 2
            val gradient = LinearGradient(
                0f, baselineY, progressWidth + baseLinePadding
                    .toFloat() / 2, baselineY,
                startColor, endColor, Shader.TileMode.CLAMP
            )
            progressPaint.shader = gradient
            // Centers the label on progressWidth + baseLinePadding, just past the end of the
            // gradient stroke.
            textX = progressWidth + baseLinePadding - textWidth / 2
        }
        // 画进度文字
        canvas.drawText(progressStr, textX, progressTextSize, textPaint)
        canvas.drawLine(
            (baseLinePadding / 2).toFloat(), baselineY, progressWidth,
            baselineY, progressPaint
        )

        // Starts the stroke a full stroke width plus bottomGap after the gradient endpoint, which
        // leaves a visible gap of bottomGap between the two rounded caps; it ends half a stroke
        // short of the right edge.
        canvas.drawLine(
            progressWidth + baseLinePadding + bottomGap, baselineY,
            (measuredWidth - baseLinePadding / 2).toFloat(), baselineY, yellowPaint
        )
        // This local hides the progressWidth field: it is the marker's x offset from
        // yellowDistance, not the end of the gradient.
        val progressWidth = this.yellowDistance * widthLength / 100
        val centerX = progressWidth + baseLinePadding / 2
        // The triangle's apex points up at centerY, just below the stroke. Its base is
        // indicatorWidth lower and 2 * indicatorWidth wide, and it is filled with textPaint.
        val centerY = baselineY + bottomGap + baseLinePadding / 2
        mSamplingLauncherPath.reset()
        mSamplingLauncherPath.moveTo(centerX, centerY)
        mSamplingLauncherPath.lineTo(centerX - indicatorWidth, centerY + indicatorWidth)
        mSamplingLauncherPath.lineTo(centerX + indicatorWidth, centerY + indicatorWidth)
        mSamplingLauncherPath.close()
        canvas.drawPath(mSamplingLauncherPath, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight == 0 || measuredWidth == 0) {
            return
        }
        measureFinished = true
        widthLength = (measuredWidth - baseLinePadding * 3).toFloat()
    }

    fun setNewDistance(newDistance: Float) {
        // Example: maxDistance 5000 and newDistance 2500 give percent 50, which the 0.72 factor
        // scales to 36.
        val percent = newDistance * 100f / this.maxDistance
        val testPercent = 0.72f
        val scaledPercent = percent * testPercent

        // Capped at 100. Truncation to Int means small distance changes can give the same percent
        // and return early.
        val newPercent = Math.min(100, scaledPercent.toInt())
        if (yellowDistance == newPercent) {
            // 进度没改变不设置
            return
        }

        if (mAnimator != null) {
            mAnimator!!.cancel()
        }
        // ObjectAnimator finds setObjectAnimatorProgress through reflection from this property
        // name, so renaming that method stops the animation.
        mAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", yellowDistance, newPercent)

        val min = 100L
        // Allows 10 ms per percent with a 100 ms floor: going from 0 to 36 takes 360 ms, and going
        // from 30 to 36 takes 100 ms.
        val duration = Math.abs((newPercent - yellowDistance) * 10L)
        mAnimator!!.duration = Math.max(duration, min)

        mAnimator!!.start()
    }

    fun setObjectAnimatorProgress(progress: Int) {
        yellowDistance = progress
        // postInvalidate allows the redraw to be requested from any thread.
        postInvalidate()
    }
}
