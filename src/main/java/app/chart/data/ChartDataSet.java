/*
 * Base contract for every data set in this package, generic in its Entry type. It covers min and
 * max recalculation over an x window, and lookup of entries by x value, by index or by entry. It
 * also covers styling for values, colors, legend form and highlight lines. The other interfaces
 * here extend it, directly or through LabeledDataSource, with per-chart settings.
 */
package app.chart.data;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ChartDataSet<T extends Entry> {

    void calcMinMaxRange(float xMin, float xMax);

    List<T> getEntriesForXValue(float x);

    void setValueFormatter(m8.f_2 f);

    int getValueTextColor();
    boolean isDrawValuesEnabled();

    t8.e_2 getFontMetrics();

    YAxis.AxisDependency getAxisDependency();

    void setDrawValues(boolean enabled);

    boolean isDrawIcons();

    float getHighlightLineWidth();

    DashPathEffect getHighlightDashEffect();

    /**
     * Lookup by x value with a y hint for choosing among close entries; the overload below adds an
     * explicit DataSet.Rounding.
     */
    T getEntryForXValue(float xValue, float closestToY);

    float getYMin();

    boolean isDashedHighlight();

    int getEntryIndex(T e);

    void setColor(int color);
    int getColor();

    String getLabel();

    Legend.LegendForm getForm();

    float getFormSize();

    boolean isVisible();
    float getYMax();
    float getFormLineWidth();
    m8.f_2 getValueFormatter();
    int getColorAt(int index);

    T getEntryForIndex(int index);

    List<Integer> getColors();

    float getValueTextSize();

    float getXMin();

    T getEntryForXValueRounded(float xValue, float closestToY, DataSet.Rounding rounding);

    boolean isStacked();
    Typeface getValueTypeface();
    int getColorByIndex(int entryIndex);
    boolean isDashedLine();
    void setLineWidth(float width);
}
