/*
 * Works like KiloIntFormatter but appends a suffix, "K" unless another is given: 4000 gives "4K",
 * while 2500 goes through keepNumber(2.5, 1).
 */
package app.chart.format;

import android.text.TextUtils;

import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * 以千为单位显示，并加上后缀
 */
public class KiloSuffixFormatter implements ValueFormatter {

    private String suffix = "K";

    public KiloSuffixFormatter() {

    }

    public KiloSuffixFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String format(float value) {
        int targetValue = (int) value;
        // An empty suffix switches to two decimal places instead of one.
        return (targetValue % 5000 == 0 || targetValue % 1000 == 0 ? targetValue / 1000 : NumberUtils.keepNumber(value / 1000, TextUtils.isEmpty(suffix) ? 2 : 1)) + suffix;
    }
}
