/*
 * Holds a mutable date with a 1-based month, compares it with other dates field by field, and
 * steps it a month forward or back.
 */
package com.zalvelio.sport.archmvvm.entity

import java.util.Calendar

data class DayValue(var year: Int, var month: Int, var day: Int) {

    fun copyFrom(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    /**
     * True when the following month is not after today's month, e.g. month 12 of year Y becomes
     * month 1 of Y+1 before comparing.
     */
    fun hasNextMonth(): Boolean {
        val cal = Calendar.getInstance()
        val fYear = cal.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so add 1 to match this class's months.
        val fMonth = cal.get(Calendar.MONTH) + 1
        var cYear = year
        var cMonth = month + 1
        if (cMonth == 13) {
            cYear++
            cMonth = 1
        }
        if (cYear > fYear) {
            return false
        }
        if (cYear == fYear && cMonth > fMonth)
            return false
        return true
    }

    /**
     * Description: 指定日期是否晚于本日期
     */
    fun isNextDate(y: Int, m: Int, d: Int): Boolean {
        if (y > year) {
            return true
        } else if (y == year) {
            if (m > this.month) {
                return true
            } else if (m == this.month) {
                if (d > this.day) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 是否本身
     */
    fun isThisDay(y: Int, m: Int, d: Int): Boolean {
        return y == year && m == this.month && d == this.day
    }


    /**
     * With overThisMonth false, does nothing when the next month would pass today's month; day is
     * never changed or clamped.
     */
    fun nextMonth(overThisMonth: Boolean = true) {
        if (!overThisMonth && !hasNextMonth())
            return

        month += 1
        if (month == 13) {
            month = 1
            year += 1
        }
    }

    fun preMonth() {
        month -= 1
        if (month == 0) {
            month = 12
            year -= 1
        }
    }
}
