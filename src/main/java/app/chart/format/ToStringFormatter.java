package app.chart.format;

import com.zalvelio.sport.utils.FormatUtils;

public class ToStringFormatter implements FloatFormatter {
    @Override
    public String format(float value) {
        // Gives the same pace text as ConvertFormatter, for places that take a FloatFormatter.
        return FormatUtils.formatPace(value);
    }
}
