/*
 * Keeps zero decimals via NumberUtils.keepNumber and appends "%"; the value is not multiplied by
 * 100.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

public class PercentFormatter implements FloatFormatter {

    @Override
    public String format(float value) {
        return NumberUtils.keepNumber(value, 0) + "%";
    }
}
