package cn.zalvelio.www.ble.util;

import java.util.Calendar;

import app.util2.ByteUtils;

/**
 * The earliest day a sync takes from the watch, as a yyMMdd string that the syncers compare
 * with the watch's days: one year before today. Older days, and days from a watch whose clock
 * was never set, are skipped.
 */
public class DayUtil {

    private static final int SYNC_DAYS = 365;

    public static String getMinSyncDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -SYNC_DAYS);
        return ByteUtils.yyMMddFormat().format(calendar.getTime());
    }
}
