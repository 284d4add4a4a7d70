package app.chart.format;

import com.zalvelio.sport.utils.FormatUtils;

public class IntUnitFormatter implements ValueFormatter {
    @Override
    public String format(float value) {
        // The value is truncated to whole units before formatting, so fractions are dropped.
        return FormatUtils.formatHmsOptional(false, (int) value);
    }
}
