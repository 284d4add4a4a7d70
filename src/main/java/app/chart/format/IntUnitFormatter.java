/*
 * Truncates the value to a whole number toward zero, then renders it through
 * SportFormatter.formatHmsOptional with false as the first argument.
 */
package app.chart.format;

import com.zalvelio.sport.utils.SportFormatter;

public class IntUnitFormatter implements ValueFormatter {
    @Override
    public String format(float value) {
        return SportFormatter.formatHmsOptional(false, (int) value);
    }
}
