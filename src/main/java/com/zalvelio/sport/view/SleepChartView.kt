/*
 * Draws a sleep chart: filled step-shaped blocks for each run of one sleep stage, a red heart-rate
 * polyline over them, heart-rate labels on the left and five time labels along the bottom.
 * setSleepData copies both lists and sends a message to a main-looper handler, which waits for the
 * first layout if the view has no width yet. It then builds the paths in a coroutine and stores
 * them in pathList, pathLineList and touchRectList, which onDraw and performClick read. A tap
 * stores the ACTION_UP point, and performClick hit-tests it against the stage bounds, selects that
 * block and reports its range to rangeListener.
 */
package com.zalvelio.sport.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max

class SleepChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One item per sample; the list index is the x position, and sleepState picks the block height
     * and colour.
     */
    private val dataList = mutableListOf<SleepDataItem>()
    /**
     * Heart-rate strings parallel to the samples; blank entries are turned into "0" before
     * parsing.
     */
    private val dataHrList = mutableListOf<String>()
    /**
     * Filled stage blocks, one per run of equal sleepState; their order matches touchRectList and
     * selectedIndex.
     */
    private val pathList = mutableListOf<SleepPathSegment>()
    /**
     * Pieces of the heart-rate polyline; a new piece starts after a gap of more than 20 samples
     * without a positive value.
     */
    private val pathLineList = mutableListOf<SleepPathSegment>()
    /**
     * Bounds of each pathList block, in the same order, used by performClick for hit-testing.
     */
    private val touchRectList = mutableListOf<RectF>()

    private val brush = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Gutter for the y-axis labels; computeSleepPaths narrows it to 50 px when hrMax is 30.
     */
    private var leftPadding = resources.getDimensionPixelSize(R.dimen.dp40)
    private var rightPadding = 50
    private var topPadding = 50
    private var bottomPadding = 50

    private val redColor = ContextCompat.getColor(context, R.color.red_hr)
    private var lightSleepColor = ContextCompat.getColor(context, R.color.sleep_light)
    private var deepSleepColor = ContextCompat.getColor(context, R.color.sleep_deep)
    private var runningSleepColor = ContextCompat.getColor(context, R.color.sleep_wakeup)
    private var eyeSleepColor = ContextCompat.getColor(context, R.color.sleep_eye)
    /**
     * Top of the y-axis, recomputed from the data as the maximum rounded down to tens plus 30,
     * e.g. 87 gives 80 + 30 = 110.
     */
    private var hrMax = 220
    private val lineStrokeWidth = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()

    /**
     * Messages are handled on the main looper, so the path computation always starts on the UI
     * thread whatever thread called setSleepData.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            computeWhenLaidOut()
        }
    }

    init {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = lineStrokeWidth
        textPaint.color = getThemeColor(R.attr.ezon_text_gray)
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        // Registering a listener makes the view clickable, so a tap reaches performClick, where
        // the real hit-testing happens.
        this.setOnClickListener(this::ignoreClick)
    }

    private fun ignoreClick(view: View) {}

    /**
     * Stage to highlight; setting the current value again toggles it back to 0 (set 2 twice gives
     * 0), and any selection is cleared.
     */
    var lightSleepState: Int = 0
        set(value) {
            selectedIndex = -1
            field = if (field == value) 0 else value
            postInvalidate()
        }

    /**
     * Stage 1 is deep, 2 light, 4 eye and 0 white; every other value, including 3, uses the
     * wake-up colour.
     */
    private fun getSleepStateColor(sleepState: Int): Int {
        return when (sleepState) {
            1 -> deepSleepColor
            2 -> lightSleepColor
            0 -> Color.WHITE
            4 -> eyeSleepColor
            else -> runningSleepColor
        }
    }

    /**
     * Height in px of each stage's step above midY: deep 30, light 60, eye 90, wake 120, others 0.
     */
    private fun getSleepStateOffset(sleepState: Int): Int {
        return when (sleepState) {
            1 -> 30
            2 -> 60
            3 -> 120
            4 -> 90
            else -> 0
        }
    }

    /**
     * Without a measured width the positions below would collapse, so the work is deferred to the
     * next global layout; the listener removes itself so it runs once.
     */
    private fun computeWhenLaidOut() {
        if (measuredWidth == 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    computeSleepPaths()
                }
            })
        } else {
            computeSleepPaths()
        }
    }

    // 在后台计算心率曲线和睡眠阶段的路径
    private fun computeSleepPaths() {
        // An empty sample list leaves the previous paths in place.
        if (dataList.size > 0) {

            //心率列表是否都为空
            var isAllEmpty = true
            //初始化数据
            dataHrList.forEachIndexed { index, hr ->
                if (hr != "") {
                    isAllEmpty = false
                } else {
                    // Blanks become "0" so the toInt calls below can parse them; isAllEmpty is
                    // only logged.
                    dataHrList[index] = "0"
                }
            }
            println("dev 睡眠 心率列表是否全为空标识:$isAllEmpty")

            // A computation still pending from an earlier setSleepData is cancelled before the
            // shared lists are rebuilt.
            computeJob?.cancel()

            // The block runs on the main dispatcher, so the lists are changed on the same thread
            // that onDraw reads them from.
            computeJob = GlobalScope.launch(Dispatchers.Main) {
                pathList.clear()
                pathLineList.clear()

                // ======== 睡眠曲线 ========

                if (dataHrList.size > 0) {
                    // The comparison uses the parsed value but returns the original string.
                    val maxHrValue = dataHrList.maxByOrNull { it.toInt() }
                    val minHrValue = dataHrList.minByOrNull { it.toInt() }
                    println("dev 睡眠 最大心率:$maxHrValue,最小心率:$minHrValue")
                    if (maxHrValue != null) {
                        if (maxHrValue != "") {
                            this@SleepChartView.hrMax = maxHrValue.toInt() / 10 * 10 + 30
                            println("dev 睡眠 max:$hrMax,value:${maxHrValue.toInt()}")
                        }
                    }
                    // hrMax is 30 only when the largest heart rate is below 10, in practice all
                    // zeros.
                    if (hrMax == 30) {
                        leftPadding = 50
                    } else {
                        leftPadding = resources.getDimensionPixelSize(R.dimen.dp40)
                    }

                    val availableWidth = measuredWidth - leftPadding - rightPadding - paddingLeft - paddingRight
                    val availableHeight = measuredHeight - topPadding - bottomPadding - paddingTop - paddingBottom
                    // Pixels per beat, so a value equal to hrMax lands at the top padding and 0 at
                    // the bottom.
                    val unit = availableHeight.toFloat() / hrMax
                    // Dividing by at least 30 keeps short lists from stretching: 10 samples fill
                    // only the first third of the width.
                    val stepX = availableWidth.toFloat() / max(dataHrList.size, 30)
                    var building = Path()
                    var lastDrawIdx = 0
                    var started = 0
                    for ((index, item) in dataHrList.withIndex()) {
                        val drawX = index * stepX + (leftPadding + paddingLeft)
                        val drawY = (topPadding + paddingTop) + ((hrMax - item.toInt()) * unit)
                        // Zero readings are skipped, so they leave gaps rather than dropping the
                        // line to the baseline.
                        if (item.toInt() > 0) {
                            // The finished piece is stored and a fresh Path begins at this point
                            // with moveTo.
                            if (index - lastDrawIdx > 20 && started != 0) {//中断连续的心率
                                println("dev 睡眠 心率点超过20分钟不连续 ----")
                                pathLineList.add(SleepPathSegment(building, 0, index, item.toInt()))
                                building = Path()
                                started = 0
                            }
                            if (started == 0) {
                                building.moveTo(drawX, drawY)
                                started = 1
                            } else {
                                building.lineTo(drawX, drawY)
                            }
                            lastDrawIdx = index
                        }
                        // The last sample always stores the current piece, even when it has no
                        // points.
                        if (index == dataHrList.size - 1) {
                            println("dev 睡眠 pathLineList.add path")
                            pathLineList.add(SleepPathSegment(building, 0, index, item.toInt()))
                        }
                    }
                    println("dev 睡眠 pathLineList postInvalidate --- after ---")
                }

                // ======== 睡眠曲线 over ========


                // ======== 睡眠阶段 ========

                if (hrMax == 30) {
                    leftPadding = 50
                }
                // The stage blocks use dataList's size for stepX, so they line up with the
                // heart-rate curve only when both lists have equal length.
                val availableWidth = measuredWidth - leftPadding - rightPadding - paddingLeft - paddingRight
                val availableHeight = measuredHeight - topPadding - bottomPadding - paddingTop - paddingBottom
                val unit = availableHeight.toFloat() / hrMax
                val stepX = availableWidth.toFloat() / max(dataList.size, 30)
                var building = Path()
                val temp = Path()
                var drawStart = false
                // Baseline for the steps: middle of the plot plus 180 px; e.g. a 400 px plot with
                // top padding 50 gives 430, so a deep block reaches up to 400.
                var midY = (availableHeight / 2 + topPadding + paddingTop).toFloat() + 180
                var firstDrawIdx = 0
                for ((index, item) in dataList.withIndex()) {
                    val iX = index + 1
                    val drawX = leftPadding + paddingLeft + (index * stepX)
                    val drawY = topPadding + paddingTop + (hrMax - item.heartValue * unit)
                    val drawY2 = getSleepStateOffset(item.sleepState)
                    // The first sample opens a block at the bottom edge and rises to its stage's
                    // height; with a single sample no block is ever closed or added.
                    if (!drawStart) {
                        building.moveTo(drawX, measuredHeight - bottomPadding - paddingBottom.toFloat())
                        building.lineTo(drawX, midY - drawY2)
                        drawStart = true
                    } else if (index != dataList.size - 1) {
                        // On a state change the block closes at this x and a new one starts at the
                        // same x at the next stage's height, so neighbours share an edge.
                        if (dataList[iX].sleepState != item.sleepState) {
                            building.lineTo(drawX, midY - drawY2)
                            building.lineTo(drawX, measuredHeight - bottomPadding - paddingBottom.toFloat())
                            building.close()
                            pathList.add(SleepPathSegment(building, firstDrawIdx, index, item.sleepState))
                            // The next block starts where this one ended: states [1,1,2,2] give
                            // blocks (0..1, state 1) and (1..3, state 2).
                            firstDrawIdx = index
                            building = Path()
                            building.moveTo(drawX, measuredHeight - bottomPadding - paddingBottom.toFloat())
                            building.lineTo(drawX, midY - getSleepStateOffset(dataList[iX].sleepState))
                        } else {
                            building.lineTo(drawX, midY - drawY2)
                        }
                    } else {
                        // The last sample closes the final block down to the bottom edge.
                        building.lineTo(drawX, midY - drawY2)//方波
                        building.lineTo(drawX, measuredHeight - bottomPadding - paddingBottom.toFloat())
                        building.close()
                        pathList.add(SleepPathSegment(building, firstDrawIdx, index, item.sleepState))
                        firstDrawIdx = index
                    }
                }
                // Bounds come from computeBounds with exact set to false, rebuilt in pathList
                // order so indices match.
                touchRectList.clear()
                touchRectList.addAll(pathList.map {
                    val rect = RectF()
                    it.path.computeBounds(rect, false)
                    rect
                })
                postInvalidate()
            }

            // ======== 睡眠阶段 over ========
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending computation once the view leaves the window.
        computeJob?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            pathList.forEachIndexed { index, it ->
                brush.color = it.color
                // Blocks are fully opaque when selected or when their colour matches the
                // highlighted stage, otherwise drawn at alpha 160.
                brush.alpha = if (it.color == getSleepStateColor(lightSleepState) || selectedIndex == index) 255 else 160
                canvas.drawPath(it.path, brush)
            }

            pathLineList.forEach {
                strokePaint.color = redColor
                strokePaint.strokeWidth = lineStrokeWidth * 1
                canvas.drawPath(it.path, strokePaint)
            }

            // Axis labels 0, half and max are centred in the left gutter and are shown only when
            // the data gave a real maximum.
            if (hrMax > 30) {
                canvas.drawText("0", (leftPadding + paddingLeft - textPaint.measureText("0")) / 2, measuredHeight - bottomPadding - paddingBottom.toFloat(), textPaint)
                canvas.drawText("${hrMax / 2}", (leftPadding + paddingLeft - textPaint.measureText("${hrMax / 2}")) / 2, (measuredHeight - topPadding - paddingTop - bottomPadding - paddingBottom) / 2 + topPadding + paddingTop - TypeFaceUtils.getFontHeight(textPaint) / 2f, textPaint)
                canvas.drawText("$hrMax", (leftPadding + paddingLeft - textPaint.measureText("$hrMax")) / 2, (topPadding + paddingTop).toFloat(), textPaint)
            }

            // Five time labels: start left-aligned at the plot's left edge, three centred at each
            // quarter, end right-aligned at the right edge.
            val timeSpace = (measuredWidth - leftPadding - rightPadding - paddingRight - paddingLeft) / 4

            // The labels sit below the plot's bottom edge, one font height down less 5 px.
            canvas.drawText(startTime, (leftPadding + paddingLeft).toFloat(), measuredHeight - bottomPadding - paddingBottom + TypeFaceUtils.getFontHeight(textPaint) - 5f, textPaint)
            canvas.drawText(showTimeOne, (leftPadding + paddingLeft + timeSpace).toFloat() - textPaint.measureText(showTimeOne) / 2f, measuredHeight - bottomPadding - paddingBottom + TypeFaceUtils.getFontHeight(textPaint) - 5f, textPaint)
            canvas.drawText(showTimeTwo, (leftPadding + paddingLeft + timeSpace * 2).toFloat() - textPaint.measureText(showTimeTwo) / 2f, measuredHeight - bottomPadding - paddingBottom + TypeFaceUtils.getFontHeight(textPaint) - 5f, textPaint)
            canvas.drawText(showTimeThree, (leftPadding + paddingLeft + timeSpace * 3).toFloat() - textPaint.measureText(showTimeThree) / 2f, measuredHeight - bottomPadding - paddingBottom + TypeFaceUtils.getFontHeight(textPaint) - 5f, textPaint)
            canvas.drawText(endTime, (measuredWidth - rightPadding - paddingRight).toFloat() - textPaint.measureText(endTime), measuredHeight - bottomPadding - paddingBottom + TypeFaceUtils.getFontHeight(textPaint) - 5f, textPaint)

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * For stage blocks the two ints are the first and last sample indices and the colour follows
     * the stage; heart-rate pieces store 0, the end index and the heart value, and their colour is
     * not used.
     */
    private inner class SleepPathSegment(val path: Path, val startSeconds: Int, val endSeconds: Int, val sleepState: Int, val color: Int = getSleepStateColor(sleepState)) {
    }

    private var computeJob: Job? = null

    private var touchX = 0f
    private var touchY = 0f
    private var selectedIndex: Int = -1

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the release point is kept, and performClick uses it when the tap completes.
        if (event.action == MotionEvent.ACTION_UP) {
            touchX = event.x
            touchY = event.y
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Every block containing the point is handled; on a shared edge the later block ends up
        // selected and the listener fires for each.
        touchRectList.forEachIndexed { index, rectF ->
            if (rectF.contains(touchX, touchY)) {
                // The setter clears selectedIndex, so the new selection must be assigned after it.
                lightSleepState = 0
                selectedIndex = index
                postInvalidate()

                val startSeconds = pathList[selectedIndex].startSeconds
                val endSeconds = pathList[selectedIndex].endSeconds
                // Reports the block's sample range and stage to the listener.
                rangeListener?.onRange(startSeconds, endSeconds, pathList[selectedIndex].sleepState)
            }
        }
        return super.performClick()
    }

    var rangeListener: SleepRangeListener? = null

    /**
     * Label texts drawn as given; changing them does not redraw the view by itself.
     */
    var startTime: String = ""
    var endTime: String = ""
    var showTimeOne: String = ""
    var showTimeTwo: String = ""
    var showTimeThree: String = ""

    /**
     * Replaces both data sets and queues a full recomputation; heart-rate entries must be empty or
     * integer strings.
     */
    fun setSleepData(sleepData: List<SleepDataItem>, hrData: List<String>) {
        dataList.clear()
        dataList.addAll(sleepData)
        dataHrList.clear()
        dataHrList.addAll(hrData)
        mHandler.sendEmptyMessage(0)
    }

}
