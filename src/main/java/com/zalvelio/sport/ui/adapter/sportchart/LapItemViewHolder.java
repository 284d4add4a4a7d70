/*
 * Renders one lap row from chartFillInfo.intervalLap: a state label, metres, duration, heart rate
 * and pace, all drawn in gray. The state label comes from the stroke helper for sport types 4, 5
 * and 17. For every other type it uses the intensity helper, then a fixed label for intensities 39
 * to 42, then an M or A prefix with a one-based row number. A zero or empty value in any numeric
 * column is shown as "---".
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.DateUtils;

public class LapItemViewHolder extends BaseChartViewHolder {


    @BindView(R.id.tv_lap_item_state)
    TextView tv_state;

    @BindView(R.id.tv_lap_item_metre)
    TextView tv_metre;

    @BindView(R.id.tv_lap_item_time)
    TextView tv_time;

    @BindView(R.id.tv_lap_item_hr)
    TextView tv_hr;

    @BindView(R.id.tv_lap_item_pace)
    TextView tv_pace;

    public LapItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return null;
    }

    /**
     * Maps intensity values 2, 4, 3 and 1 to fixed labels. Every other value returns an empty
     * string, which bindData treats as having no name.
     */
    private String getIntensityName(int intensityValue) {
        //热身，恢复，放松，休息
        if (intensityValue == 2) {
            return "热身";
        } else if (intensityValue == 4) {
            return "恢复";
        } else if (intensityValue == 3) {
            return "放松";
        } else if (intensityValue == 1) {
            return "休息";
        }
        return "";
    }

    /**
     * Maps stroke values 3, 1, 2, 5 and 6 to fixed labels. Every other value, including 4, returns
     * an empty string, which bindData then shows as "---".
     */
    private String getSwimStrokeName(int swimStrokeValue) {
        if (swimStrokeValue == 3) {
            return "蛙泳";
        } else if (swimStrokeValue == 1) {
            return "自由泳";
        } else if (swimStrokeValue == 2) {
            return "仰泳";
        } else if (swimStrokeValue == 5) {
            return "蝶泳";
        } else if (swimStrokeValue == 6) {
            return "混合泳";
        }
        return "";
    }

    /**
     * Whether the intensity value is one of the exercise intensities (39 to 42).
     */
    private boolean isExerciseIntensity(int intensityValue) {
        if (intensityValue == 39 || intensityValue == 40 || intensityValue == 41 || intensityValue == 42) {
            return true;
        }
        return false;
    }

    @Override
    public void bindData(int position) {
        int intensityValue = chartFillInfo.intervalLap.getIntensityValue();
        // All five columns are set to the same gray on every bind, whatever colour the view had
        // before.
        tv_state.setTextColor(getContext().getResources().getColor(R.color.gray_808080));
        tv_metre.setTextColor(getContext().getResources().getColor(R.color.gray_808080));
        tv_time.setTextColor(getContext().getResources().getColor(R.color.gray_808080));
        tv_hr.setTextColor(getContext().getResources().getColor(R.color.gray_808080));
        tv_pace.setTextColor(getContext().getResources().getColor(R.color.gray_808080));
        if (movementEntity.getSportType() == 5 || movementEntity.getSportType() == 4 || movementEntity.getSportType() == 17) {
            String strokeName = getSwimStrokeName(chartFillInfo.intervalLap.getSwimStrokeValue());
            this.tv_state.setText(TextUtils.isEmpty(strokeName) ? "---" : strokeName);
        } else {
            String intensityText = getIntensityName(intensityValue);
            if (!TextUtils.isEmpty(intensityText)) {
                this.tv_state.setText(intensityText);
            } else if (isExerciseIntensity(intensityValue)) {
                this.tv_state.setText("运动");
            } else {
                // A lap with no intensity label is numbered from its position. For example, a
                // manual lap at position 2 shows "M3", and any other sign type at position 2 shows
                // "A3".
                this.tv_state.setText((chartFillInfo.intervalLap.getSignType() == Movement.LapSignType.Sign_manual ? "M" : "A") + (position + 1));
            }
        }

        int metre = chartFillInfo.intervalLap.getMetres();

        // A duration of 0 shows "---" instead of being passed to DateUtils.convertTime.
        tv_time.setText(chartFillInfo.intervalLap.getDuration() == 0 ? "---" : DateUtils.convertTime(chartFillInfo.intervalLap.getDuration()));
        tv_metre.setText(metre == 0 ? "---" : String.valueOf(metre));
        // If formatPace returns an empty string, the pace column falls back to "---".
        String paceStr = SportFormatter.formatPace(chartFillInfo.intervalLap.getPace());
        tv_pace.setText(TextUtils.isEmpty(paceStr) ? "---" : paceStr);
        tv_hr.setText(chartFillInfo.intervalLap.getHr() != 0 ? String.valueOf(chartFillInfo.intervalLap.getHr()) : "---");
    }


}
