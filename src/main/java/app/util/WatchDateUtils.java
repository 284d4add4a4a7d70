package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import device.data.TimeData;

/**
 * Dates as the watch handlers write them: "yyyy-MM-dd", with an optional time after it
 * ("yyyy-MM-dd-HH:mm" or "yyyy-MM-dd HH:mm:ss"). Day offsets count from today in the phone's zone.
 */
public class WatchDateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private WatchDateUtils() {
    }

    private static SimpleDateFormat strict(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format;
    }

    private static boolean matches(String text, String pattern) {
        if (text == null || text.length() != pattern.length()) {
            return false;
        }
        try {
            strict(pattern).parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** True when the text starts with a real calendar day, "yyyy-MM-dd". */
    public static boolean isValidDate(String text) {
        return text != null && text.length() >= 10 && matches(text.substring(0, 10), DAY_PATTERN);
    }

    public static boolean isValidDate(TimeData time) {
        return isValidDate(time.formatDate());
    }

    /** True for a real day and time of the form "yyyy-MM-dd-HH:mm". */
    public static boolean isValidTime(String text) {
        return matches(text, "yyyy-MM-dd-HH:mm");
    }

    public static boolean isValidTime(TimeData time) {
        return isValidTime(time.formatDateHourMinute()) && time.getSecond() >= 0 && time.getSecond() < 60;
    }

    /** True for a real day and time of the form "yyyy-MM-dd HH:mm:ss". */
    public static boolean isValidDateTime(String text) {
        return matches(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** Today shifted by the given number of days, as "yyyy-MM-dd". */
    public static String dateForOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return strict(DAY_PATTERN).format(calendar.getTime());
    }

    public static String getDateByOffset(int days) {
        return dateForOffset(days);
    }

    public static String toDateString(int days) {
        return dateForOffset(days);
    }

    public static String today() {
        return dateForOffset(0);
    }

    public static String currentDate() {
        return today();
    }

    public static String yesterday() {
        return dateForOffset(-1);
    }

    public static String dayBeforeYesterday() {
        return dateForOffset(-2);
    }

    /** A "yyyy-MM-dd" day shifted by the given number of days. */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return strict(DAY_PATTERN).format(calendar.getTime());
    }

    /** Whole days from the first "yyyy-MM-dd" day to the second: positive when the second is later. */
    public static int daysBetween(String from, String to) {
        long diff = parseDay(to).getTime() - parseDay(from).getTime();
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static Date parseDay(String date) {
        try {
            return strict(DAY_PATTERN).parse(date.substring(0, 10));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + date, e);
        }
    }

    /** The year, month and day of a "yyyy-MM-dd" text, at 00:00. */
    public static TimeData parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(date));
        return new TimeData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    }

    public static TimeData parseTime(String date) {
        return parseDate(date);
    }

    public static TimeData parseTimeData(String date) {
        return parseDate(date);
    }

    public static TimeData toTimeData(String date) {
        return parseDate(date);
    }
}
