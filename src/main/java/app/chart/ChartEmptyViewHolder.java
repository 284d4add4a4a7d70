/*
 * Chart list row holder whose bindData does nothing and whose getClickView returns null instead of
 * a view.
 */
package app.chart;

import android.view.View;

import com.zalvelio.sport.ui.adapter.sportchart.BaseChartViewHolder;

/**
 *@类描述：空类型的viewholder
 * 如果不需要点击事件在这里重写getClickView方法返回null就行
 */
public class ChartEmptyViewHolder extends BaseChartViewHolder {
    public ChartEmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position) {
    }

    @Override
    protected View getClickView() {
        return null;
    }
}
