/*
 * Prints the value truncated to an integer, or "---" for a placeholder value: zero by default, or
 * anything at or below -1000 when showNegative is set.
 */
package app.chart.format;

public class DashZeroFormatter implements ValueFormatter {

    private boolean showNegative;

    public DashZeroFormatter() {
        this(false);
    }

    public DashZeroFormatter(boolean showNegative) {
        this.showNegative = showNegative;
    }

    @Override
    public String format(float value) {
        boolean specialValue;
        if (showNegative) {
            // With showNegative, 0 prints "0" and -5.7 prints "-5", while -1000 prints "---".
            specialValue = !(value <= -1000);
        } else {
            specialValue = value != 0;
        }
        return specialValue ? String.valueOf((int) value) : "---";
    }
}
