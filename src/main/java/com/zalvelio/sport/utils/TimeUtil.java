package com.zalvelio.sport.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a date pattern, in the phone's time zone.
 */
public final class TimeUtil {
    /** Day keys that sort in date order as strings, e.g. 2024-03-09. */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeUtil() {
    }

    public static String getDate2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
