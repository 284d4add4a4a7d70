/*
 * Truncates toward zero, then appends the suffix, so 9.99 with "s" gives "9s"; the output is the
 * same as IntSuffixFormatter's.
 */
package app.chart.format;

public class SuffixFormatter implements ValueFormatter{
    private String suffix;

    public SuffixFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String format(float value) {
        return (int) value + suffix;
    }
}
