/*
 * Adds the scatter shape, typed s8.a_2, and the marker size to drawable settings.
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;

public interface ScatterDataSource extends DrawableDataSource<Entry> {
    s8.a_2 getScatterShape();
    float getScatterSize();
}
