/*
 * Formats the speed with NumberUtils.formatKeepOneNumber and, when showUnit was set at
 * construction, appends "mi/h" or "km/h"; the number itself is never converted.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

public class SpeedUnitFormatter implements ValueFormatter {

    private boolean showUnit;

    private boolean useMph = false;

    public SpeedUnitFormatter(boolean showUnit) {
        this.showUnit = showUnit;
    }

    @Override
    public String format(float value) {
        return useMph ? NumberUtils.formatKeepOneNumber(value) + (showUnit ? "mi/h" : "") : NumberUtils.formatKeepOneNumber(value) + (showUnit ? "km/h" : "");
    }

    /**
     * Defaults to false, so km/h is used until this is called.
     */
    public void setUseMph(boolean useMph) {
        this.useMph = useMph;
    }
}
