/*
 * Formats sport values for display and derives some values from others: weekday digit strings
 * become localized names, and seconds become minute'second" or hh:mm:ss text. It also turns pace
 * into speed as 3600 divided by pace, computes a weighted intensity score and gives a target heart
 * rate. Four min-sec formatters share one static StringBuilder and clear it at the start of each
 * call. Most of them return "---" for zero or for values past their upper bound. Weekday names
 * come from app resources, and heart-rate inputs come from the cached user profile.
 */
package com.zalvelio.sport.utils;

import android.text.TextUtils;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

public class SportFormatter {
    /**
     * Used by formatMinSec, formatPaceLimited, formatDurationParts and formatPaceCapped. Each
     * clears it first, and toString() returns a separate String, so results from earlier calls are
     * not changed.
     */
    private static StringBuilder builder = new StringBuilder();

    //转换星期显示
    public static String formatWeekdays(String weekdays, String begStr) {
        // weekdays holds digits 1..7, one per day. "1234567" and "0" both return begStr unchanged.
        // Example: "135" with begStr "Repeat" gives "Repeat", a newline, then three day names
        // separated by spaces. A null weekdays throws, and a non-digit character throws
        // NumberFormatException.
        if(!weekdays.equals("1234567") && !weekdays.equals("0")) {
            StringBuilder strBuilder = new StringBuilder(begStr + (TextUtils.isEmpty(begStr) ? "" : "\n"));
            for (int i = 0; i < weekdays.length(); i++) {
                int weekday = Integer.parseInt("" + weekdays.charAt(i));
                String weekdayStr = getWeekdayName(weekday);
                strBuilder.append(weekdayStr);
                if (i < weekdays.length() - 1) {
                    int weekdayNext = Integer.parseInt("" + weekdays.charAt(i+1));
                    String weekdayNextStr = getWeekdayName(weekdayNext);
                    // The space is added only when the next digit maps to a name. Digits outside
                    // 1..7 map to "" and so add neither text nor spacing.
                    if(!TextUtils.isEmpty(weekdayNextStr)) {
                        strBuilder.append(" ");
                    }
                }
            }
            return strBuilder.toString();
        }
        else {
            return begStr;
        }
    }

    /**
     * Example: pace 300 gives 3600/300 = 12. A zero pace divides to float Infinity, which
     * clampSeconds turns into 0.
     */
    public static int paceToSpeedInt(float pace) {
        // 配速转成速度
        return clampSeconds(3600 / pace);
    }

    /**
     * Truncates toward zero and turns anything above 3600 into 0. For example, 3600.9 becomes 0,
     * while 3600 stays 3600.
     */
    public static int clampSeconds(float value) {
        int result =  (int) value;
        if (value > 3600) {
            result = 0;
        }
        return result;
    }

    /**
     * Example: 125.7 gives {2, 5}; the fraction of a second is dropped.
     */
    public static int[] splitMinutesSeconds(float totalSeconds) {
        int minutes =(int)(totalSeconds / 60);
        int seconds = (int)(totalSeconds % 60);
        return new int[]{minutes, seconds};
    }

    /** The same text for a whole-second pace, as the Kotlin screens pass it. */
    public static String formatPace(int pace) {
        return formatPace((float) pace);
    }

    public static String formatPace(float pace) {
        // 配速
        return formatMinSec(pace, true, true);
    }

    /**
     * Example: 305 gives 5'05". The flags enable "---" for 0 and for values over 3600. With
     * enableHourCheck off, 4000 gives 66'40", because minutes are never folded into hours.
     */
    public static String formatMinSec(float pace, boolean nonZeroCheck, boolean enableHourCheck) {
        // 配速
        if ((nonZeroCheck && pace == 0) || (enableHourCheck && pace > 3600)) {
            return "---";
        }
        builder.setLength(0);

        int minute = (int) (pace / 60);
        builder.append(minute);
        int second = (int) (pace % 60);
        builder.append("'");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        builder.append("\"");

        return builder.toString();
    }

    /**
     * Gives the same text as formatPace, but the upper cutoff is 1800, so 1801 already yields
     * "---".
     */
    public static String formatPaceLimited(float pace) {
        // 配速
        if (pace == 0 || pace > 1800) {
            return "---";
        }
        builder.setLength(0);

        int minute = (int) (pace / 60);
        builder.append(minute);
        int second = (int) (pace % 60);
        builder.append("'");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        builder.append("\"");

        return builder.toString();
    }

    /** The same text for an int duration, as the Kotlin screens pass it. */
    public static String formatDuration(int duration) {
        return formatDuration((long) duration);
    }

    public static String formatDuration(long duration) {
        return formatDurationParts(duration, true, true);
    }

    /**
     * Matches formatMinSec for whole seconds, splitting the long by integer division; for example,
     * 61 gives 1'01".
     */
    public static String formatDurationParts(long duration, boolean nonZeroCheck, boolean enableHourCheck) {
        // 配速
        if ((nonZeroCheck && duration == 0) || (enableHourCheck && duration > 3600)) {
            return "---";
        }
        builder.setLength(0);

        int minute = (int) (duration / 60);
        builder.append(minute);
        int second = (int) (duration % 60);
        builder.append("'");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        builder.append("\"");

        return builder.toString();
    }

    public static String formatPaceCapped(float pace) {
        // 配速
        if (pace == 0 || pace > 3600) {
            return "---";
        }
        builder.setLength(0);

        int minute = (int) (pace / 60);
        builder.append(minute);
        int second = (int) (pace % 60);
        builder.append("'");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        builder.append("\"");

        return builder.toString();
    }

    //显示时间
    public static String formatHms(int time) {
        // The hour part is always included; for example, 65 gives 00:01:05.
        return formatHmsOptional(true, time);
    }

    /** The same text for a long duration, as the ranking list passes it. */
    public static String formatHmsOptional(boolean prevZero, long time) {
        return formatHmsOptional(prevZero, (int) time);
    }

    /**
     * Splits seconds into hours, minutes below 60 and seconds below 60, each padded to at least
     * two digits. Example: 3725 gives 01:02:05. With prevZero false, 125 gives 02:05, while 3725
     * still shows its hour. Hours are not capped, so 360000 gives 100:00:00.
     */
    public static String formatHmsOptional(boolean prevZero, int time) {
        // 时间格式化
        int mHour;
        int mMinute;
        int mSecond;
        mHour = time / 3600;
        mMinute = time / 60 % 60;
        mSecond = time % 60;

        StringBuilder stringBuilder = new StringBuilder();
        // 小时
        if (prevZero || mHour > 0) {
            if (mHour < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(mHour);
            stringBuilder.append(":");
        }

        // 分钟
        if (mMinute < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(mMinute);
        stringBuilder.append(":");

        // 秒
        if (mSecond < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(mSecond);

        return stringBuilder.toString();
    }

    /**
     * Uses the stored average speed unless it is null or 0. In that case it falls back to 3600
     * divided by the average pace, and a null pace gives speed 0. Example: avgPace 360 gives 10.
     */
    public static String formatAvgSpeed(SportMovementEntity item) {
        // 平均速度，无则由配速换算
        float avgSpeed = item.getAvgSpeed() == null || item.getAvgSpeed() == 0
                ? paceToSpeed(orDefault(item.getAvgPace(), 0)) : item.getAvgSpeed();
        return NumberUtils.formatKeepOneNumber(avgSpeed);
    }


    /**
     * Uses the same fallback rule as formatAvgSpeed, but both branches first go through
     * NumberUtils conversions: the pace before it becomes a speed, and the stored speed directly.
     */
    public static String formatAvgSpeedOrPace(SportMovementEntity item) {
        // 平均速度或配速
        EZLog.d("xyz speed AvgSpeed:"+item.getAvgSpeed());
        float avgSpeed = item.getAvgSpeed() == null || item.getAvgSpeed() == 0
                ? paceToSpeed(NumberUtils.kmPaceToInPaceWithInt(orDefault(item.getAvgPace(), 0)))
                : NumberUtils.kmSpeedToInSpeedWithFloat(item.getAvgSpeed());

        return NumberUtils.formatKeepOneNumber(avgSpeed);
    }


    private static int orDefault(Integer object, int defaultValue) {
        return object != null ? object : defaultValue;
    }

    public static float paceToSpeed(float pace) {
        // Checks for a zero pace so the result is 0 rather than float Infinity; 300 gives 12.
        if (pace == 0) {
            return 0;
        }
        return 3600.f / pace;
    }

    /**
     * Adds a speed term, target and actual heart-rate terms, an incline penalty, a weight term and
     * 30, then divides by 360. When target is 0, defaults of 165 and 65 are used and actual is
     * ignored. Example: speed 10, target 0, incline 0 and weight 60 give (43.7 - 247.5 + 162.5 +
     * 50.4 + 30) / 360 ≈ 0.109.
     */
    public static float computeIntensity(float speed, float target, float actual, float incline, float weight) {
        double run = speed * 4.37;
        double userTarget = (target == 0 ? 165 : target) * 1.5;
        double userActual = (target == 0 ? 65 : actual) * 2.5;
        float zwd = -incline * 4;
        double mxd = weight * 0.84;
        float value = (float) (run - userTarget + userActual + zwd + mxd + 30);
        float intensity = value / 360;

        // The negated test also catches NaN, so any result that is not positive becomes 0.5.
        if (!(intensity > 0)) {
            return 0.5f;
        }
        return intensity;
    }
    /**
     * @param weekday 星期
     * @return 输出映射字符串
     */
    public static String getWeekdayName(int weekday) {
        switch (weekday) {
            case 1: return LibApplication.getResString(R.string.Monday);
            case 2: return LibApplication.getResString(R.string.Tuesday);
            case 3: return LibApplication.getResString(R.string.Wednesday);
            case 4: return LibApplication.getResString(R.string.Thursday);
            case 5: return LibApplication.getResString(R.string.Friday);
            case 6: return LibApplication.getResString(R.string.Saturday);
            case 7: return LibApplication.getResString(R.string.Sunday);
            // Anything outside 1..7, including 0, maps to "", and formatWeekdays depends on that
            // to skip spacing.
            default: return "";
        }
    }

    /**
     * 获取合适的目标心率：静息心率+（最大心率-静息心率）*0.65
     *
     * @return 目标心率
     */
    public static int getTargetHeartRate() {

        int restHr;

        int maxHr= UserCacheManager.getInstance().getUserInfo() == null ? 193 : UserCacheManager.getInstance().getUserInfo().getHr().getMaxHr();

        if(UserCacheManager.getInstance().getUserInfo() == null){
            restHr = 66;
        }else {
            restHr = UserCacheManager.getInstance().getUserInfo().getHr().getRestHr();
        }

        // Without cached user info, max is 193 and rest is 66: 66 + 127 × 0.65 = 148.55, truncated
        // to 148.
        int targetHr=(int)(restHr+(maxHr-restHr)* 0.65f);

        return targetHr;
    }
}
