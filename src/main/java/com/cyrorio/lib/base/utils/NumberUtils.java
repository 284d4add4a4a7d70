package com.cyrorio.lib.base.utils;

import com.zalvelio.protocbuf.entity.Movement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Number parsing, rounding to a number of decimals (half up, '.' as separator) and the
 * metric/imperial conversions of the sport screens. Distances come in metres, paces in seconds
 * per kilometre and speeds in km/h.
 */
public final class NumberUtils {
    private static final double METRES_PER_MILE = 1609.344;
    private static final double KM_PER_MILE = 1.609344;
    private static final double FEET_PER_METRE = 3.2808399;
    private static final double CM_PER_INCH = 2.54;
    private static final double LB_PER_KG = 2.2046226;
    private static final Pattern HEX_LETTERS = Pattern.compile("^[A-Fa-f]+$");
    private static final Pattern NOT_DIGIT = Pattern.compile("[^0-9]");

    private NumberUtils() {
    }

    /** value rounded half up to this many decimals, as text. */
    private static String round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    private static float roundFloat(double value, int decimals) {
        return Float.parseFloat(round(value, decimals));
    }

    // ---- parsing: text that is no number gives 0 (or the default given) ----

    public static int getInt(String text) {
        return getInt(text, 0);
    }

    /** The number in the text, or def when it holds none. */
    public static int getInt(String text, int def) {
        if (text == null) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long getLong(String text) {
        if (text == null) return 0;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static float getFloat(String text) {
        if (text == null) return 0;
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The digits of the text, in order ("V1.70" gives "170"). */
    public static String patternNum(String text) {
        return text == null ? "" : NOT_DIGIT.matcher(text).replaceAll("");
    }

    /** Whether the text is made of the hex digits A to F only (so not a decimal number). */
    public static boolean isHexNumberRex(String text) {
        return text != null && HEX_LETTERS.matcher(text).matches();
    }

    /** A missing or negative value counts as 0. */
    public static int checkValue(Integer value) {
        return value == null || value < 0 ? 0 : value;
    }

    // ---- rounding ----

    public static String formatKeepOneNumber(double value) {
        return round(value, 1);
    }

    public static String formatKeepOneNumber(float value) {
        return round(value, 1);
    }

    public static String formatKeepOneNumber(int value) {
        return round(value, 1);
    }

    /** Metres as kilometres with two decimals. */
    public static String formatKeepTwoNumber(int metres) {
        return round(metres / 1000.0, 2);
    }

    public static String formatKeepTwoNumber(float value) {
        return round(value, 2);
    }

    public static String formatKeepTwoNumber(double value) {
        return round(value, 2);
    }

    /** Rounded half up to a whole number. */
    public static int formatKeepInt(float value) {
        return Math.round(value);
    }

    public static int formatKeepInt(double value) {
        return (int) Math.round(value);
    }

    public static String keepOneNumber(float value) {
        return round(value, 1);
    }

    public static String keepOneNumber(double value) {
        return round(value, 1);
    }

    public static String keepTwoNumber(float value) {
        return round(value, 2);
    }

    public static String keepTwoNumber(double value) {
        return round(value, 2);
    }

    public static String keepNumber(float value, int decimals) {
        return round(value, decimals);
    }

    public static String keepNumber(double value, int decimals) {
        return round(value, decimals);
    }

    public static float keepOnePoint(float value) {
        return roundFloat(value, 1);
    }

    public static float getValueOne(float value) {
        return roundFloat(value, 1);
    }

    public static float getValueOneT(float value) {
        return roundFloat(value, 1);
    }

    /** A speed in km/h with one decimal. */
    public static String speedOneValue(float speed) {
        return round(speed, 1);
    }

    /** Thousandths as a percentage with one decimal (250 gives "25.0"). */
    public static String getPercent(float thousandths) {
        return round(thousandths / 10.0, 1);
    }

    // ---- distances ----

    public static String formatKMKeepOneNumber(int metres) {
        return round(metres / 1000.0, 1);
    }

    public static String formatKMKeepOneNumber(long metres) {
        return round(metres / 1000.0, 1);
    }

    public static String formatKMKeepOneNumber(float metres) {
        return round(metres / 1000.0, 1);
    }

    public static String formatKMKeepOneNumber(double metres) {
        return round(metres / 1000.0, 1);
    }

    public static String formatKMKeepTwoNumber(int metres) {
        return round(metres / 1000.0, 2);
    }

    public static String formatKMKeepTwoNumber(long metres) {
        return round(metres / 1000.0, 2);
    }

    public static String formatKMKeepTwoNumber(float metres) {
        return round(metres / 1000.0, 2);
    }

    public static String formatKMKeepTwoNumber(double metres) {
        return round(metres / 1000.0, 2);
    }

    public static String formatKMKeepZeroNumber(int metres) {
        return round(metres / 1000.0, 0);
    }

    public static String formatKMKeepZeroNumber(long metres) {
        return round(metres / 1000.0, 0);
    }

    public static String formatKMKeepZeroNumber(float metres) {
        return round(metres / 1000.0, 0);
    }

    public static String formatKMKeepZeroNumber(double metres) {
        return round(metres / 1000.0, 0);
    }

    /** Metres as miles with two decimals. */
    public static String getMiStr(int metres) {
        return round(metres / METRES_PER_MILE, 2);
    }

    public static String getMiStr(long metres) {
        return round(metres / METRES_PER_MILE, 2);
    }

    public static String getMiStr(float metres) {
        return round(metres / METRES_PER_MILE, 2);
    }

    public static String getMiStr(double metres) {
        return round(metres / METRES_PER_MILE, 2);
    }

    /** Metres as miles with one decimal (a target distance). */
    public static String getMiStrOneDecimal(long metres) {
        return round(metres / METRES_PER_MILE, 1);
    }

    /** Metres to the same count of "milli-miles" (1609 m gives 1000). */
    public static int ConvertUnitKmToMile(int metres) {
        return (int) Math.round(metres / KM_PER_MILE);
    }

    public static float mToFt(float metres) {
        return (float) (metres * FEET_PER_METRE);
    }

    public static float mToFt(int metres) {
        return (float) (metres * FEET_PER_METRE);
    }

    // ---- body sizes ----

    public static float cmToInWithFloat(float cm) {
        return (float) (cm / CM_PER_INCH);
    }

    public static float cmToInWithFloat(int cm) {
        return (float) (cm / CM_PER_INCH);
    }

    public static float cmToIn(int cm) {
        return roundFloat(cm / CM_PER_INCH, 1);
    }

    public static float cmToIn(float cm) {
        return roundFloat(cm / CM_PER_INCH, 1);
    }

    /** Inches to whole centimetres (70 in gives 178). */
    public static int inToCm(float inches) {
        return (int) Math.round(inches * CM_PER_INCH);
    }

    public static float kgToLb(float kg) {
        return roundFloat(kg * LB_PER_KG, 1);
    }

    public static float lbToKg(float lb) {
        return roundFloat(lb / LB_PER_KG, 1);
    }

    public static String formatIn(float inches) {
        return round(inches, 1) + "in";
    }

    public static String formatCm(int cm) {
        return cm + "cm";
    }

    public static String formatLb(float lb) {
        return round(lb, 1) + "lb";
    }

    // ---- paces and speeds ----

    /** Seconds per kilometre to seconds per mile. */
    public static float kmPaceToInPaceWithFloat(float pace) {
        return (float) (pace * KM_PER_MILE);
    }

    public static float kmPaceToInPaceWithFloat(int pace) {
        return (float) (pace * KM_PER_MILE);
    }

    public static int kmPaceToInPaceWithInt(int pace) {
        return (int) Math.round(pace * KM_PER_MILE);
    }

    /** km/h to mph. */
    public static float kmSpeedToInSpeedWithFloat(float speed) {
        return (float) (speed / KM_PER_MILE);
    }

    public static float kmSpeedToInSpeedWithFloat(int speed) {
        return (float) (speed / KM_PER_MILE);
    }

    /** The average speed over metres in seconds: mph for unit 0, else km/h. 0 without time. */
    public static float CalculateAverageSpeed(int metres, int seconds, byte unit) {
        if (seconds <= 0) return 0;
        double km = metres / 1000.0;
        double distance = unit == 0 ? km / KM_PER_MILE : km;
        return (float) (distance / (seconds / 3600.0));
    }

    /** The average pace in seconds per mile for unit 0, else per km. 0 without distance. */
    public static float CalculateAveragePace(int metres, int seconds, byte unit) {
        if (metres <= 0) return 0;
        double km = metres / 1000.0;
        double distance = unit == 0 ? km / KM_PER_MILE : km;
        return (float) (seconds / distance);
    }

    // ---- lists ----

    /** Whether the list is empty or holds zeros (or nulls) only. */
    public static boolean checkListIsAllZero(List<Integer> list) {
        if (list == null) return true;
        for (Integer value : list) {
            if (value != null && value != 0) return false;
        }
        return true;
    }

    public static boolean checkListIsAllZeroT(List<Integer> list) {
        return checkListIsAllZero(list);
    }

    public static boolean checkListIsAllZeroF(List<Float> list) {
        if (list == null) return true;
        for (Float value : list) {
            if (value != null && value != 0f) return false;
        }
        return true;
    }

    /** Whether no lap has a water temperature. */
    public static boolean checkListIsAllZeroSwim(List<Movement.MovementLap> laps) {
        if (laps == null) return true;
        for (Movement.MovementLap lap : laps) {
            if (lap.getTemperature() != 0) return false;
        }
        return true;
    }
}
