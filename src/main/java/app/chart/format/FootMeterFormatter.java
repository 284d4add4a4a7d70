/*
 * Appends "ft" or "m" to NumberUtils.getValueOne's text; only the suffix changes, never the
 * number.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

public class FootMeterFormatter implements ValueFormatter {
    private boolean useFoot = false;

    @Override
    public String format(float value) {
        return useFoot ? NumberUtils.getValueOne(value) + "ft" : NumberUtils.getValueOne(value) + "m";
    }

    /**
     * Defaults to false, so metres are used until this is set.
     */
    public void setUseFoot(boolean useFoot) {
        this.useFoot = useFoot;
    }
}
