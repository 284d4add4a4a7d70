/*
 * Turns a millisecond timestamp into a display label relative to the device's current day.
 * Matching days of the current month get a localized today or tomorrow prefix plus the caller's
 * time format, and everything else goes through the library timestamp format.
 */
package com.zalvelio.sport.utils

import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateLabelFormatter {

    fun formatRelativeDateTime(
        time: Long,
        defaultDateFormatter: SimpleDateFormat,
        timeFormatter: SimpleDateFormat
    ): String {
        val today = Calendar.getInstance()
        val currentYear = today.get(Calendar.YEAR)
        val currentMonth = today.get(Calendar.MONTH) + 1
        val currentDay = today.get(Calendar.DAY_OF_MONTH)

        val selectedDateCal = Calendar.getInstance().apply {
            timeInMillis = time
        }
        val year = selectedDateCal.get(Calendar.YEAR)
        val month = selectedDateCal.get(Calendar.MONTH) + 1
        val day = selectedDateCal.get(Calendar.DAY_OF_MONTH)

        val date = Date(time)

        // Days are compared only within the same year and month, so the last day of the previous
        // month never gets a prefix. Example: today is day 15 and time falls on day 14 at 09:30,
        // so the difference is 1 and the label is com_tomorrow plus the timeFormatter output.
        return if (currentYear == year && currentMonth == month) {
            when (currentDay - day) {
                0 -> LibApplication.application.getString(R.string.com_today) + " " + timeFormatter.format(date)
                1 -> LibApplication.application.getString(R.string.com_tomorrow) + " " + timeFormatter.format(date)
                else -> TimeUtils.timeStampToDateTime(time, true, "HH:mm")
            }
        } else {
            TimeUtils.timeStampToDateTime(time, true, "HH:mm")
        }
    }
}
