/*
 * Same ceiling rule as CeilFormatter, but through ValueFormatter directly: 4.0 stays "4", 4.01
 * becomes "5".
 */
package app.chart.format;

public class CeilValueFormatter implements ValueFormatter {

    @Override
    public String format(float value) {
        int ceil = (int) Math.ceil(value);
        return ceil + "";
    }
}
