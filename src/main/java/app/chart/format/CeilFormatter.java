/*
 * Rounds up to the next integer and returns it as text: 2.1 gives "3", -2.9 gives "-2".
 */
package app.chart.format;

/**
 * 向上取整
 */
public class CeilFormatter implements FloatFormatter {
    @Override
    public String format(float value) {
        int ceil = (int) Math.ceil(value);
        return ceil + "";
    }
}
