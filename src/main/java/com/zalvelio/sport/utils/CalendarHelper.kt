/*
 * Adds an event with a ten-minute alert reminder to the device calendar through the calendar
 * content provider. addEvent first calls queryCalendarId to pick a calendar, then inserts the
 * event row, then inserts a reminder row tied to the new event id. The calendar read and write
 * permissions must be granted at runtime first.
 */
package com.zalvelio.sport.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import java.io.IOException
import java.util.Calendar

object CalendarHelper {


    /**
     * 查询用户的日历，如果不存在就返回-1，如果存在，则返回第一个日历的id
     */
    @JvmStatic
    @Throws(IOException::class)
    fun queryCalendarId(context: Context): Int {
        // -1 remains when the cursor is null or empty, which addEvent treats as no calendar.
        var calId = -1
        val cursor: Cursor? = context.contentResolver
                .query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)
        cursor?.use {
            if (it.count > 0) {
                // Only the first row is read, so with several calendars the event goes into
                // whichever one the provider lists first.
                it.moveToFirst()
                calId = it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            }
        }
        return calId
    }

    /**
     * 使用Calendar向日历插入一条事件
     */
    @JvmStatic
    @Throws(IOException::class)
    fun addEvent(context: Context, title: String, description: String, beginTime: Long, location: String? = null): Boolean {
        // 获取要操作的日历账户的id
        val calId = queryCalendarId(context)
        if (calId < 0) return false

        // 准备好各种数据，需要在ContentValues中设置
        // 1、设置基本数据
        val values = ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            if (location != null) put(CalendarContract.Events.EVENT_LOCATION, location)
            // 设置事件插入的账户
            put(CalendarContract.Events.CALENDAR_ID, calId)
            // 保存日程的开始结束时间，结束时间为开始后6小时
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = beginTime
            val startTime: Long = calendar.time.time
            // End is start plus 21,600,000 ms (6 h); e.g. a start of 1,000,000 gives an end of
            // 22,600,000. The Calendar round-trip leaves both values unchanged.
            calendar.timeInMillis = beginTime + 6 * 60 * 60 * 1000
            val endTime: Long = calendar.time.time
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DTEND, endTime)
            // 设置开启提醒
            put(CalendarContract.Events.HAS_ALARM, 1)
            // 设置事件时区
            put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
        }
        // 2、向事件表中插入一条数据
        val contentResolver = context.contentResolver
        // 拿到将数据插入后的uri
        val uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return false
        // 拿到插入事件的id
        val eventId = ContentUris.parseId(uri)

        // 3、准备好提醒数据
        val reminderValues = ContentValues()
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId)
        reminderValues.put(CalendarContract.Reminders.MINUTES, 10)   // 提前10分钟提醒
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)

        // 4、向提醒表中插入一条数据
        return contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues) != null
    }


}
