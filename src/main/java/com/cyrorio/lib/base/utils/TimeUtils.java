/*
 * Converts second counts and epoch-millisecond timestamps into display strings, parses date
 * strings back into milliseconds, and reads the device clocks. The three second-splitting methods
 * use the same division chain and stop at 99 hours. Each formatter builds a new SimpleDateFormat
 * per call using the device's default time zone. The date builders pick a layout from the default
 * locale's language code (zh, en, de or a fallback), append the clock part from timeStampToTime,
 * and turn any exception into an empty string.
 */
package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyrorio.lib.base.R;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Wall-clock milliseconds since the Unix epoch; it jumps when the device time is changed, so
     * it suits timestamps rather than measuring intervals.
     */
    public static long getPhoneTime() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot, including deep sleep; it only moves forward, so it suits elapsed
     * intervals but does not carry across reboots.
     */
    public static long getStartupTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 秒转为"时分秒"字符串
     * eg: 1小时25分50秒 - 1时25分50秒
     */
    public static String secToTime(int second) {
        // Zero or less returns "00:00". Otherwise minutes are computed first: 125 s gives 2 min 5
        // s, "2分5秒". From 360000 s (100 h) upward the fixed "99:59:59" is returned. Otherwise 5150
        // s gives 85 min, hour 1, minute 25, second 5150-3600-1500 = 50, so "1时25分50秒".
        int hour = -1;
        int minute = -1;
        String timeStr = null;
        if (second <= 0)
            return "00:00";
        else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒";
                return timeStr;
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeStr =unitFormat(hour)+"时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
            }
        }
        return timeStr;
    }

    /**
     * Both branches give the plain decimal digits with no padding, so 5 becomes "5" and 12 becomes
     * "12"; unitFormatTwoDigits is the zero-padded variant.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 秒转为 HH:mm:ss 或 mm:ss 字符串
     * eg: 1小时25分50秒 - 01:25:50
     */
    public static String secToClockTime(int second) {
        // Same splitting as secToTime but with zero-padded clock fields: 125 s gives "02:05" and
        // 5150 s gives "01:25:50". Zero or less gives "----", and anything past 99 hours gives
        // "99:59:59", so the hour field stays at two digits.
        int hour = -1;
        int minute = -1;
        String timeStr = null;
        if (second <= 0)
            return "----";
        else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeStr = unitFormatTwoDigits(minute) + ":" + unitFormatTwoDigits(second);
                return timeStr;
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeStr = unitFormatTwoDigits(hour) + ":" + unitFormatTwoDigits(minute) + ":" + unitFormatTwoDigits(second);
            }
        }
        return timeStr;
    }

    /**
     * Only 0 through 9 get a leading zero; values of 10 or more and negative values stay plain, so
     * -3 stays "-3".
     */
    public static String unitFormatTwoDigits(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 秒转为时间
     * eg: 1小时25分50秒- [1,25,50]
     */
    public static List<Integer> secToTimeLst(int second) {
        // The list length shows the range: empty for zero or less, [minutes, seconds] under an
        // hour (125 gives [2, 5]), and [hours, minutes, seconds] otherwise (5150 gives [1, 25,
        // 50]), capped at [99, 59, 59]. Callers must check the size before indexing.
        int hour = -1;
        int minute = -1;
        List<Integer> timeLst = new ArrayList<>();
        if (second <= 0)
            return timeLst;
        else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeLst.add(minute);
                timeLst.add(second);
                return timeLst;
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    timeLst.add(99);
                    timeLst.add(59);
                    timeLst.add(59);
                    return timeLst;
                }

                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeLst.add(hour);
                timeLst.add(minute);
                timeLst.add(second);
                return timeLst;
            }
        }
    }

    public static String stampToDate(long date) {
        // Each stamp formatter creates its own SimpleDateFormat with the default locale and time
        // zone, so threads share no formatter state and the output follows the device's current
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return format.format(new Date(date));
    }

    public static String stampToDay(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        return format.format(new Date(date));
    }

    public static String stampToHourMinute(long date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(date));
    }

    public static String stampToMonthDay(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date(date));
    }

    public static String stampToMonthDayTime(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(date));
    }


    public static String formatMin(int min, Context context) {
        // Under an hour, the raw minute count goes to R.string.min. Otherwise the hours and the
        // remainder are zero-padded for R.string.text_sleep_time_format; 95 gives "01" and "35".
        int hour = min / 60;
        int out = min % 60;
        if (hour == 0)
            return context.getString(R.string.min, min) ;
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String outStr = out < 10 ? "0" + out : out + "";
        return context.getString(R.string.text_sleep_time_format,hourStr,outStr) ;
    }

    public static String formatMin(int min) {
        // Hours do not wrap at 24, and fields are padded only below 10, so 95 gives "01:35" and
        // 1500 gives "25:00".
        int hour = min / 60;
        int out = min % 60;
        return (hour < 10 ? "0" + hour : hour + "") + ":" + (out < 10 ? "0" + out : out + "");
    }


    /**
     * 得到当前时区偏移分钟值
     */
    public static int getTimeZoneMin() {
        // The raw offset leaves out daylight saving, so this is the zone's standard offset even
        // during summer time; UTC+8 gives 28800000 / 60000 = 480.
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset() / 60000;
    }

    /**
     * 日月年转转日期字符串
     */
    public static String dayMonthYear(int day, int month, int year) {
        try {
            StringBuffer sb = new StringBuffer();
            DateFormatSymbols symbols = DateFormatSymbols.getInstance();
            String[] array = symbols.getShortMonths();
            // month is 1-based here, and the lookup runs before any language branch. A month of 0
            // or less throws, and the catch then returns "".
            String mon = array[month - 1];
            // The layout depends only on the language code. A day or year of 0 or less is left out
            // in every layout, so day 5, month 3, year 0 in English gives "Mar 5".
            String lang = Locale.getDefault().getLanguage();
            if (lang.equals("zh")) {
                //yyyy年MMMdd日
                if (year > 0) {
                    sb.append(year);
                    sb.append("年");
                }
                if (month > 0)
                    sb.append(mon);
                if (day > 0) {
                    sb.append(day);
                    sb.append("日");
                }
            } else if (lang.equals("en")) {
                //MMM dd yyyy
                sb.append(mon);
                if (day > 0) {
                    sb.append(" ");
                    sb.append(day);
                }

                if (year > 0) {
                    sb.append(" ");
                    sb.append(year);
                }

            } else if (lang.equals("de")) {
                //dd. MMM yyyy
                if (day > 0) {
                    sb.append(day);
                    sb.append(".");
                    sb.append(" ");
                }

                sb.append(mon);

                if (year > 0) {
                    sb.append(" ");
                    sb.append(year);
                }
            } else {
                //dd MMM yyyy
                if (day > 0) {
                    sb.append(day);
                    sb.append(" ");
                }

                sb.append(mon);

                if (year > 0) {
                    sb.append(" ");
                    sb.append(year);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 日期转换成毫秒
     *
     * @param pattern  yyyy-MM-dd
     */
    public static long string2Millis(String datetime, String pattern) {
        try {
            // Parsing uses the default locale and time zone, so one string maps to different
            // instants in different zones. Only ParseException is mapped to -1; a null string or
            // an invalid pattern throws to the caller.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = format.parse(datetime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 日期转换
     */
    public static String timeStampToDateTime(long timestamp, boolean showMonth, String timeFormat) {
        try {
            String lang = Locale.getDefault().getLanguage();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            int month = calendar.get(Calendar.MONTH);
            Date d = new Date(timestamp);
            DateFormatSymbols symbols = DateFormatSymbols.getInstance();
            String[] array = symbols.getShortMonths();
            // Calendar.MONTH is 0-based, so it indexes the short-month array directly, unlike
            // dayMonthYear, which subtracts 1.
            String mon = array[month];
            // The pattern dd with Locale.US always gives two ASCII digits, such as "05", whatever
            // the device language.
            SimpleDateFormat format = new SimpleDateFormat("dd", Locale.US);
            //TODO 是不是要使用当地语言
            String day = format.format(d);
            StringBuffer sb = new StringBuffer();
            if (lang.equals("zh")) {
                //MMMdd日
                if (showMonth) {
                    sb.append(mon);
                }
                sb.append(day);
                sb.append("日");
            } else if (lang.equals("en")) {
                //MMM dd
                sb.append(mon);
                sb.append(" ");
                sb.append(day);
            } else if (lang.equals("de")) {
                //dd. MMM
                sb.append(day);
                sb.append(".");
                sb.append(" ");
                sb.append(mon);
            } else {
                //dd MMM
                sb.append(day);
                sb.append(" ");
                sb.append(mon);
            }
            // The space is added under the same condition in which timeStampToTime returns text,
            // so an empty format leaves no trailing space. An invalid format throws there, and the
            // catch returns "".
            if (!TextUtils.isEmpty(timeFormat)) {
                sb.append(" ");
            }
            sb.append(timeStampToTime(timestamp, timeFormat));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 日期转换
     */
    public static String timeStampToDateTime(long timestamp, boolean showMonth, boolean showYear, String timeFormat) {
        try {
            // Same layouts as the three-argument overload, plus the Calendar year when showYear is
            // set: before the month with 年 in zh, and at the end elsewhere.
            String lang = Locale.getDefault().getLanguage();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            Date d = new Date(timestamp);
            DateFormatSymbols symbols = DateFormatSymbols.getInstance();
            String[] array = symbols.getShortMonths();
            String mon = array[month];
            SimpleDateFormat format = new SimpleDateFormat("dd", Locale.US);
            //TODO 是不是要使用当地语言
            String day = format.format(d);
            StringBuffer sb = new StringBuffer();
            if (lang.equals("zh")) {
                //yyyy年MMMdd日
                if (showYear) {
                    sb.append(year);
                    sb.append("年");
                }
                if (showMonth) {
                    sb.append(mon);
                }
                sb.append(day);
                sb.append("日");
            } else if (lang.equals("en")) {
                //MMM dd yyyy
                sb.append(mon);
                sb.append(" ");
                sb.append(day);
                if (showYear) {
                    sb.append(" ");
                    sb.append(year);
                }
            } else if (lang.equals("de")) {
                //dd. MMM yyyy
                sb.append(day);
                sb.append(".");
                sb.append(" ");
                sb.append(mon);
                if (showYear) {
                    sb.append(" ");
                    sb.append(year);
                }
            } else {
                //dd MMM yyyy
                sb.append(day);
                sb.append(" ");
                sb.append(mon);
                if (showYear) {
                    sb.append(" ");
                    sb.append(year);
                }
            }
            if (!TextUtils.isEmpty(timeFormat)) {
                sb.append(" ");
            }
            sb.append(timeStampToTime(timestamp, timeFormat));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取年月
    public static String timeStampToDateTimeYM(long timestamp) {
        String rtString = "";
        try {
            String lang = Locale.getDefault().getLanguage();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            Date d = new Date(timestamp);
            DateFormatSymbols symbols = DateFormatSymbols.getInstance();
            String[] array = symbols.getShortMonths();
            String mon = array[month];
            SimpleDateFormat format = new SimpleDateFormat("dd", Locale.US);
            //TODO 是不是要使用当地语言
            String day = format.format(d);
            StringBuffer sb = new StringBuffer();
            // There are only two layouts here: year, 年 and month for zh, and month name then year
            // for every other language.
            if (lang.equals("zh")) {
                //yyyy年MMM
                sb.append(year);
                sb.append("年");
                sb.append(mon);
            } else {
                //MMM yyyy
                sb.append(mon);
                sb.append(" ");
                sb.append(year);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtString;
    }

    /**
     * 时间转换
     *
     * @param timeFormat HH:mm:ss a
     */
    public static String timeStampToTime(long timestamp, String timeFormat) {
        // Locale.US keeps AM/PM markers in English; the default time zone still applies. The long
        // is boxed to a Number, which DateFormat.format reads as epoch milliseconds. A null or
        // empty format returns "".
        if (!TextUtils.isEmpty(timeFormat)) {
            SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.US);
            return format.format(timestamp);
        }
        return "";
    }



}
