/*
 * Returns NumberUtils.keepOneNumber's text for the value as it is, with no unit added.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

public class KeepOneFormatter implements FloatFormatter {
    @Override
    public String format(float value) {
        return NumberUtils.keepOneNumber(value);
    }
}
