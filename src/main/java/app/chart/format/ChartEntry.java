package app.chart.format;

/**
 * One point of a StepHrChartView series: its value, the x label under it and whether it is the
 * selected (highlighted) point.
 */
public class ChartEntry {
    public float value;
    public String label;
    public boolean selected;
    /** The point's day has no detail page to open (its record is marked hidden). */
    public boolean hiddenDetail;

    public ChartEntry(float value, String label, boolean selected) {
        this.value = value;
        this.label = label;
        this.selected = selected;
    }

    public ChartEntry(float value, String label, boolean selected, boolean hiddenDetail) {
        this(value, label, selected);
        this.hiddenDetail = hiddenDetail;
    }
}
