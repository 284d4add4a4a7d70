/*
 * Formats the value as a pace through SportFormatter.formatPace, giving the same text as
 * ConvertFormatter.
 */
package app.chart.format;

import com.zalvelio.sport.utils.SportFormatter;

public class ToStringFormatter implements FloatFormatter {
    @Override
    public String format(float value) {
        return SportFormatter.formatPace(value);
    }
}
