/*
 * Drops the fraction by casting to int, so 12.6 shows as "12".
 */
package app.chart.format;

public class WholeNumberFormatter implements ValueFormatter {
    @Override
    public String format(float value) {
        return String.valueOf((int) value);
    }
}
