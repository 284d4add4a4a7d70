/*
 * Shows a lactate-threshold heart-rate range in a LactateView, and the whole item view acts as the
 * click target. bindData takes the range from movementData's analyze data, or from the un-VIP
 * analyze data when only that is present.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LactateView;

import java.util.ArrayList;
import java.util.List;

public class LactateViewHolder extends BaseChartViewHolder {
    @BindView(R.id.lactateView)
    LactateView lactateView;

    public LactateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    public void bindData(int position) {
        lactateView.setLineColor(R.color.bg_progress_color);
        Movement.LactateThresholdHeartRate luc = null;
        // movementData must be non-null here because it is dereferenced with no check. If neither
        // analyze message is present, luc stays null and the view's list is left as it was.
        if (movementData.hasAnalyzeData()) {
            luc = movementData.getAnalyzeData().getLtHeartRate();
        } else if (movementData.hasUnVipAnalyzeData()) {
            luc = movementData.getUnVipAnalyzeData().getLtHeartRate();
        }
        if (luc != null) {
            // The list is always ordered lower bound first, then upper bound. For example, bounds
            // of 150 and 165 become [150.0, 165.0].
            List<Float> list = new ArrayList<>();
            list.add((float) luc.getLactateThresholdHeartRateDown());
            list.add((float) luc.getLactateThresholdHeartRateUp());
            lactateView.setList(list);
        }
    }
}
