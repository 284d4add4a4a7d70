/*
 * Shows the workout's step pie: the whole list goes to StepView and the first three entries fill a
 * three-row legend of title and formatted duration. Entries after the third reach only StepView;
 * with fewer than three entries, the remaining legend rows keep their earlier text. initOnce asks
 * StepView to lay out again, and taps are taken from the chart container.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.StepView;

import java.util.List;

public class StepPieViewHolder extends BaseChartViewHolder {

    @BindView(R.id.stepView)
    StepView stepView;

    @BindView(R.id.text1_value)
    TextView text1Value;
    @BindView(R.id.text1_name)
    TextView text1Name;
    @BindView(R.id.text2_value)
    TextView text2Value;
    @BindView(R.id.text2_name)
    TextView text2Name;
    @BindView(R.id.text3_value)
    TextView text3Value;
    @BindView(R.id.text3_name)
    TextView text3Name;

    @BindView(R.id.parent_chart)
    View parentChart;

    public StepPieViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each legend row is filled only when the list is long enough; e.g. two entries set rows 1 and
     * 2 and leave row 3 untouched.
     */
    private void fillLegend(List<Movement.MovementPie> datas) {
        if (datas.size() > 0) {
            text1Name.setText(datas.get(0).getTitle());
            // Durations are in seconds, formatted by SportFormatter.formatHmsOptional with its
            // flag false.
            text1Value.setText(SportFormatter.formatHmsOptional(false, datas.get(0).getSeconds()));
        }
        if (datas.size() > 1) {
            text2Name.setText(datas.get(1).getTitle());
            text2Value.setText(SportFormatter.formatHmsOptional(false, datas.get(1).getSeconds()));
        }
        if (datas.size() > 2) {
            text3Name.setText(datas.get(2).getTitle());
            text3Value.setText(SportFormatter.formatHmsOptional(false, datas.get(2).getSeconds()));
        }
    }

    @Override
    public void initOnce() {
        stepView.postLayout();
    }

    @Override
    protected View getClickView() {
        return parentChart;
    }

    @Override
    public void bindData(int position) {
        // The chart and the legend read the same list, so legend row n describes StepView's entry
        // n.
        stepView.setDatas(movementData.getStepPieList());
        fillLegend(movementData.getStepPieList());
    }
}
