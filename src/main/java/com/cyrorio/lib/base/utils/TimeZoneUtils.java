package com.cyrorio.lib.base.utils;

import java.text.DateFormat;
import java.util.TimeZone;

/**
 * Time zones given as whole hours from UTC.
 */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /** Sets the format's zone to UTC plus the given hours (8 gives GMT+08:00). */
    public static void setTimeZone(DateFormat format, int hours) {
        String id = String.format(java.util.Locale.US, "GMT%s%02d:00", hours < 0 ? "-" : "+", Math.abs(hours));
        format.setTimeZone(TimeZone.getTimeZone(id));
    }
}
