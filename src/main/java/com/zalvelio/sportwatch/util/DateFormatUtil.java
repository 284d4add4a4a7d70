/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat, building a new
 * formatter on each call.
 */
package com.zalvelio.sportwatch.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * 将时间戳按指定格式转成string
     */
    public static String formatDate(long mills, String pre) {
        Date date = new Date(mills);
        SimpleDateFormat sdf = new SimpleDateFormat(pre, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 根据时间字符串+时间格式，转换成时间戳
     */
    public static long parseDateToMillis(String date, String dateFormat){
        // Uses the default locale and time zone. If parsing fails, the current time from the Date
        // created below is returned instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date bbdate = new Date();
        try {
            bbdate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bbdate.getTime();
    }


    /**
     * 时间字符串是否符合指定格式
     */
    public static boolean isValidDate(String format, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Non-lenient, so out-of-range fields such as a month of 13 fail. parse may still stop
        // before the end of the text, so with pattern "HH:mm" the text "12:30abc" counts as valid.
        sdf.setLenient(false);
        try {
            sdf.parse(date);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }
}
