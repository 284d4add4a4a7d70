/*
 * Turns one numeric chart value into its display text; each formatter here supplies one such rule.
 */
package app.chart.format;

public interface ValueFormatter {

    String format(float value);
}
