/*
 * A line chart that swaps in a LineChartRenderer, built with an extra true argument, and exposes
 * the chart data as LineData. It keeps a drawOtherType flag that starts as true. When detached
 * from its window, it has the renderer release its bitmap before the base class detaches.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * Chart that draws lines, surfaces, circles, ...
 */
public class LineChart2 extends  BarLineChartBase<LineData> implements LineDataProvider {

    /**
     * 是否有画另一种画法
     */
    private boolean drawOtherType;

    public LineChart2(Context context) {
        super(context);
    }

    public LineChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // The base constructors call init, so this runs before the subclass body. The field has no
        // initializer, so the true set here is not reset afterwards.
        drawOtherType = true;
        // This replaces the renderer that super.init created.
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler,true);
    }

    public Boolean getDrawOtherType(){
        return drawOtherType;
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed into the primitive field.
     */
    public void setDrawOtherType(Boolean drawOtherType){
        this.drawOtherType = drawOtherType;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        // releases the bitmap held by the renderer
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            ((LineChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
