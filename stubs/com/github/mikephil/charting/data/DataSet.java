// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a set's entries, label, colours and value-text settings; a null entry list becomes an
 * empty one, and extremes are rescanned on each call.
 */
public abstract class DataSet<T extends Entry> {
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private IValueFormatter valueFormatter;
    private boolean visible = true;
    private boolean highlightEnabled = true;

    public DataSet(List<T> values, String label) {
        mValues = values != null ? values : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public List<T> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) {
            min = Math.min(min, e.getY());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public int getColor() {
        return colors.get(0);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setHighlightEnabled(boolean enabled) {
        // Stored but never read here, unlike MPAndroidChart, where it decides whether the set's
        // entries can be highlighted.
        highlightEnabled = enabled;
    }
}
