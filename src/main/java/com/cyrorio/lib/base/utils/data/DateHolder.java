package com.cyrorio.lib.base.utils.data;

import java.io.Serializable;

/**
 * One day of a date range: its year, month and day as text, and the day as "yyyyMMdd".
 */
public class DateHolder implements Serializable {
    public String year;
    public String month;
    public String day;
    public String date;

    /** True when both stand for the same day. */
    public boolean compareTo(DateHolder other) {
        return other != null && (date == null ? other.date == null : date.equals(other.date));
    }
}
