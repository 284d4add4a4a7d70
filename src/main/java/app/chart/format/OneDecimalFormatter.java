/*
 * Returns NumberUtils.keepOneNumber's text for the value with no unit, the same output as
 * KeepOneFormatter.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * 保留1位小数
 */
public class OneDecimalFormatter implements ValueFormatter {

    @Override
    public String format(float value) {
        return NumberUtils.keepOneNumber(value) ;
    }
}
