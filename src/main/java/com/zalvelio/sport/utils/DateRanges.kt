/*
 * Extension helpers that split the span between two dates into nested lists of digit-string
 * labels, namely hours per day, days per month, days per week and months per year. Counting
 * functions for months, weeks and years pair with listing functions over the same unit. Most of
 * them accept the two dates in either order by taking the earlier and the later one. The calendars
 * built with Locale.FRANCE take that locale's first day of the week.
 */
package com.zalvelio.sport.utils

import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min


/**
 * Zero-pads month and day labels to two characters: 7 gives "07", and 12 stays "12".
 */
fun Int.twoDigits(): String {
    return if (this < 10) {
        "0$this"
    } else {
        this.toString()
    }
}

fun Date.getHourlyTimeSlots(date: Date): List<List<String>> {
    val calendar = Calendar.getInstance(Locale.FRANCE)
    calendar.time = this
    val fromTime = calendar.timeInMillis //起始时间
    calendar.time = date
    val endTime = calendar.timeInMillis //结束时间
    val formater = SimpleDateFormat("yyyyMMdd HH:mm", Locale.US)
    val result = mutableListOf<List<String>>()
    val from = min(fromTime, endTime)
    val to = max(fromTime, endTime)
    // Whole days between the two instants. With the inclusive loop below, a span of 47 hours gives
    // count 1 and two lists of 24 hourly labels each.
    val count = (to - from) / HOUR_TIME / 24
    for (d in 0..count) {
        // Each day starts from the receiver's own time of day rather than midnight. It then steps
        // forward in fixed 3,600,000 ms hours, so the labels follow elapsed time, not wall-clock
        // hours.
        calendar.timeInMillis = fromTime + d * HOUR_TIME * 24
        val list = mutableListOf<String>()
        for (i in 0 until 24) {
            val dateString = formater.format(calendar.time)
            list.add(dateString)
            calendar.timeInMillis = calendar.timeInMillis + HOUR_TIME
        }
        result.add(list)
    }
    return result
}

fun Date.getMonthCount(date: Date): Int {
    val cal = Calendar.getInstance()
    if (this.time < date.time) {
        cal.time = this
    } else {
        cal.time = date
    }
    val fromYear: Int = cal.get(Calendar.YEAR)
    val fromMonth: Int = cal.get(Calendar.MONTH) + 1
    if (this.time < date.time) {
        cal.time = date
    } else {
        cal.time = this
    }
    val toYear = cal.get(Calendar.YEAR)
    val toMonth: Int = cal.get(Calendar.MONTH) + 1
    // Inclusive month count: from month 11 of one year to month 2 of the next gives 1 * 12 + 2 -
    // 11 + 1 = 4, and two dates in the same month give 1.
    val result = abs(toYear - fromYear) * 12 + toMonth - fromMonth + 1
    EZLog.d("date :" + this + " , other: " + date +" , result :"+result)
    return result
}

fun Date.getDailyDatesByMonth(date: Date): List<List<String>> {
    val cal = Calendar.getInstance()
    if (this.time < date.time) {
        cal.time = this
    } else {
        cal.time = date
    }
    val fromYear: Int = cal.get(Calendar.YEAR)
    val fromMonth: Int = cal.get(Calendar.MONTH) + 1
    if (this.time < date.time) {
        cal.time = date
    } else {
        cal.time = this
    }
    val toYear = cal.get(Calendar.YEAR)
    val toMonth: Int = cal.get(Calendar.MONTH) + 1
    val res = mutableListOf<List<String>>()
    // Only the first and last years are clipped to the range, and the years in between contribute
    // all twelve months. Each month's list holds yyyyMMdd labels for days 1 through
    // DateUtils.getMonthLastDay(y, m), with m 1-based.
    for (y in fromYear..toYear) {
        val sm = if (y == fromYear) {
            fromMonth
        } else {
            1
        }
        val em = if (y == toYear) {
            toMonth
        } else {
            12
        }
        for (m in sm..em) {
            val list = mutableListOf<String>()
            val monthDay = DateUtils.getMonthLastDay(y, m)
            for (d in 1..monthDay) {
                list.add(y.toString() + m.twoDigits() + d.twoDigits())
            }
            res.add(list)
        }
    }
    return res
}

fun Date.getWeekCount(date: Date): Int {
    val cal = Calendar.getInstance(Locale.FRANCE)
    val formater = DateUtils.getFormater("yyyyMMdd")
    // Formatting and reparsing with the day-only pattern drops the time of day before the move to
    // the first day of the week, so both values are week starts at the same clock time.
    cal.time = formater.parse(formater.format(this))
    cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
    val fromTime: Long = cal.timeInMillis    // 某周的第一天
    cal.time = formater.parse(formater.format(date))
    cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
    val endTime: Long = cal.timeInMillis
    EZLog.d("date  thisTime: " +fromTime+" , otherTime :"+ endTime)
    // Adding half a week before the integer division rounds to the nearest week, which absorbs an
    // hour of daylight-saving shift. Week starts two weeks apart minus one hour give (2w - 1h +
    // 0.5w) / 1w = 2, plus 1 = 3 weeks, counted inclusively.
    val result = ((abs(fromTime - endTime) + TWOEEK_TIME / 2) / TWOEEK_TIME + 1).toInt()
    EZLog.d("date :" + this + " , other: " + date +" , result :"+result)
    return result
}

fun Date.getDaysByWeek(date: Date): List<List<String>> {
    val cal = Calendar.getInstance(Locale.FRANCE)
    cal.time = this
    // Unlike getWeekCount, the time of day is kept here, so every week start shares the receiver's
    // clock time.
    cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
    val fromTime: Long = cal.timeInMillis
    cal.time = date
    cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
    val endTime: Long = cal.timeInMillis
    val formater = SimpleDateFormat("yyyyMMdd", Locale.US)
    val result = mutableListOf<List<String>>()
    val from = min(fromTime, endTime)
    val to = max(fromTime, endTime)
    // bound half a week past the last week start, so time of day and daylight-saving shifts still reach it
    val endTemp = to + TWOEEK_TIME / 2
    var dayCount = from
    while (dayCount <= endTemp) {
        cal.timeInMillis = dayCount
        cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
        val list = mutableListOf<String>()
        // Seven yyyyMMdd labels, produced by setting DAY_OF_WEEK to firstDayOfWeek plus 0 to 6
        // within the week that cal currently sits in.
        for (n in 0 until 7) {
            cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek + n
            val dateString = formater.format(cal.time)
            list.add(dateString)
        }
        result.add(list)
        // The inner loop moved cal, so it is reset to this week's start before one calendar week
        // is added.
        cal.timeInMillis = dayCount
        cal.add(Calendar.WEEK_OF_YEAR, 1)
        dayCount = cal.timeInMillis
    }
    return result
}

fun Date.getYearCount(date: Date): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    val startYear: Int = cal.get(Calendar.YEAR)
    cal.time = date
    val endYear = cal.get(Calendar.YEAR)
    // Inclusive count of calendar years: years Y and Y + 2 give 3, in either order.
    val result = abs(endYear - startYear) + 1
    EZLog.d("date :" + this + " , other: " + date +" , result :"+result)
    return result
}

fun Date.getMonthDatesByYear(date: Date): List<List<String>> {
    val cal = Calendar.getInstance()
    if (this.time < date.time) {
        cal.time = this
    } else {
        cal.time = date
    }
    val fromYear: Int = cal.get(Calendar.YEAR)
    if (this.time < date.time) {
        cal.time = date
    } else {
        cal.time = this
    }
    val toYear = cal.get(Calendar.YEAR)
    val res = mutableListOf<List<String>>()
    // Every year gets all twelve yyyyMM labels, whatever months the two dates fall in.
    for (y in fromYear..toYear) {
        val list = mutableListOf<String>()
        for (m in 1..12) {
            list.add(y.toString() + m.twoDigits())
        }
        res.add(list)
    }
    return res
}

/**
 * One hour in milliseconds: 3,600,000.
 */
val HOUR_TIME: Long = 3600 * 1000.toLong()
/**
 * Seven days of HOUR_TIME, which is 604,800,000 ms; the week functions divide by it and step by
 * it.
 */
val TWOEEK_TIME: Long = 7 * 24 * HOUR_TIME
