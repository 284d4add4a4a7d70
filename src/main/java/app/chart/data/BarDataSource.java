/*
 * Bar-chart settings on top of a labeled data set: highlight, border, shadow, and stack size and
 * labels.
 */
package app.chart.data;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSource extends LabeledDataSource<BarEntry> {
    boolean isHighlightEnabled();

    float getBarBorderWidth();
    int getBarShadowColor();
    int getHighlightColor();
    int getBarBorderColor();
    int getStackSize();
    String[] getStackLabels();
}
