// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Adds line, circle, fill and highlight settings to a data set for the line renderer to read.
 */
public class LineDataSet extends DataSet<Entry> {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        // Stored only: the renderer here draws straight segments for every mode, where
        // MPAndroidChart draws stepped and bezier lines.
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }
}
