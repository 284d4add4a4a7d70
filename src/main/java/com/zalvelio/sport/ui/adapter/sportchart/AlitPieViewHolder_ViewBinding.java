/*
 * Looks up AlitPieViewHolder's two own views after the base class has looked up the optional
 * introduce views, and clears them again on unbind. Both lookups are required, so a layout missing
 * either id fails while the binding is being built.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.DispersionView;

/**
 * @Package com.zalvelio.sport.ui.adapter.sportchart
 */
public class AlitPieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {

    private AlitPieViewHolder holder;

    @UiThread
    public AlitPieViewHolder_ViewBinding(AlitPieViewHolder target, View source){
        super(target,source);
        this.holder = target;
        target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
        target.altiView = Utils.findRequiredViewAsType(source, R.id.altiView, "field 'altiView'", DispersionView.class);
    }

    @Override
    public void unbind() {
        AlitPieViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder's own fields are cleared before the base fields. A second unbind finds
            // holder null and throws.
            this.holder = null;
            holder.parentChart = null;
            holder.altiView = null;
            super.unbind();
        }
    }
}
