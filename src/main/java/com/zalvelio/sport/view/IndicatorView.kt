/*
 * Draws a horizontal line of evenly spaced cells, each with a dot and a centred label, plus a
 * highlight dot that the user can drag and that snaps to the nearest point with data when
 * released. setDataPointSize supplies the points and decides whether touches are handled at all.
 * onMeasure records the width and re-places the highlight. Touch events move indicatorX either
 * directly or through an ObjectAnimator that calls setObjectAnimatorNewX, and onDraw paints from
 * indicatorX and selectedIndex. The listener receives only indices of points that have data.
 */
package com.zalvelio.sport.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.chart.format.IndicatorData
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlin.math.max

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Default dot radius; onDraw also raises the line by this amount above the content centre.
     */
    private val baseRadius = context.resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
    private var dotRadius = baseRadius

    private val screenWidth = DeviceUtils.getScreenWidth(context)
    private val textSize = context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat()

    /**
     * Measured width, set in onMeasure; each cell is width / pointCount wide, and onDraw draws
     * nothing while this is 0.
     */
    private var width = 0
    private var highlightColor = 0
    private var activeColor = 0
    private var inactiveTextColor = 0
    private var inactiveColor = 0
    /**
     * Starts at 1, so cell width equals the full width until setDataPointSize sets it to the list
     * size.
     */
    private var pointCount = 1
    /**
     * -1 means no selection; onDraw draws the highlight only when this is a valid index into
     * points.
     */
    private var selectedIndex = -1
    /**
     * Absolute x of the highlight dot in view pixels; it can lie between cell centres while
     * dragging or animating.
     */
    private var indicatorX = 0f
    private var positionAnimator: ValueAnimator? = null
    /**
     * True when at least one point has data; when false, touches are ignored and setSelectPosition
     * forces -1.
     */
    private var hasSelectable = false
    private val points = mutableListOf<IndicatorData>()

    private var clickListener: OnPointClickListener? = null

    init {
        linePaint.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
        linePaint.color = getThemeColor(R.attr.ezon_title_text_color)
        highlightColor = context.resources.getColor(R.color.blue_solid)
        activeColor = getThemeColor(R.attr.ezon_title_text_color)
        inactiveTextColor = getThemeColor(R.attr.ezon_text_gray)
        inactiveColor = getThemeColor( R.attr.ezon_bg_system_gray)
        textPaint.color = getThemeColor(R.attr.ezon_title_text_color)
    }

    private fun snapToPoint(event: MotionEvent) {
        // 如果是触摸抬起，就对齐最近的innerPoint
        val singleLen = (width / pointCount.toFloat())
        // Offset of the finger inside its cell, used only to break ties between equally distant
        // neighbours. Example: paddingLeft 0, singleLen 100, x 350 gives cell 3 and offset 50, so
        // inLeftHalf is false.
        val singleLenMod = (event.x - paddingLeft) % singleLen
        val inLeftHalf = singleLenMod < singleLen/2
        var leftPos = -1
        var rightPos = -1
        var nearestPos = -1
        // the finger may be lifted outside the view, so keep the cell index inside the point range
        val curPos = ((event.x - paddingLeft) / singleLen).toInt().coerceIn(0, points.size)
        run {
            // The right-hand search includes curPos itself, so a touched cell that has data wins
            // at distance 0.
            for (pos in curPos until points.size) {
                if (points[pos].haveData) {
                    rightPos = pos
                    break
                }
            }
        }
        run {
            // The left-hand search starts one cell earlier, so the touched cell is not counted
            // twice.
            for (pos in curPos - 1 downTo 0) {
                if (points[pos].haveData) {
                    leftPos = pos
                    break
                }
            }
        }
        // With one side missing, max picks the other one, since -1 always loses. Example: touched
        // cell 3, data at 1 and 5: both are 2 cells away, so inLeftHalf decides.
        nearestPos = if (rightPos == -1 || leftPos == -1) {
            max(leftPos, rightPos)
        } else {
            val disfromLeft = curPos - leftPos
            val disfromRight = rightPos - curPos
            if (disfromLeft < disfromRight) {
                leftPos
            } else if (disfromLeft > disfromRight) {
                rightPos
            } else {
                if (inLeftHalf) {
                    leftPos
                } else {
                    rightPos
                }
            }
        }
        // The listener fires only when a data point was found; selectedIndex is still set,
        // including to -1.
        if (nearestPos != -1) {
            clickListener?.onClick(nearestPos)
        }
        selectedIndex = nearestPos

        // Target is the centre of the chosen cell; index 3 with singleLen 100 and paddingLeft 0
        // gives 350.
        animateIndicatorTo(paddingLeft + selectedIndex * singleLen + singleLen/2, false)
    }


    /**
     * 使用 ObjectAnimation 移动滑动选中条
     * animateIndicatorTo
     */
    private fun animateIndicatorTo(newXPosition: Float, fast: Boolean) {
        // The previous animation is cancelled so that two animators never write indicatorX at
        // once; the new one starts from the current indicatorX, so an interrupted move continues
        // from where it stopped.
        if (positionAnimator != null) {
            positionAnimator?.cancel()
        }
        // ObjectAnimator resolves the property name "ObjectAnimatorNewX" to setObjectAnimatorNewX
        // by reflection, so that public setter must keep its name.
        positionAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorNewX", indicatorX, newXPosition)
        positionAnimator?.run {
            interpolator = DecelerateInterpolator()
            // Fast mode (100 ms instead of 200 ms) is used for the touch-down jump.
            duration = if (fast) { (200 / 2).toLong() } else { 200.toLong() }
            start()
        }
    }

    /**
     * Jumps to the centre of the selectedIndex cell without animating.
     */
    private fun updateIndicatorPosition() {
        if (pointCount > 0) {
            val singleLen = (width / pointCount.toFloat())
            indicatorX = paddingLeft + selectedIndex * singleLen + singleLen/2
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0) {
            return
        }
        val singleLen = width.toFloat() / pointCount.toFloat()
        val lineY = (contentHeight/2 + paddingTop - baseRadius).toFloat()
        val x = paddingLeft.toFloat()
        linePaint.color = inactiveColor
        canvas.drawLine(x, lineY, (paddingLeft + width).toFloat(), lineY, linePaint)
        val pointSize = pointCount
        if (pointSize > 0) {
            // When cells are narrower than four base radii, dots shrink to a third of the cell and
            // text to 3/5 size. Example: baseRadius 15 px and singleLen 10 px give dotRadius about
            // 3.3 px.
            dotRadius = if (singleLen < baseRadius.times(4)) {
                textPaint.textSize = textSize.times(3)/5
                singleLen / 3
            } else {
                textPaint.textSize = textSize
                baseRadius
            }
            linePaint.color = activeColor
            textPaint.color = activeColor
            for (i in 0 until points.size) {
                // Points without data get half the radius and the inactive colours.
                linePaint.color = if (points[i].haveData) activeColor else inactiveColor
                canvas.drawCircle(
                        i * singleLen + x + singleLen / 2, lineY,
                        if (points[i].haveData) dotRadius else dotRadius / 2,
                        linePaint)
                textPaint.color = if (points[i].haveData) activeColor else inactiveTextColor
                // The label is centred under its dot, with its baseline two radii plus one font
                // height below the line.
                canvas.drawText(points[i].text,
                        (i * singleLen + x + singleLen / 2 - textPaint.measureText(points[i].text) / 2),
                        lineY + dotRadius * 2 + TypeFaceUtils.getFontHeight(textPaint), textPaint)
            }
            // The highlight is drawn last so it covers the normal dot; its radius follows whether
            // the selected point has data.
            if (selectedIndex != -1 && selectedIndex < points.size) {
                linePaint.color = highlightColor
                textPaint.color = highlightColor
                canvas.drawCircle(indicatorX, lineY, if (points[selectedIndex].haveData) (dotRadius) else dotRadius / 2, linePaint)
            }
        }
    }

    private var contentHeight:Int = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measuredWidth
        // Content height excludes vertical padding; onDraw centres the line within it.
        contentHeight = measuredHeight-paddingTop-paddingBottom
        // Each measure re-places the highlight, because the cell width depends on the width.
        updateIndicatorPosition()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means the DOWN is not consumed, so this view gets no further events for
        // that gesture.
        if (!hasSelectable)  return false

        if (parent != null) {
            // Keeps ancestors from taking over the gesture while the finger drags along the
            // indicator.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // On DOWN the dot animates quickly to the raw finger x, not to a cell centre.
                animateIndicatorTo(event.x, true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves are ignored while an animation is running, so the drag and the animator
                // never write indicatorX at once.
                if (positionAnimator == null || (positionAnimator != null && positionAnimator?.isRunning == false)) {
                    setObjectAnimatorNewX(event.x)
                    // 判断当前点在第几个position，点亮对应position
                    val singleLen = (width.toFloat() / pointCount.toFloat())
                    // Cell under the finger; the listener fires only on entering a different cell
                    // that has data.
                    val index = ((event.x - paddingLeft) / singleLen).toInt()
                    if (index in 0 until points.size
                        && points[index].haveData && index != selectedIndex) {
                        clickListener?.onClick(index)
                        selectedIndex = index
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling the gesture snaps the dot to the nearest data point.
                snapToPoint(event)
            }
        }
        return true
    }

    /**
     * Replaces the points; selectedIndex and indicatorX stay unchanged and no redraw is requested.
     */
    fun setDataPointSize(newData: List<IndicatorData>) {
        points.clear()
        points.addAll(newData)
        pointCount = points.size
        hasSelectable = points.any { it.haveData }
    }

    /**
     * Also the reflection target of the position animator.
     */
    fun setObjectAnimatorNewX(newX: Float) {
        indicatorX = newX
        postInvalidate()
    }

    fun setOnPointClickListener(clickListener: OnPointClickListener) {
        this.clickListener = clickListener
    }

    /**
     * 设置选中条的位置
     */
    fun setSelectPosition(value:Int) {
        // Any value is stored when data exists; onDraw ignores indices that are out of range.
        selectedIndex = if (!hasSelectable) -1 else value
        updateIndicatorPosition()
    }

    interface OnPointClickListener {
        fun onClick(position: Int)
    }
}
