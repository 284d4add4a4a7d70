/*
 * Mutable date-time value with public year-to-second fields, plus static helpers that read the
 * device clock. The formatting methods build on one another: formatDate, formatTime and
 * formatHourMinute pad each field to two digits through padTwoDigits, and the combined formats
 * join those pieces with a hyphen or a space. A year of 0 counts as unset and is replaced by the
 * current year when formatting. getTotalMinutes ignores the date entirely, and
 * HrvOriginData.compareTo sorts on it. Fields are not range-checked, so any int stored is
 * formatted as given.
 */
package device.data;

import android.text.format.Time;

import java.util.Calendar;

public class TimeData {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public TimeData() {

    }

    /**
     * Year, month, day and second stay 0, so formatDate yields the current year followed by
     * -00-00.
     */
    public TimeData(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public TimeData(int month, int day, int hour, int minute) {
        // Fills in the current calendar year, making this the same as the five-argument
        // constructor called with that year.
        this(Calendar.getInstance().get(Calendar.YEAR), month, day, hour, minute);
    }

    public TimeData(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }


    public TimeData(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public static int currentHour() {
        // Each helper makes a new Time and reads the clock separately. Calling currentHour and
        // then currentMinute across an hour change can therefore pair values from different
        // moments.
        Time t = new Time();
        t.setToNow();
        return t.hour;
    }

    public static int currentMinute() {
        Time t = new Time();
        t.setToNow();
        return t.minute;
    }

    public static int currentYear() {
        Time t = new Time();
        t.setToNow();
        return t.year;
    }

    public static String padTwoDigits(int n) {
        String nstr = n + "";
        // Values below 10 gain a leading zero, so 5 becomes 05. 12 and 100 stay as they are, and
        // -5 stays -5 because it is already two characters long.
        return nstr.length() < 2 ? ("0" + nstr) : nstr;
    }

    public String formatHourMinute() {
        return padTwoDigits(getHour()) +
                ":" + padTwoDigits(getMinute());
    }

    public String formatTime() {
        return padTwoDigits(getHour()) +
                ":" + padTwoDigits(getMinute()) +
                ":" + padTwoDigits(getSecond());
    }

    public String formatMonthDay() {
        return padTwoDigits(getMonth()) +
                "-" + padTwoDigits(getDay());
    }

    public String formatDateTime() {
        // Date and time are joined with a hyphen, giving a form such as YYYY-03-07-09:05:00;
        // formatDateTimeSpaced uses a space instead.
        return formatDate() + "-" + formatTime();
    }

    public String formatDateHourMinute() {
        return (formatDate() + "-" + formatHourMinute());
    }

    public String formatDateTimeSpaced() {
        return formatDate() + " " + formatTime();
    }

    public String formatDate() {
        // A stored year of 0 is replaced by the current calendar year, so only month and day come
        // from this object in that case.
        int year = getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : getYear();
        return year + "-" + formatMonthDay();
    }

    public int getDay() {
        return day;
    }

    /**
     * 获取当前的总分钟数量
     */
    public int getTotalMinutes() {
        // For example, 13:45 gives 13*60+45 = 825; date and second are not counted.
        return hour * 60 + minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public int getYear() {
        return year;
    }

    public void updateToNow() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12, matching what
        // formatMonthDay prints.
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.hour = c.get(Calendar.HOUR_OF_DAY);
        this.minute = c.get(Calendar.MINUTE);
        this.second = c.get(Calendar.SECOND);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "TimeData [" + formatDateTimeSpaced() + "]";
    }

}
