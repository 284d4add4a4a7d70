/*
 * Looks up BarChartViewHolder's multiChart as a required BarChartView after the base class has
 * looked up the optional introduce views. unbind clears the chart and then delegates to the base
 * class.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.BarChartView;

/**
 * @Package com.zalvelio.sport.ui.adapter.sportchart
 * @ClassName: BarChartViewHolder_ViewBinding
 */
public class BarChartViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {

    private BarChartViewHolder holder;

    @UiThread
    public BarChartViewHolder_ViewBinding(BarChartViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", BarChartView.class);
    }

    @Override
    public void unbind() {
        BarChartViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // A second unbind finds holder null and throws. The base fields are cleared last,
            // through super.
            this.holder = null;
            holder.multiChart = null;
            super.unbind();
        }
    }
}
