/*
 * Truncates toward zero, then appends the suffix given at construction, so 12.8 with "bpm" gives
 * "12bpm".
 */
package app.chart.format;

public class IntSuffixFormatter implements ValueFormatter {

    private String suffix;

    public IntSuffixFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String format(float value) {
        return (int) value + suffix;
    }
}
