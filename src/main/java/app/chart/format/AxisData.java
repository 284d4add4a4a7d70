/*
 * Holds a chart axis's labels and integer values as two arrays; the setters store the passed
 * arrays themselves, and nothing checks that their lengths match.
 */
package app.chart.format;

public class AxisData {

    public int[] getIntValues() {
        return intValues;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setIntValues(int[] intValues) {
        this.intValues = intValues;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    private String[] labels;

    private int[] intValues;

}
