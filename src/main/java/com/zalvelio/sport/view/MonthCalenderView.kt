/*
 * Builds a vertical month grid with a header of seven labels and up to six rows of seven day
 * cells, all sized from the screen width. The init block, setProgressList and setYearMonth each
 * rebuild the whole grid with removeAllViews, then addWeekHeader, then bindMonth on currentMonth.
 * In-month cells for which today.isNextDate is false get a DayProgressView filled from
 * progressList. Clicking any in-month cell writes the shared selectedDay and notifies the
 * DayClickListener. selectedDay survives rebuilds and is clamped to the shown month, and
 * selectedProgressView points at the one checked progress view, if any.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.app.getThemeColorResId
import com.zalvelio.sport.archmvvm.entity.DayDataProgress
import com.zalvelio.sport.archmvvm.entity.DayValue
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

class MonthCalenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val weekTextSize = R.dimen.dp14
    private val weekTextColor = getThemeColorResId(R.attr.ezon_title_text_color)
    private val dayTextSize = R.dimen.dp12
    private val dayTextColor = getThemeColorResId(R.attr.ezon_text_gray)
    /**
     * Holds the per-day progress entries; createWeekRow looks up each cell's entry here by date,
     * so it must be filled before bindMonth runs.
     */
    private val progressList = mutableListOf<DayDataProgress>()
    private val dividerSize = resources.getDimensionPixelSize(R.dimen.dp1)
    private val gridMargin = resources.getDimensionPixelSize(R.dimen.dp30)
    private val sidePadding = gridMargin / 2
    /**
     * Width of one cell. Side padding takes gridMargin in total and the six gaps take one divider
     * each, so seven cells fill the rest of the screen width.
     */
    private val cellSize = (DeviceUtils.getScreenWidth(context) - gridMargin - dividerSize * 6) / 7f
    private val dotParams = FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp5),
            resources.getDimensionPixelSize(R.dimen.dp5)).apply { gravity = Gravity.END }
    private val spacerParams = LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp5), 1f)
    private val dividerParams = LayoutParams(LayoutParams.MATCH_PARENT, dividerSize)
    private val rowParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    /**
     * Seven header labels, indexed 0..6 to match the grid columns, which start at the calendar's
     * first day of week.
     */
    private val weekNames = arrayOf(
            LibApplication.getResString(R.string.text_week_sun),
            LibApplication.getResString(R.string.com_gen_text447),
            LibApplication.getResString(R.string.text_week_tue),
            LibApplication.getResString(R.string.com_gen_text448),
            LibApplication.getResString(R.string.com_gen_text449),
            LibApplication.getResString(R.string.com_gen_text450),
            LibApplication.getResString(R.string.com_gen_text451))

    private var dayClickListener: DayClickListener? = null
    private val weekHeader = LinearLayout(context)
    /**
     * selectedDay and today are created by two separate calls, so copyFrom on selectedDay never
     * changes today.
     */
    private val selectedDay = createToday()
    private val today: DayValue = createToday()
    /**
     * Held as "yyyy-MM"; bindMonth appends "-01" to parse it, so setYearMonth must keep this
     * format.
     */
    private var currentMonth = DateUtils.getFormater("yyyy-MM").format(Date())
    /**
     * Set while a row is built if its cell matches selectedDay, and replaced on clicks. It is null
     * when nothing is checked or a future day was clicked.
     */
    private var selectedProgressView: DayProgressView? = null

    init {
        orientation = LinearLayout.VERTICAL
        rebuildViews()
    }

    private fun bindMonth(data: String) {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        try {
            if (!TextUtils.isEmpty(data))
                // Moves the calendar to the first day of the month, so DAY_OF_WEEK below gives the
                // weekday that the month starts on.
                calendar.timeInMillis =
                    (DateUtils.getFormater("yyyy-MM-dd").parse("$data-01") ?: Date()).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val maxDay = DateUtils.getMonthLastDay(year, month)

        // Clamps the kept selection to the month's length and, for the current month, to today.
        // For example, a selection of 31 becomes 28 in a 28-day month. In the current month with
        // today being the 10th, it becomes 10.
        val day = if (year == today.year && month == today.month) {
            selectedDay.day.coerceAtMost(today.day.coerceAtMost(maxDay))
        } else {
            selectedDay.day.coerceAtMost(maxDay)
        }
        selectedDay.copyFrom(year, month, day)
        // DAY_OF_WEEK runs 1..7 from Sunday, so this gives the number of blank leading cells,
        // 0..6. For example, a month starting on Wednesday (4) leaves 3 blanks.
        val startDayInWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        EZLog.d("MonthCalenderView bindMonth data : $data , maxDay :$maxDay  selectDay :$selectedDay")
        // Six rows of 7 cover the worst case of 6 blanks plus 31 days, which is 37 cells. Rows
        // with no days are returned GONE and get no divider.
        for (i in 0..5) {
            val rowView = createWeekRow(year, month, i, startDayInWeek, maxDay)
            addView(rowView, rowParams)
            if (rowView.visibility == VISIBLE)
                addView(View(context), dividerParams)
        }
    }

    private fun rebuildViews() {
        setPadding(sidePadding, 0, sidePadding, 0)
        // Every child must be removed first, because weekHeader is reused and adding it while it
        // still has a parent would throw.
        removeAllViews()
        addWeekHeader()
        bindMonth(currentMonth)
    }

    private fun addWeekHeader() {
        // The labels are built only once, and later rebuilds just re-attach the same header.
        if (weekHeader.childCount == 0) {
            val lp1 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f)
            val lp2 = LayoutParams(dividerSize, resources.getDimensionPixelSize(R.dimen.dp5))
            weekHeader.setPadding(0, sidePadding, 0, sidePadding)
            weekHeader.removeAllViews()
            for (i in 0..6) {
                val weekNameView = TextView(context)
                weekNameView.paint.isFakeBoldText = true
                weekNameView.textSizeDimen = weekTextSize
                weekNameView.textColorResource = weekTextColor
                weekNameView.text = weekNames[i]
                weekNameView.gravity = Gravity.CENTER
                weekHeader.addView(weekNameView, lp1)
                if (i != 6) {
                    weekHeader.addView(View(context), lp2)
                }
            }
        }
        // The header is always the first child, so the week rows follow it in the vertical order.
        addView(weekHeader, rowParams)
    }

    /**
     * Builds one week row. Cell index i + index*7 maps to day index - firstDayInWeek + 1, so cells
     * before day 1 or after maxDay give out-of-range numbers.
     */
    private fun createWeekRow(year: Int, month: Int, index: Int, firstDayInWeek: Int, maxDay: Int): LinearLayout {
        val rowView = LinearLayout(context)
        val params = LayoutParams(cellSize.toInt(), cellSize.toInt())
        // The row is kept when its first or last cell lies in [firstDayInWeek, firstDayInWeek +
        // maxDay). For example, with 3 blanks and 31 days, row 4 (cells 28..34) is visible, while
        // row 5 (cells 35..41) is GONE.
        val dayMin = index * 7
        val dayMax = dayMin + 6
        //整行没有天数
        if (!(firstDayInWeek <= dayMin && dayMin < firstDayInWeek + maxDay) && !(firstDayInWeek <= dayMax && dayMax < firstDayInWeek + maxDay)) {
            rowView.visibility = GONE
            return rowView
        }

        for (i in 0..6) {
            val itemIndex = i + index * 7
            val day = itemIndex - firstDayInWeek + 1
            val itemView = FrameLayout(context)
            val dayTextView = TextView(context)
            dayTextView.paint.isFakeBoldText = true
            dayTextView.textSizeDimen = dayTextSize
            dayTextView.textColorResource = dayTextColor
            dayTextView.text = day.toString()
            dayTextView.gravity = Gravity.CENTER
            // Out-of-month cells stay in the row with INVISIBLE text, so they still take space and
            // keep the columns aligned.
            if (firstDayInWeek <= itemIndex && itemIndex < firstDayInWeek + maxDay) {
                dayTextView.visibility = VISIBLE
                // 添加进度条
                if (!today.isNextDate(year, month, day)) {
                    // Built for days that today.isNextDate rejects. The one matching selectedDay
                    // starts checked and becomes selectedProgressView.
                    val dayProgress = DayProgressView(context)
                    val isToday = selectedDay.isThisDay(year, month, day)
                    dayProgress.setState(isToday, true)
                    progressList.firstOrNull { it.dayValue.isThisDay(year, month, day) }?.apply {
                        dayProgress.setDataProgress(dataProgress)
                    }
                    if (isToday) {
                        selectedProgressView = dayProgress
                    }
                    itemView.addView(dayProgress, params)
                    itemView.setOnClickListener {
                        selectProgressView(dayProgress)
                        selectedDay.copyFrom(year, month, day)
                        dayClickListener?.onDayClick(year, month, day)
                    }
                } else {
                    // 未来日期无事件，不显示进度条
                    itemView.setOnClickListener {
                        selectedProgressView?.setChecked(false)
                        selectedProgressView = null
                        selectedDay.copyFrom(year, month, day)
                        dayClickListener?.onDayClick(year, month, day)
                    }
                }
            } else {
                // No click listener is set here, so cells outside the month do nothing when
                // tapped.
                dayTextView.visibility = INVISIBLE
            }
            // The dot is added before the text, so in the FrameLayout the day number draws on top
            // of it.
            if (today.isThisDay(year, month, day)) {
                // 添加小红点
                val dotView = View(context)
                dotView.setBackgroundResource(R.drawable.bg_red_point)
                itemView.addView(dotView, dotParams)
            }
            // The shared params give the text and the row cell the same square size. The spacers
            // between cells take any leftover width by weight.
            itemView.addView(dayTextView, params)
            rowView.addView(itemView, params)
            if (i != 6) {
                rowView.addView(View(context), spacerParams)
            }
        }
        return rowView
    }

    private fun createToday(): DayValue {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH) + 1
        val day = c.get(Calendar.DAY_OF_MONTH)
        return DayValue(year, month, day)
    }

    /**
     * Keeps at most one checked view by unchecking the old one before checking and storing the new
     * one.
     */
    private fun selectProgressView(dayProgressView: DayProgressView) {
        selectedProgressView?.setChecked(false)
        dayProgressView.setChecked(true)
        selectedProgressView = dayProgressView
    }

    /**
     * Replaces all progress data and rebuilds the grid. The selection is kept through selectedDay,
     * not through the old views.
     */
    fun setProgressList(data: List<DayDataProgress>) {
        progressList.clear()
        progressList.addAll(data)
        removeAllViews()
        addWeekHeader()
        bindMonth(currentMonth)
    }

    fun setYearMonth(year: Int, month: Int) {
        // Zero-pads the month, so for example 3 gives "2024-03", the form bindMonth parses.
        currentMonth = "$year-${if (month < 10) "0$month" else "$month"}"
        removeAllViews()
        addWeekHeader()
        bindMonth(currentMonth)
        // Reports the day after bindMonth has clamped it. For example, moving from a selected 31
        // into a 30-day month reports 30.
        dayClickListener?.onDayClick(year, month, selectedDay.day)
    }

    fun setOnDayClickListener(listener: DayClickListener?) {
        this.dayClickListener = listener
    }
}
