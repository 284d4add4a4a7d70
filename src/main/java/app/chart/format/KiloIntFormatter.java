/*
 * Whole thousands print as a bare integer, so 3000 gives "3"; any other value is divided by 1000
 * and kept to two places by NumberUtils.keepNumber.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * 以千为单位显示，不带后缀
 */
public class KiloIntFormatter implements FloatFormatter {
    @Override
    public String format(float value) {
        int targetValue = (int) value;
        return (targetValue % 5000 == 0 || targetValue % 1000 == 0 ? targetValue / 1000 : NumberUtils.keepNumber(value / 1000, 2)) + "";
    }
}
