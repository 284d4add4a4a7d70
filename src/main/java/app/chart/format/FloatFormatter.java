package app.chart.format;

/**
 * A ValueFormatter under the name the chart items' formatters implement.
 */
public interface FloatFormatter extends ValueFormatter {

    String format(float value);
}
