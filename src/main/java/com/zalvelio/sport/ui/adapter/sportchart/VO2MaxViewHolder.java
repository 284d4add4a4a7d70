/*
 * Shows a movement's VO2max value and rate index in a Vo2MaxLayout, taken from the full analysis
 * when present and otherwise from the non-VIP analysis. onInit starts the layout's animation once
 * it is laid out, and bindData pushes the value.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.view.Vo2MaxLayout;
import com.cyrorio.lib.base.utils.NumberUtils;

public class VO2MaxViewHolder extends BaseChartViewHolder {
    @BindView(R2.id.vo2maxLayout)
    Vo2MaxLayout vo2maxLayout;

    public VO2MaxViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    protected void onInit() {
        vo2maxLayout.startAnimationWhenLaidOut();
    }

    @Override
    public void bindData(int position) {
        Movement.RunPower vdot = null;
        if (movementData.hasAnalyzeData()) {
            vdot = movementData.getAnalyzeData().getVdot();
        } else if (movementData.hasUnVipAnalyzeData()) {
            vdot = movementData.getUnVipAnalyzeData().getVdot();
        }
        if (vdot != null) {
            String value = NumberUtils.keepOneNumber(vdot.getValue());
            int rateIdx = vdot.getRateIdx();
            // The inherited initialized flag picks the update call: updateValueHidden once it is
            // set, updateValueShown before. When no vdot is found, the layout keeps what it last
            // showed.
            if (initialized) {
                vo2maxLayout.updateValueHidden(value, rateIdx);
            } else {
                vo2maxLayout.updateValueShown(value, rateIdx);
            }
        }
    }
}
