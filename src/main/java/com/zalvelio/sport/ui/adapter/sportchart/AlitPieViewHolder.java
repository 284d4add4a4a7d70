/*
 * Chart row that compares the first two altitude values in the movement's altitude pie list using
 * a DispersionView, and makes the introduce icon visible. Taps on the row go to the parent_chart
 * view.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.DispersionView;

import java.util.List;

/**
 * @Package com.zalvelio.sport.ui.adapter.sportchart
 */
public class AlitPieViewHolder extends BaseChartViewHolder {

    @BindView(R.id.parent_chart)
    View parentChart;
    @BindView(R.id.altiView)
    DispersionView altiView;

    public AlitPieViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return parentChart;
    }

    @Override
    public void bindData(int position) {
        ivIntroduce.setVisibility(View.VISIBLE);

        List<Movement.MovementPie> altitudePieList = movementData.getAltitudePieList();
        // The list needs at least two entries; with fewer, get throws IndexOutOfBoundsException.
        float val1 = altitudePieList.get(0).getValue();
        float val2 = altitudePieList.get(1).getValue();
        float maxValue = Math.max(val1,val2);

        // The floats are truncated to ints, and each value's ratio to the larger one is passed as
        // well. For example, 300 and 120 give a difference of 180 and ratios 1.0 and 0.4. When
        // both are zero, the ratios are 0 instead of dividing by zero.
        altiView.setValues((int) val1, (int) val2, (int) Math.abs(val1-val2),
                maxValue == 0 ? 0f : val1 / maxValue, maxValue == 0 ? 0f : val2 / maxValue);

    }
}
