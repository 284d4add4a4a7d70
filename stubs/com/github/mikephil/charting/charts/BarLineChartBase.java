// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
// Draws the limit lines of the left axis and the x labels, under the data drawn by the renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Keeps both y axes and the drag, scale and zoom switches, but draws only the left axis' limit
 * lines and evenly spaced x labels, unlike MPAndroidChart, which also draws grid lines, y labels
 * and the right axis' limit lines.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawBorders;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /**
     * The flag is stored but never read here, so no border is drawn, unlike MPAndroidChart, which
     * outlines the content area when it is set.
     */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The top of the y range: the left axis maximum, or the data maximum plus the axis' top space. */
    public float getYChartMax() {
        // Only the left axis counts here, while MPAndroidChart takes the larger of both axes'
        // maxima.
        float min = mData.getYMin();
        float max = mData.getYMax();
        return mAxisLeft.getAxisMaximum(max + Math.abs(max - min) * mAxisLeft.getSpaceTop() / 100f);
    }

    /** The bottom of the y range: the left axis minimum, or the data minimum less the axis' bottom space. */
    public float getYChartMin() {
        float min = mData.getYMin();
        float max = mData.getYMax();
        return mAxisLeft.getAxisMinimum(min - Math.abs(max - min) * mAxisLeft.getSpaceBottom() / 100f);
    }

    public float getXChartMax() {
        return mXAxis.getAxisMaximum(mData.getXMax());
    }

    public float getXChartMin() {
        return mXAxis.getAxisMinimum(mData.getXMin());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        float yMin = getYChartMin();
        float yMax = getYChartMax();
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float y = yMax == yMin ? r.centerY() : r.bottom - (line.getLimit() - yMin) / (yMax - yMin) * r.height();
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setColor(line.getLineColor());
            axisPaint.setStrokeWidth(line.getLineWidth());
            axisPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(r.left, y, r.right, y, axisPaint);
        }
        axisPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.getLabelCount() > 1) {
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(mXAxis.getTextColor());
            axisPaint.setTextSize(mXAxis.getTextSize() * 2f);
            axisPaint.setTextAlign(Paint.Align.CENTER);
            float xMin = getXChartMin();
            float xMax = getXChartMax();
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom + axisPaint.getTextSize() : r.top - 4f;
            for (int i = 0; i < mXAxis.getLabelCount(); i++) {
                float value = xMin + (xMax - xMin) * i / (mXAxis.getLabelCount() - 1);
                String text = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(value, mXAxis) : String.valueOf(value);
                canvas.drawText(text, r.left + r.width() * i / (mXAxis.getLabelCount() - 1), y, axisPaint);
            }
        }
    }
}
