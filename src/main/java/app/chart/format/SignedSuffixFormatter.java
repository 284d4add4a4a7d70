/*
 * Truncates toward zero and prefixes a sign: 3.7 with "%" gives "+3%", -2.2 gives "-2%", and 0.9
 * gives "±0%".
 */
package app.chart.format;

public class SignedSuffixFormatter implements ValueFormatter {

    private String suffix;

    public SignedSuffixFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String format(float value) {
        int top = (int) value;
        return (top == 0 ? "±" : (top > 0 ? "+" : "")) + top + suffix;
    }
}
