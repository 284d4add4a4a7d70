/*
 * Draws a stacked bar chart of sleep stages, with one bar per SleepEvalEntity and an axis label
 * under it. setData stores the list and posts a message to a main-looper handler. The handler
 * builds the chart at once if the view has been measured, or else after the next global layout.
 * buildChart turns minute counts into cached rectangles in chartRects on a main-dispatcher
 * coroutine and then invalidates. onDraw only paints those cached segments, so geometry changes
 * only when buildChart runs again.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import cn.zalvelio.www.database.entity.SleepEvalEntity
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SleepSummaryChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Margins are raw pixels, not dp; together with padding they are subtracted from the measured
     * size to get the plot area.
     */
    private var leftMargin = 50

    private var rightMargin = 50

    private var topMargin = 50

    private var bottomMargin = 50

    //睡眠类型颜色

    //浅睡颜色

    private var lightColor = ContextCompat.getColor(context, R.color.sleep_light)

    //深睡颜色

    private var deepColor = ContextCompat.getColor(context, R.color.sleep_deep)

    //快速眼动颜色

    private var eyeColor = ContextCompat.getColor(context, R.color.sleep_eye)

    //醒来颜色

    private var wakeupColor = ContextCompat.getColor(context, R.color.sleep_wakeup)

    //space color

    private var textGrayColor = getThemeColor(R.attr.ezon_text_gray)

    //无睡眠数据时柱子高度

    private val emptyBarHeight = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()

    /**
     * Its color is reset for every segment in onDraw.
     */
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Holds the list from the last setData; its indices match chartRects and the axis labels.
     */
    private val data = mutableListOf<SleepEvalEntity>()

    /**
     * One list per data entry, stacked bottom to top as deep, light, REM, then wake, or a single
     * gray placeholder; onDraw reads segments[0] to place the label.
     */
    private val chartRects = mutableListOf<List<ChartSegment>>()

    private var dataType = 0 //0,1,2 表示周，月，年

    /**
     * Week mode indexes this by bar position, so it expects at most seven entries.
     */
    private val weekLabels = arrayOf(
        LibApplication.getString(R.string.com_gen_text447),
        LibApplication.getString(R.string.text_week_tue),
        LibApplication.getString(R.string.com_gen_text448),
        LibApplication.getString(R.string.com_gen_text449),
        LibApplication.getString(R.string.com_gen_text450),
        LibApplication.getString(R.string.com_gen_text451),
        LibApplication.getString(R.string.text_week_sun)
    )

    init {
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        textPaint.color = getThemeColor(R.attr.ezon_text_gray)
    }

    /**
     * Each call replaces the data and sends a message; several calls in a row each trigger a
     * build, and buildChart cancels the previous one.
     */
    fun setData(newData: List<SleepEvalEntity>, type: Int) {
        dataType = type
        data.clear()
        data.addAll(newData)
        handler.sendEmptyMessage(0)
    }

    /**
     * In month mode only index 0 and every fifth entry get a label: indices 0, 4, 9 and 14 show
     * their day, and the rest are blank and skipped in onDraw.
     */
    private fun getAxisLabel(index: Int): String {
        return when (dataType) {
            0 -> weekLabels[index]
            1 -> if (index == 0 || (index + 1) % 5 == 0) data[index].day.toString() else ""
            2 -> data[index].month.toString()
            else -> ""
        }
    }

    /**
     * A measuredWidth of 0 means the view is not laid out yet, so bar sizes would be meaningless.
     * The listener removes itself so it builds only once.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (measuredWidth != 0) {
                buildChart()
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        buildChart()
                    }
                })
            }
        }
    }

    /**
     * Kept so a newer build or a detach can cancel a pending one.
     */
    private var layoutJob: Job? = null

    /**
     * Returns before touching chartRects when there is no data.
     */
    private fun buildChart() {
        if (data.isEmpty()) return
        layoutJob?.cancel()
        layoutJob = GlobalScope.launch(Dispatchers.Main) {

            data.forEachIndexed { index, it->
                EZLog.d("nap- noNap data[$index] deepSleepTime:${it.deepSleepTime},lightSleepTime:${it.lightSleepTime},remTime:${it.remTime},wakeupTime:${it.wakeupTime},napDuration:${it.napDuration}")
            }

            // The tallest bar's total minutes sets the vertical scale, so that bar fills
            // chartHeight. If every entry totals zero, the division below gives infinity, but then
            // every bar takes the placeholder branch, which never uses it.
            val maxTotal: Int = data.maxByOrNull { it.deepSleepTime + it.lightSleepTime + it.remTime + it.wakeupTime }?.let { sl ->
                sl.deepSleepTime + sl.lightSleepTime + sl.remTime + sl.wakeupTime
            } ?: 0

            data.maxByOrNull { it.deepSleepTime + it.lightSleepTime + it.remTime + it.wakeupTime }?.let {
                EZLog.d("nap- noNap deepSleepTime:${it.deepSleepTime},lightSleepTime:${it.lightSleepTime},remTime:${it.remTime},wakeupTime:${it.wakeupTime},napDuration:${it.napDuration}")
            }

            val chartWidth: Int = measuredWidth - leftMargin - rightMargin - paddingLeft - paddingRight
            val chartHeight: Int = measuredHeight - topMargin - bottomMargin - paddingTop - paddingBottom
            //计算每分钟高度 = 图表高度 / 最大睡眠时间总和
            val rectHeightPerMinute = chartHeight.toFloat() / maxTotal
            val dataSize = maxOf(data.size,1)
            // Each entry gets an equal slot; maxOf guards against dividing by zero.
            val rectWidth = chartWidth.toFloat() / dataSize
            // The bar spans circleR/2 on each side of the slot centre, so it is half a slot wide.
            // Example: chartWidth 700 with 7 entries gives 100 px slots, circleR 50, and 50 px
            // bars.
            val circleR = rectWidth / 2.0f
            chartRects.clear()
            data.forEachIndexed { index, it ->
                val list = mutableListOf<ChartSegment>()
                // Despite its name, this is the horizontal centre of the slot.
                val left = index * rectWidth + circleR + leftMargin + paddingLeft
                // Shared baseline: every bar grows upward from here.
                val bottom = measuredHeight - bottomMargin - paddingBottom
                // 深睡
                if (it.deepSleepTime > 0){
                    // Each segment's bottom is the cumulative top of the stages below it, so a
                    // zero-length stage is skipped without leaving a gap.
                    list.add(ChartSegment(
                        RectF(
                            left - circleR / 2,
                            bottom - it.deepSleepTime * rectHeightPerMinute,
                            left + circleR / 2,
                            bottom.toFloat()
                        ),
                        deepColor
                    ))
                }
                // 浅睡
                if (it.lightSleepTime > 0){
                    list.add(ChartSegment(
                        RectF(
                            left - circleR / 2,
                            bottom - (it.deepSleepTime + it.lightSleepTime) * rectHeightPerMinute,
                            left + circleR / 2,
                            bottom - it.deepSleepTime * rectHeightPerMinute
                        ),
                        lightColor
                    ))
                }
                // rem
                if (it.remTime > 0){
                    list.add(ChartSegment(
                        RectF(
                            left - circleR / 2,
                            bottom - (it.deepSleepTime + it.lightSleepTime + it.remTime) * rectHeightPerMinute,
                            left + circleR / 2,
                            bottom - it.deepSleepTime * rectHeightPerMinute - it.lightSleepTime * rectHeightPerMinute
                        ),
                        eyeColor
                    ))
                }
                // 醒来
                if (it.wakeupTime > 0){
                    list.add(ChartSegment(
                        RectF(
                            left - circleR / 2,
                            bottom - (it.deepSleepTime + it.lightSleepTime + it.remTime + it.wakeupTime) * rectHeightPerMinute,
                            left + circleR / 2,
                            bottom - (it.deepSleepTime + it.lightSleepTime + it.remTime) * rectHeightPerMinute
                        ),
                        wakeupColor
                    ))
                }
                // An entry with no sleep at all still gets a short gray bar of emptyBarHeight.
                if (it.deepSleepTime + it.lightSleepTime + it.wakeupTime + it.remTime==0) {
                    // 无睡眠数据时绘制占位柱
                    list.add(ChartSegment(
                        RectF(
                            left - circleR / 2,
                            bottom - emptyBarHeight,
                            left + circleR / 2,
                            bottom.toFloat()
                        ),
                        textGrayColor
                    ))
                }
                chartRects.add(list)
            }
            EZLog.d("nap- noNap chartRectList.size:${chartRects.size}")
            EZLog.d("nap- noNap postInvalidate ---")
            // Triggers onDraw so it paints the new chartRects.
            postInvalidate()
        }
    }

    /**
     * Stops a pending build from running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        layoutJob?.cancel()
    }

    /**
     * Pairs a precomputed rectangle with its fill color.
     */
    private class ChartSegment(
        val rect: RectF,
        val color: Int
    )

    /**
     * Any exception while drawing is printed instead of being thrown from onDraw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            chartRects.forEachIndexed { index, segments ->
                segments.forEach { segment ->
                    barPaint.color = segment.color
                    canvas.drawRect(segment.rect,barPaint)
                }
                // 绘制底部文本
                val label = getAxisLabel(index)
                if (!TextUtils.isEmpty(label)) {
                    // The text baseline sits on the bottom padding edge, inside the bottom margin
                    // below the bars.
                    val y = (measuredHeight - paddingBottom).toFloat()
                    // All segments of a bar share the same horizontal centre, so the first one is
                    // used to centre the label.
                    canvas.drawText(label, segments[0].rect.centerX() - textPaint.measureText(label) / 2, y, textPaint)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
