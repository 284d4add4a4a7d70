/*
 * Drops the fraction by casting toward zero: 7.9 gives "7", -7.9 gives "-7".
 */
package app.chart.format;

/**
 * 直接取整
 */
public class IntFormatter implements ValueFormatter {

    @Override
    public String format(float value) {
        return String.valueOf((int) value);
    }
}
