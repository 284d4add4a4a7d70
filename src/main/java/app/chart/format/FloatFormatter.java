package app.chart.format;

/**
 * Has the same signature as ValueFormatter, but the two types are not interchangeable.
 */
public interface FloatFormatter {

    String format(float value);
}
