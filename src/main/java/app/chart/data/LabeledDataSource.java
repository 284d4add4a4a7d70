/*
 * Adds only a no-argument getEntryIndex, alongside the inherited getEntryIndex(T).
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;

public interface LabeledDataSource<T extends Entry> extends ChartDataSet<T> {
    int getEntryIndex();
}
