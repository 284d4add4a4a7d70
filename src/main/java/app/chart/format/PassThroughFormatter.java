/*
 * Returns each axis label exactly as given and ignores its index.
 */
package app.chart.format;

public class PassThroughFormatter implements IndexFormatter{

    @Override
    public String formatItem(int index, String label) {
        return label;
    }
}
