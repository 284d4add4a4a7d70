/*
 * Looks up ChartViewHolder's multiChart as a required NewMultiLineChartView after the base class
 * has looked up the optional introduce views. unbind clears the chart and then the base fields.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.NewMultiLineChartView;

/**
 * @Package com.zalvelio.sport.ui.adapter.sportchart
 * @ClassName: ChartViewHolder_ViewBinding
 */
public class ChartViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {

    private ChartViewHolder holder;

    @UiThread
    public ChartViewHolder_ViewBinding(ChartViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", NewMultiLineChartView.class);
    }

    @Override
    public void unbind() {
        ChartViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // A second unbind finds holder null and throws before anything is cleared.
            this.holder = null;
            holder.multiChart = null;
            super.unbind();
        }
    }
}
