/*
 * A chart view holder whose protected constructor passes a null item view to the base class and
 * whose getClickView throws AbstractMethodError.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

public class IntervalLoopCheckinHeaderViewHolder extends BaseChartViewHolder{


    protected IntervalLoopCheckinHeaderViewHolder() {
        super(null);
    }

    @Override
    protected View getClickView() {
        throw new AbstractMethodError();
    }
}
