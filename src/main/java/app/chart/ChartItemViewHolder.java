/*
 * Chart list row holder that binds nothing and returns the whole row view as its click view.
 */
package app.chart;

import android.view.View;

import com.zalvelio.sport.ui.adapter.sportchart.BaseChartViewHolder;

/**
 * @类描述： 点击热区为整个itemView
 */
public class ChartItemViewHolder extends BaseChartViewHolder {
    public ChartItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position) {
    }

    @Override
    protected View getClickView() {
        return itemView;
    }
}
