/*
 * Adds bubble sizing (maximum size, normalization flag and scale) to a labeled bubble data set.
 */
package app.chart.data;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleDataSource extends LabeledDataSource<BubbleEntry> {
    float getMaxSize();
    boolean isSizeNormalized();
    float getSizeScale();
}
