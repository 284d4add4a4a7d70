package app.chart.format;

import com.zalvelio.sport.utils.FormatUtils;

public class ConvertFormatter implements ValueFormatter {

    @Override
    public String format(float value) {
        // Gives the same output as ToStringFormatter, but fits where a ValueFormatter is required.
        return FormatUtils.formatPace(value);
    }
}
