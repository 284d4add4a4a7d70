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
}
