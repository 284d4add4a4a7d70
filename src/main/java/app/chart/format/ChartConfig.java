/*
 * Mutable bag of chart settings with public fields and no checks; animation is on by default, and
 * every other field starts at Java's zero, false or null.
 */
package app.chart.format;

import java.util.List;

public class ChartConfig {
    public List<RulerItem> items;
    public String title;
    public String unit;
    public ValueFormatter primaryFormatter;
    public ValueFormatter secondaryFormatter;
    public List<Float> sectionValues;
    public List<Integer> sectionIndices;
    public String hint;
    public String subtitle;
    /**
     * startValue, endValue, count and step are stored separately, and nothing here keeps them
     * consistent.
     */
    public int startValue;
    public int endValue;
    public int count;
    public int step;
    public float itemWidth;
    public float minOffset;
    public float maxOffset;
    public boolean animated = true;
    public boolean showLabels;
    public boolean showGrid;
    /** Line and dot colours and the edit mode the dot chart holder sets. */
    public int color;
    public int itemColor;
    public boolean isEditor;
}
