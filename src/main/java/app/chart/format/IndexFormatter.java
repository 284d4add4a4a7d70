package app.chart.format;

/**
 * Maps an axis index and its label to the text drawn there; implementations here return "" where
 * no label is wanted.
 */
public interface IndexFormatter {
    String formatItem(int index, String label);
}
