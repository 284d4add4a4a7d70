package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and the derived values (temperature, distance, calories) that the watch handlers work
 * out on the phone from the raw readings.
 */
public class MathUtils {

    /** Length of one step in metres, for distance from steps. */
    private static final double STEP_METRES = 0.7;

    private MathUtils() {
    }

    /** Half-up rounding to the given number of decimal places. */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** A reading in tenths of a degree Celsius plus its calibration (also tenths), in degrees. */
    public static double computeOffset(int raw, int calibration) {
        return (raw + calibration) / 10.0;
    }

    /** The calibrated reading in Celsius or Fahrenheit, rounded to the given places. */
    public static double computeScaled(int raw, int calibration, int places, boolean fahrenheit) {
        double celsius = computeOffset(raw, calibration);
        return round(fahrenheit ? celsius * 9 / 5 + 32 : celsius, places);
    }

    /** Distance in kilometres for a step count. */
    public static double calculateDistance(int steps, int weight) {
        return round(steps * STEP_METRES / 1000.0, 3);
    }

    /** Calories in kcal for a step count: weight (kg) times distance (km), less for women. */
    public static double calculateCalories(int steps, int weight, boolean female) {
        double kcal = weight * calculateDistance(steps, weight) * 1.036;
        return round(female ? kcal * 0.9 : kcal, 1);
    }
}
