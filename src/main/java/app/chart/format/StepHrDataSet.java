package app.chart.format;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of a StepHrChartView with its drawing settings: the points, the value range of the
 * y axis, the formatters of the value and axis labels and of the x labels, the series colour, and
 * the range band (rangeEntries) that turns it into a filled band.
 */
public class StepHrDataSet {
    public List<ChartEntry> entries = new ArrayList<>();
    /** The upper edge of a range band drawn under the entries; null for a plain series. */
    public List<ChartEntry> rangeEntries;
    public float minValue;
    public float maxValue;
    /** The top of the axis the chart computed when drawing. */
    public float computedMax;
    /** A fixed step of the axis top; 0 keeps the chart's default. */
    public float fixedMax;
    public boolean useFixedMax;
    /** The axis runs from minValue to maxValue as given. */
    public boolean fixedRange;
    public int labelCount = 5;
    /** A value marked by a dashed reference line (0 for none). */
    public int markIndex;
    public float barWidth;
    public int color;
    public int subTextColor;
    public boolean hasSubText;
    public boolean highlightBlue;
    /** Values below minValue or equal to -999 are gaps rather than zero. */
    public boolean invalidMarker;
    public boolean showIndexLabels;
    /** Without index labels, every labelInterval-th entry is numbered (0 keeps every 5th). */
    public int labelInterval;
    /** Added to an entry's number in those labels (0 numbers the first entry 1). */
    public int startOffset;
    /** Bars fade from their colour at the top to the axis. */
    public boolean showGradient;
    /** Dots under the x axis mark the slots with data, as the view's x-axis points do. */
    public boolean showDots;
    /** The y grid lines above the axis are dashed. */
    public boolean showDashedLine;
    public ValueFormatter valueFormatter;
    public ValueFormatter axisFormatter;
    public IndexFormatter indexFormatter;
    /** Moves the series right of where the chart centres it, in pixels. */
    public float xOffset;
}
