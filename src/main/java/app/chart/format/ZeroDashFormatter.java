/*
 * Values at or below zero print "0", or "---" when built with showZero false; positive values are
 * truncated, so 0.4 still prints "0" in either mode.
 */
package app.chart.format;

public class ZeroDashFormatter implements ValueFormatter{

    private boolean showZero;

    public ZeroDashFormatter() {
        this(true);
    }

    public ZeroDashFormatter(boolean showZero) {
        this.showZero = showZero;
    }

    @Override
    public String format(float value) {
        if (value <= 0) {
            return showZero ? "0" : "---";
        }
        return String.valueOf((int) value);
    }
}
