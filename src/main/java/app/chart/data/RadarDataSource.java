package app.chart.data;

import com.github.mikephil.charting.data.RadarEntry;

/**
 * Radar-chart settings on top of filled drawing: web line width, alpha, outer and inner colors,
 * and the highlight circle's fill and radius.
 */
public interface RadarDataSource extends FilledDataSource<RadarEntry> {
    float getWebLineWidth();
    float getWebAlpha();
    int getWebColor();
    int getWebColorInner();
    boolean isDrawHighlightCircle();
    int getHighlightCircleFillColor();
    float getHighlightCircleRadius();
}
