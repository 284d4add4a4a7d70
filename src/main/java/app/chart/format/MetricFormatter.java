/*
 * Renders the value through SportFormatter.formatMinSec with both flags set to true; the
 * logEnabled flag, false by default, does not change the returned text.
 */
package app.chart.format;

import com.zalvelio.sport.utils.SportFormatter;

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
            SportFormatter.formatPaceLimited(value);
        }
        return SportFormatter.formatMinSec(value, true, true);
    }
}
