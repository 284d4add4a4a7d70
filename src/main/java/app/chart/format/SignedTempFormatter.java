/*
 * Only an exact 0 prints "±0.0℃"; any positive value, however small, takes the "+" branch before
 * keepOneNumber rounds it.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * 温度格式化，带正负号
 */
public class SignedTempFormatter implements FloatFormatter {
    @Override
    public String format(float value) {
        if (value == 0) {
            return "±0.0℃";
        }
        return (value > 0 ? "+" : "") + NumberUtils.keepOneNumber(value) + "℃";
    }
}
