/*
 * Casts to int, so 5.99 gives "5" and -5.99 gives "-5"; nothing is rounded.
 */
package app.chart.format;

/**
 * 直接将小数部分去掉
 */
public class TruncIntFormatter implements FloatFormatter {

    @Override
    public String format(float value) {
        return String.valueOf((int)value) ;
    }
}
