/*
 * Pie-chart settings: entry labels, slice spacing and selection shift, slice colors, value-line
 * geometry, and the positions for x and y values.
 */
package app.chart.data;

import com.github.mikephil.charting.data.PieDataSet$ValuePosition;
import com.github.mikephil.charting.data.PieEntry;

public interface PieDataSource extends ChartDataSet<PieEntry> {
    boolean isDrawEntryLabels();
    float getSliceSpace();
    float getSelectionShift();
    float getValueLineWidth();
    float getValueLineOffset();
    int getSliceColor();
    boolean isUseSliceColors();
    PieDataSet$ValuePosition getValuePosition();
    PieDataSet$ValuePosition getYValuePosition();
    float getValueLinePart1Offset();
    float getValueLineVariableLength();
}
