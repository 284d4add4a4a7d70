/*
 * Fills the header row of the lap table. It reveals the inherited parentIntroduce view with the
 * text_data_checkin caption. It then labels the state column, plus the metre column for sport
 * types 4, 5 and 17.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.sport.common.R;

public class LapItemHeaderViewHolder extends BaseChartViewHolder {
    @BindView(R.id.tv_lap_item_state)
    TextView tv_state;

    @BindView(R.id.tv_lap_item_metre)
    TextView tv_metre;

    @BindView(R.id.tv_lap_introduce)
    TextView tv_lap;

    public LapItemHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return null;
    }

    @Override
    public void bindData(int position) {
        parentIntroduce.setVisibility(View.VISIBLE);
        tv_lap.setText(getContext().getResources().getString(R.string.text_data_checkin));
        // Only sport types 4, 5 and 17 get a metre header. For any other type, tv_metre is not
        // written here and keeps whatever text it already has.
        if (movementEntity.getSportType() == 5 || movementEntity.getSportType() == 4 || movementEntity.getSportType() == 17) {
            tv_state.setText(R.string.com_state);
            tv_metre.setText(getContext().getResources().getString(R.string.com_gen_text274_metre));
        } else {
            tv_state.setText(R.string.number_turns);
        }
    }
}
