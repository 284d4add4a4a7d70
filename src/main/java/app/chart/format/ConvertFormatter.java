/*
 * Formats the value as a pace by handing it unchanged to SportFormatter.formatPace.
 */
package app.chart.format;

import com.zalvelio.sport.utils.SportFormatter;

public class ConvertFormatter implements ValueFormatter {

    @Override
    public String format(float value) {
        return SportFormatter.formatPace(value);
    }
}
