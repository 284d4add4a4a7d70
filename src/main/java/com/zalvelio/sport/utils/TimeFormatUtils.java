/*
 * Formats millisecond timestamps as strings and reads their hour of day, all in the device's
 * default time zone and locale.
 */
package com.zalvelio.sport.utils;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
	/**
	 * Resolved from a string resource when the class loads, so LibApplication must be able to
	 * serve resources before this class is first used.
	 */
	public static final String ymdFormat = LibApplication.getResString(R.string.text_ymd_format);
	
	/**
     * Get the date hours.
     * @param timestamp timestamp in milliseconds
     * */
    public static int getHourOfDay(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The hour is on the 24-hour clock, 0 to 23.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 将时间戳转指定的字符串时间格式
     *
     * @param timestamp
     * @param format
     */
    public static String formatTimestamp(long timestamp,String format) {
    	Date date = new Date(timestamp);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }
}
