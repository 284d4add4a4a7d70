/*
 * Adds stepped-line, label, highlight-radius and fill-dash settings; the filled, candle and
 * scatter sources build on it.
 */
package app.chart.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface DrawableDataSource<T extends Entry> extends LabeledDataSource<T> {
    boolean isDrawSteppedLine();
    boolean isDrawLabels();
    float getHighlightRadius();
    DashPathEffect getFillDashEffect();
}
