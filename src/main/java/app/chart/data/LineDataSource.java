/*
 * Line-chart settings on top of filled drawing: circle markers and holes, fill formatter and
 * alpha, dash effect, line mode, cubic drawing, line width and circle size.
 */
package app.chart.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface LineDataSource extends FilledDataSource<Entry> {
    int getCircleColor(int index);

    boolean isDrawCircles();

    float getCircleRadius();

    /**
     * Deprecated; DrawableDataSource also declares isDrawSteppedLine.
     */
    @Deprecated
    boolean isDrawSteppedLegacy();

    boolean isDrawCircleHole();

    int getCircleHoleColor();

    m8.e_2 getFillFormatter();

    DashPathEffect getDashPathEffect();

    LineDataSet.Mode getMode();

    boolean isDrawCubic();

    int getFillAlpha();

    float getLineWidth();

    float getCircleSize();

    boolean isDashed();
}
