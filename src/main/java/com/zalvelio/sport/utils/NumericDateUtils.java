/*
 * Static helpers that round a Double half-up at a fixed scale and turn a millisecond timestamp
 * into a Date.
 */
package com.zalvelio.sport.utils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class NumericDateUtils {
    public static double roundDouble(Double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString makes 2.675 round to 2.68 at scale 2; null rounds as 0.0.
        BigDecimal b = value==null?new BigDecimal("0.0"):new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Date toDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.getTime();
    }
}
