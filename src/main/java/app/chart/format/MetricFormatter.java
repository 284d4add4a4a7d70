package app.chart.format;

import com.zalvelio.sport.utils.FormatUtils;

public class MetricFormatter implements ValueFormatter {

    private boolean logEnabled;

    public MetricFormatter() {
        this(false);
    }

    public MetricFormatter(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public String format(float value) {
        if (logEnabled) {
            FormatUtils.formatPaceLimited(value);
        }
        // The returned text is always formatMinSec(value, true, true), whatever logEnabled is set
        // to.
        return FormatUtils.formatMinSec(value, true, true);
    }
}
