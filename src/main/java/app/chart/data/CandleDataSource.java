/*
 * Candlestick settings on top of drawable ones: shadow color and width, decreasing and neutral
 * colors, body paint styles, bar spacing and borders.
 */
package app.chart.data;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSource extends DrawableDataSource<CandleEntry> {
    int getShadowColor();
    int getDecreasingColor();
    boolean isShowCandleBar();
    int getNeutralColor();
    int getBarSpaceInt();
    float getBarSpace();
    Paint.Style getIncreasingPaintStyle();
    float getShadowWidth();
    Paint.Style getDecreasingPaintStyle();
    boolean isDrawBorders();
}
