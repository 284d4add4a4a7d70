/*
 * Draws a 270° gauge that opens at the bottom, with a bold value string at the circle centre, an
 * optional icon above it and a label along the bottom edge. Colours, sizes and the icon come from
 * styled attributes, and updateAppearance or setForegroundShaderColor can change them later.
 * setProgressWithText stores the texts and animates progress through setObjectAnimatorProgress,
 * which ObjectAnimator calls on each frame. onMeasure sizes the arc from the width alone and
 * rebuilds the gradient shader when a foreground colour is set. onDraw does nothing until a
 * non-zero measure has happened.
 */
package com.zalvelio.sport.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlin.math.abs

class HalfCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var progressAnimator: ObjectAnimator? = null

    private var measured = false

    private var arcRect = RectF()

    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var strokeWidth: Float = 10f

    private var bottomMargin: Float = 10f

    private var valueTextSize: Float = 40f

    private var unitTextSize: Float = 40f

    private var progress: Int = 0

    private var backgroundColor: Int = Color.LTGRAY

    private var progressColor: Int = Color.GREEN
    
    /**
     * 0 means no gradient. Any other colour makes onMeasure and setForegroundShaderColor build
     * sweepShader, which then replaces the flat progressColor when drawing the arc.
     */
    private var foregroundColor: Int = 0
    private var labelColor: Int = Color.GREEN
    private var valueColor: Int = Color.GREEN

    private var icon: Drawable? = null

    private var iconSize: Float = 0f

    private var sweepShader: Shader? = null

    private var label: String = ""
    private var value: String = ""

    init {
        bottomMargin = resources.getDimensionPixelSize(R.dimen.dp3).toFloat()

        // Every attribute is read from the TypedArray before it is recycled at the end of the
        // block; labelColor starts equal to progressColor.
        context.obtainStyledAttributes(attrs, R.styleable.HalfCircleProgressView).let {
            val iconDrawable = it.getDrawable(R.styleable.HalfCircleProgressView_iconDrawable)
            iconSize = it.getDimension(R.styleable.HalfCircleProgressView_iconDrawableSize, resources.getDimensionPixelSize(R.dimen.dp22).toFloat())
            strokeWidth = it.getDimension(R.styleable.HalfCircleProgressView_lineWidthSize, resources.getDimensionPixelSize(R.dimen.dp12).toFloat())

            if (iconDrawable != null) {
                icon = iconDrawable
            }

            backgroundColor = it.getColor(R.styleable.HalfCircleProgressView_backgroundColor, ContextCompat.getColor(context, R.color.white_half))
            progressColor = it.getColor(R.styleable.HalfCircleProgressView_progressColor, ContextCompat.getColor(context, R.color.green_sport))

            valueTextSize = it.getDimension(R.styleable.HalfCircleProgressView_valueTextSize, resources.getDimensionPixelSize(R.dimen.dp25).toFloat())
            unitTextSize = it.getDimension(R.styleable.HalfCircleProgressView_unitTextSize, resources.getDimensionPixelSize(R.dimen.dp15).toFloat())

            valueColor = it.getColor(R.styleable.HalfCircleProgressView_valueColor, ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color))
            labelColor = progressColor

            progressPaint.strokeCap = Paint.Cap.ROUND
            progressPaint.strokeWidth = strokeWidth
            progressPaint.style = Paint.Style.STROKE

            backgroundPaint.strokeCap = Paint.Cap.ROUND
            backgroundPaint.strokeWidth = strokeWidth
            backgroundPaint.style = Paint.Style.STROKE

            textPaint.color = valueColor
            textPaint.textSize = valueTextSize
            it.recycle()
        }
    }

    /**
     * iconDrawable is always assigned, so calling without it removes the icon, and valueColor -1
     * keeps the current value colour. A sweepShader built earlier keeps the colours it was built
     * with.
     */
    fun updateAppearance(progressColor: Int, iconDrawable: Drawable? = null, valueColor: Int = -1) {
        this.progressColor = progressColor
        this.icon = iconDrawable
        this.labelColor = progressColor
        if (valueColor != -1) {
            this.valueColor = valueColor
        }
        postInvalidate()
    }

    fun setProgressWithText(theNewProgress: Int, text: String, value: String) {
        this.label = text
        this.value = value
        val target = minOf(100, theNewProgress)
        // An equal target still redraws so the new texts appear. progress is set again after
        // cancel because a running animator's listener writes its own target into progress.
        // Example: animating 0 to 80, currently at 50, called with 50: cancel sets 80, and the
        // next line restores 50.
        if (progress == target) {
            progressAnimator?.cancel()
            progress = target
            postInvalidate()
            return
        }
        // Cancelling a running animator lets its listener set progress to that animator's target,
        // which becomes the start of the new animation. Example: running 0 to 80 and called with
        // 20, the new animation runs 80 to 20 for 600 ms.
        progressAnimator?.cancel()

        progressAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, target)
        progressAnimator?.duration = maxOf(abs((target - progress) * 10L), 100L)
        // Both callbacks set progress to the exact target, whether the animation finishes or is
        // cancelled.
        progressAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                progress = target
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                progress = target
                postInvalidate()
            }
        })
        progressAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        progressAnimator?.let {
            // end() jumps to the final value and fires onAnimationEnd, so progress is left at the
            // target when the view detaches.
            it.end()
            progressAnimator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (!measured) {
            return
        }

        // 画弧
        backgroundPaint.color = backgroundColor
        // The track starts at 135° (lower left) and sweeps 270° clockwise to 45° (lower right);
        // progress 40 fills 108° of it.
        canvas.drawArc(arcRect, 135f, 270f, false, backgroundPaint)

        sweepShader?.let {
            progressPaint.setShader(it)
            canvas.save()
            // SweepGradient measures its stops from the 0° axis, so the canvas is rotated to line
            // that axis up with the arc start, and the arc is drawn from 0°. The gauge covers only
            // 0.75 of the gradient: with stops 0, 0.9 and 1.0, full progress ends 0.75/0.9 ≈ 83%
            // of the way to foregroundColor.
            canvas.rotate(135f, arcRect.centerX(), arcRect.centerY())
            canvas.drawArc(arcRect, 0f, 270f * progress / 100f, false, progressPaint)
            canvas.restore()
        }?:let {
            progressPaint.color = progressColor
            canvas.drawArc(arcRect, 135f,  270f * progress / 100f, false, progressPaint)
        }


        textPaint.textSize = valueTextSize
        textPaint.color = valueColor
        textPaint.isFakeBoldText = true
        val valueWidth = textPaint.measureText("$value")
        // The value baseline is a third of TypeFaceUtils.getFontHeight below measuredWidth/2. That
        // is the arc centre, because arcRect is a square centred there.
        val valueHeight = TypeFaceUtils.getFontHeight(textPaint) / 3f
        canvas.drawText("$value", (measuredWidth - valueWidth) / 2f, measuredWidth / 2f + valueHeight, textPaint) // 底部对其

        icon?.let {
            // The icon is an iconSize square centred horizontally, with its bottom edge
            // valueHeight + bottomMargin above the centre line.
            it.setBounds((measuredWidth - iconSize).toInt() / 2 , ((measuredWidth / 2f) - valueHeight - bottomMargin - iconSize).toInt(), (measuredWidth + iconSize).toInt() / 2,  ((measuredWidth / 2f) - valueHeight - bottomMargin).toInt())
        }

        icon?.draw(canvas)

        textPaint.textSize = unitTextSize
        textPaint.color = labelColor
        // The paint is shared, so bold is switched off for the label and switched on again at the
        // next draw.
        textPaint.isFakeBoldText = false
        val labelWidth = textPaint.measureText("$label")
        canvas.drawText(label, (measuredWidth - labelWidth) / 2f, measuredHeight - paddingBottom - bottomMargin, textPaint) // 底部对其
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight == 0 || measuredWidth == 0) {
            return
        }
        measured = true
        // The radius is half of the width less the vertical paddings and one stroke. The square
        // arcRect is centred at (w/2, w/2), so any height beyond the width is left for the label.
        // Example: width 200, no padding, stroke 24 gives r = 88 and a rect from 12 to 188, with
        // the stroke reaching 0 to 200.
        val arcRadius = (measuredWidth - paddingTop - paddingBottom - strokeWidth) / 2f
        arcRect.let {
            it.left = (measuredWidth / 2f - arcRadius)
            it.top = (measuredWidth / 2f - arcRadius)

            it.right  = (measuredWidth / 2f + arcRadius)
            it.bottom = (measuredWidth / 2f + arcRadius)
        }
        // Rebuilt here because the centre is known only after measuring; before the first measure
        // arcRect is empty with centre (0,0). After a measure the stops are 0, 0.9 and 1.0.
        if (foregroundColor != 0) {
            val colors = IntArray(3)
            colors[0] = progressColor
            colors[1] = foregroundColor
            colors[2] = progressColor
            sweepShader = SweepGradient(arcRect.centerX(), arcRect.centerY(), colors, floatArrayOf(0.0f, 0.9f, 1.0f))
        }
    }

    fun setForegroundShaderColor(endColor: Int) {
        foregroundColor = endColor
        // Stops 0, 0.8 and 1.0 put foregroundColor at 288°, so full progress at 270° reaches
        // 0.75/0.8 ≈ 94% of it. A colour of 0 leaves any existing shader in place.
        if (foregroundColor != 0) {
            val colors = IntArray(3)
            colors[0] = progressColor
            colors[1] = foregroundColor
            colors[2] = progressColor
            sweepShader = SweepGradient(arcRect.centerX(), arcRect.centerY(), colors, floatArrayOf(0.0f, 0.8f, 1.0f))
        }
        postInvalidate()
    }

    /**
     * ObjectAnimator calls this setter for the property "ObjectAnimatorProgress"; equal values
     * return early without a redraw.
     */
    fun setObjectAnimatorProgress(theNewProgress: Int) {
        val target = minOf(100, theNewProgress)
        if (progress == target) {
            return
        }
        progress = target
        postInvalidate()
    }
}
