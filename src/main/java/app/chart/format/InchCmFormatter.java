/*
 * Appends "in" or "cm" to NumberUtils.formatKeepInt's text; switching units changes only the
 * suffix, never the number.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

public class InchCmFormatter implements ValueFormatter {

    private boolean useInch = false;

    @Override
    public String format(float value) {
        return useInch ? NumberUtils.formatKeepInt(value) + "in" : NumberUtils.formatKeepInt(value) + "cm";
    }

    /**
     * Defaults to false, giving "cm".
     */
    public void setUseInch(boolean useInch) {
        this.useInch = useInch;
    }
}
