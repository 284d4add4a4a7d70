/*
 * Builds a relative label for a millisecond timestamp from the given context's strings. Matching
 * days of the current month get a today or tomorrow prefix with a time, and everything else gets a
 * full date-time pattern.
 */
package com.zalvelio.sport.utils

import android.content.Context
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeLabelFormatter {

    fun formatRelativeDateTime(
        context: Context,
        time: Long,
        formatTime: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.US),
        formatDateTime: SimpleDateFormat = SimpleDateFormat(ResourceUtil.getString(context, R.string.com_time_format) + " HH:mm", Locale.US)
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

        return if (currentYear == year && currentMonth == month) {
            // A difference of 0 takes com_today, and 1 (the stored day is one before today) takes
            // com_tomorrow. Negative differences, other days and other months all use
            // formatDateTime.
            when (currentDay - day) {
                0 -> ResourceUtil.getString(context, R.string.com_today) + " " + formatTime.format(date)
                1 -> ResourceUtil.getString(context, R.string.com_tomorrow) + " " + formatTime.format(date)
                else -> formatDateTime.format(date)
            }
        } else {
            formatDateTime.format(date)
        }
    }
}
