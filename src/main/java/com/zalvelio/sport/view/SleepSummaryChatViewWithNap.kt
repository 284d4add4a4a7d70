/*
 * Draws a stacked bar chart of sleep durations, one bar per SleepEvalEntity, with a text label
 * under selected bars. setData stores the list and the label type, then sends a main-looper
 * message that runs updateOnLayout. updateOnLayout waits for a first layout if the view has no
 * width yet, then calls computeChartRects. That method turns a snapshot of the data into coloured
 * rectangles on a background coroutine and posts them back, where only the newest job may replace
 * chartRects and trigger a redraw. onDraw paints each bar's segments in list order and asks
 * getLabel for the text under it.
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * #睡眠总结界面 睡眠柱状图
 */
class SleepSummaryChatViewWithNap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Selects the labelling scheme in getLabel: 0 uses the fixed labels array, 1 shows the day of
     * some entries, 2 shows the month of each, and any other value draws no label.
     */
    private var dataType = 0

    /**
     * Handle of the latest background computation; it is replaced on every computeChartRects call
     * and compared in the posted block so that only the newest result is applied.
     */
    private var refreshJob: Job? = null

    /**
     * Fixed pixel insets around the plot area, added to the view padding; the bottom one also
     * leaves room for the labels, whose baseline sits at the bottom padding edge.
     */
    private var leftMargin = 50
    private var rightMargin = 50
    private var topMargin = 50
    private var bottomMargin = 50

    private var lightColor = ContextCompat.getColor(context, R.color.sleep_light)
    private var deepColor = ContextCompat.getColor(context, R.color.sleep_deep)
    private var eyeColor = ContextCompat.getColor(context, R.color.sleep_eye)
    private var wakeupColor = ContextCompat.getColor(context, R.color.sleep_wakeup)
    private var napColor = ContextCompat.getColor(context, R.color.sleep_nap)
    /**
     * Fill for the short placeholder bar drawn for an entry whose durations sum to zero.
     */
    private var grayColor = getThemeColor(R.attr.ezon_text_gray)

    private val dp5: Float = resources.getDimensionPixelSize(R.dimen.dp5).toFloat()

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val sleepData = mutableListOf<SleepEvalEntity>()
    /**
     * One list of segments per bar, in data order; written only inside the posted block on the
     * main thread and read by onDraw.
     */
    private val chartRects = mutableListOf<MutableList<ChartSegment>>()

    /**
     * Seven fixed labels used when dataType is 0, looked up by bar index.
     */
    private val labels = arrayOf(
        LibApplication.getResString(R.string.com_gen_text447),
        LibApplication.getResString(R.string.text_week_tue),
        LibApplication.getResString(R.string.com_gen_text448),
        LibApplication.getResString(R.string.com_gen_text449),
        LibApplication.getResString(R.string.com_gen_text450),
        LibApplication.getResString(R.string.com_gen_text451),
        LibApplication.getResString(R.string.text_week_sun)
    )

    init {
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        textPaint.color = getThemeColor(R.attr.ezon_text_gray)
    }

    /**
     * Moves the work triggered by setData onto the main thread, so the width check and listener
     * registration happen there whichever thread supplied the data.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            updateOnLayout()
        }
    }

    private fun computeChartRects() {
        // With no data the method returns before anything is cancelled or cleared, so the previous
        // bars stay on screen.
        if (sleepData.isEmpty()) return
        refreshJob?.cancel()
        // The copy keeps the background work unaffected when a later setData clears and refills
        // sleepData.
        val snapshot = sleepData.toList()
        // The rects are built off the main thread and handed to the main thread with post before
        // the redraw.
        refreshJob = GlobalScope.launch {
            snapshot.forEachIndexed { index, sleepEvalEntity ->
                EZLog.d(
                    "nap-data[$index] deepSleepTime:${sleepEvalEntity.deepSleepTime},lightSleepTime:${sleepEvalEntity.lightSleepTime}," +
                            "remTime:${sleepEvalEntity.remTime},wakeupTime:${sleepEvalEntity.wakeupTime},napDuration:${sleepEvalEntity.napDuration}"
                )
            }
            var bottom = 0
            // The tallest bar fixes the vertical scale: its total duration maps to the full plot
            // height.
            val maxDataEntity = snapshot.maxByOrNull { it.deepSleepTime + it.lightSleepTime + it.remTime + it.wakeupTime + it.napDuration }
            maxDataEntity?.let {
                EZLog.d(
                    "nap-deepSleepTime:${it.deepSleepTime},lightSleepTime:${it.lightSleepTime},remTime:${it.remTime}," +
                            "wakeupTime:${it.wakeupTime},napDuration:${it.napDuration}"
                )
            }
            if (maxDataEntity != null) {
                bottom =
                    maxDataEntity.deepSleepTime + maxDataEntity.lightSleepTime + maxDataEntity.remTime + maxDataEntity.wakeupTime + maxDataEntity.napDuration
            }
            val w = measuredWidth - leftMargin - rightMargin - paddingLeft - paddingRight
            // Pixels per duration unit. Example: a plot height of 400 px and a largest total of
            // 480 give about 0.83 px, so 120 units of deep sleep become a 100 px segment. When
            // every total is zero this value is not finite, but then only the dp5 placeholder,
            // which ignores it, is built.
            val h = (measuredHeight - topMargin - bottomMargin - paddingTop - paddingBottom).toFloat() / bottom
            // Each entry gets an equal horizontal slot, and the bar spans half of it, from a
            // quarter slot left of centerX to a quarter slot right of it. Example: 600 px and 7
            // entries give slots of about 85.7 px and bars about 42.9 px wide.
            val barWidth = w.toFloat() / snapshot.size.coerceAtLeast(1)
            val halfBarMarginLeft = barWidth / 2.0f
            val newRects = mutableListOf<MutableList<ChartSegment>>()
            for ((index, data) in snapshot.withIndex()) {
                val chartRectList = mutableListOf<ChartSegment>()
                val deepHeight = data.deepSleepTime
                val lightHeight = data.lightSleepTime
                val remHeight = data.remTime
                val wakeupHeight = data.wakeupTime
                val napDuration = data.napDuration
                val centerX = index * barWidth + halfBarMarginLeft + leftMargin + paddingLeft
                val bottomY = measuredHeight - bottomMargin - paddingBottom
                // Segments stack upward from bottomY in the order deep, light, rem, wakeup, nap;
                // each top is the running sum times h, so each segment's bottom meets the top of
                // the one below.
                if (deepHeight > 0) {
                    val rect = RectF(
                        centerX - halfBarMarginLeft / 2,
                        bottomY - deepHeight * h,
                        centerX + halfBarMarginLeft / 2,
                        bottomY.toFloat()
                    )
                    chartRectList.add(ChartSegment(rect, deepColor))
                }
                if (lightHeight > 0) {
                    val rect = RectF(
                        centerX - halfBarMarginLeft / 2,
                        bottomY - (deepHeight + lightHeight) * h,
                        centerX + halfBarMarginLeft / 2,
                        bottomY - deepHeight * h
                    )
                    chartRectList.add(ChartSegment(rect, lightColor))
                }
                if (remHeight > 0) {
                    val rect = RectF(
                        centerX - halfBarMarginLeft / 2,
                        bottomY - (deepHeight + lightHeight + remHeight) * h,
                        centerX + halfBarMarginLeft / 2,
                        bottomY - deepHeight * h - lightHeight * h
                    )
                    chartRectList.add(ChartSegment(rect, eyeColor))
                }
                // Both branches place the wakeup segment at the same spot; with a nap, the nap
                // segment is added above it, starting at the sum of the other four durations.
                if (napDuration > 0) {
                    if (wakeupHeight > 0) {
                        val rect = RectF(
                            centerX - halfBarMarginLeft / 2,
                            bottomY - (deepHeight + lightHeight + remHeight + wakeupHeight) * h,
                            centerX + halfBarMarginLeft / 2,
                            bottomY - deepHeight * h - lightHeight * h - remHeight * h
                        )
                        chartRectList.add(ChartSegment(rect, wakeupColor))
                    }
                    val rect = RectF(
                        centerX - halfBarMarginLeft / 2,
                        bottomY - (deepHeight + lightHeight + remHeight + wakeupHeight + napDuration) * h,
                        centerX + halfBarMarginLeft / 2,
                        bottomY - (deepHeight + lightHeight + remHeight + wakeupHeight) * h
                    )
                    chartRectList.add(ChartSegment(rect, napColor))
                } else if (wakeupHeight > 0) {
                    val rect = RectF(
                        centerX - halfBarMarginLeft / 2,
                        bottomY - (deepHeight + lightHeight + remHeight + wakeupHeight) * h,
                        centerX + halfBarMarginLeft / 2,
                        bottomY - deepHeight * h - lightHeight * h - remHeight * h
                    )
                    chartRectList.add(ChartSegment(rect, wakeupColor))
                }
                // Keeps a visible stub dp5 pixels tall for an empty entry, so its bar slot and
                // label still appear.
                if (deepHeight + lightHeight + wakeupHeight + remHeight + napDuration == 0) {
                    val rect = RectF(
                        centerX - halfBarMarginLeft / 2,
                        bottomY - dp5,
                        centerX + halfBarMarginLeft / 2,
                        bottomY.toFloat()
                    )
                    chartRectList.add(ChartSegment(rect, grayColor))
                }
                newRects.add(chartRectList)
            }
            EZLog.d("nap-chartRectList.size:${newRects.size}")
            EZLog.d("nap-postInvalidate----")
            // The job is captured here because the posted block runs later on the main thread,
            // where refreshJob may already point to a newer job; a mismatch drops this stale
            // result.
            val job = coroutineContext[Job]
            post {
                if (refreshJob === job) {
                    chartRects.clear()
                    chartRects.addAll(newRects)
                    invalidate()
                }
            }
        }
    }

    private fun getLabel(index: Int): String {
        return when(dataType) {
            0 -> labels[index]
            // Shows the day only for index 0 and then every fifth entry; a 30-entry list is
            // labelled at indexes 0, 4, 9, 14, 19, 24 and 29.
            1 -> if(index == 0 || (index+1) % 5 == 0) sleepData[index].day.toString() else ""
            2 -> {
                sleepData[index].month.toString()
            }
            else -> ""
        }
    }

    private fun updateOnLayout() {
        // A zero width means the view has not been measured and the bars would have no space, so
        // the listener defers the computation to the first layout pass and removes itself so that
        // it runs once.
        if (measuredWidth != 0) {
            computeChartRects()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    computeChartRects()
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending background computation once the view leaves the window.
        refreshJob?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // Exceptions thrown while drawing are caught and printed, leaving any remaining bars
            // of this frame undrawn.
            for ((index, rectList) in chartRects.withIndex()) {
                for (rect in rectList) {
                    fillPaint.color = rect.color
                    canvas.drawRect(rect.rect, fillPaint)
                }
                val label = getLabel(index)
                if (!TextUtils.isEmpty(label)) {
                    // Every segment of a bar shares the same horizontal extent, so the first
                    // segment's centre also centres the label.
                    canvas.drawText(
                        label,
                        rectList[0].rect.centerX() - textPaint.measureText(label) / 2,
                        (measuredHeight - paddingBottom).toFloat(),
                        textPaint
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setData(newData: List<SleepEvalEntity>, type: Int) {
        dataType = type
        sleepData.clear()
        sleepData.addAll(newData)
        // The message runs updateOnLayout on the main looper; repeated calls each queue one, and
        // each recomputation cancels the one before it.
        handler.sendEmptyMessage(0)
    }

    /**
     * One filled rectangle of a bar, in view pixels, with the colour onDraw paints it in.
     */
    private inner class ChartSegment(val rect: RectF, val color: Int)
}
