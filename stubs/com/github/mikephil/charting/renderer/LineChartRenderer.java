// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
// Draws each visible line data set as straight segments through its entries, as far as the x animation has got,
// with its fill, circles and values when they are enabled.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Maps entry values into the viewport's content rect through the chart's axis extremes and paints
 * each set straight onto the canvas.
 */
public class LineChartRenderer extends DataRenderer {
    private final LineDataProvider chart;
    private final boolean drawOtherType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this(chart, animator, viewPortHandler, false);
    }

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
                             boolean drawOtherType) {
        super(animator, viewPortHandler);
        this.chart = chart;
        this.drawOtherType = drawOtherType;
    }

    private float px(float x) {
        RectF r = mViewPortHandler.getContentRect();
        float range = chart.getXChartMax() - chart.getXChartMin();
        // A zero x range puts every point at the middle of the content rect: left 40 and width 200
        // give 140.
        return r.left + (range == 0 ? 0.5f : (x - chart.getXChartMin()) / range) * r.width();
    }

    private float py(float y) {
        RectF r = mViewPortHandler.getContentRect();
        float range = chart.getYChartMax() - chart.getYChartMin();
        return r.bottom - (range == 0 ? 0.5f : (y - chart.getYChartMin()) / range) * mAnimator.getPhaseY() * r.height();
    }

    @Override
    public void drawData(Canvas canvas) {
        LineData data = chart.getLineData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            if (!set.isVisible() || count == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    line.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(line);
                RectF r = mViewPortHandler.getContentRect();
                fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), r.bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), r.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    drawable.draw(canvas);
                } else {
                    // Forces the fill colour's alpha to 0x55, where MPAndroidChart uses a fill
                    // alpha set on the data set.
                    canvas.drawColor(set.getFillColor() & 0x55ffffff);
                }
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            // Doubles the width, where MPAndroidChart converts widths from dp to pixels, so widths
            // here do not follow screen density.
            paint.setStrokeWidth(set.getLineWidth() * 2f);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius(), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler)
                            : String.valueOf(e.getY());
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * 2f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, px(e.getX()), py(e.getY()) - set.getCircleRadius() * 2f, paint);
                }
            }
        }
    }

    /** Frees the renderer's drawing bitmap; this renderer draws straight to the canvas and holds none. */
    public void releaseBitmap() {
    }
}
