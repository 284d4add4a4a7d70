/*
 * Holds six int parts of one moment, year through second, set once and read only through getters,
 * so an instance never changes.
 */
package app.entity;

/**
 * A date and time of day as the watch takes it in its password-verify packet.
 */
public class DateTime {
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;

    /**
     * Nothing is checked or normalised, so a month of 13 or a second of 60 is stored and returned
     * as given.
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
