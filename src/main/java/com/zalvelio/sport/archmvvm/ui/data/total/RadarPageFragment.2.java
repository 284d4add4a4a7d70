package com.zalvelio.sport.archmvvm.ui.data.total;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import listener.OnTabSelectListener;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import app.activity.listener.SportInfoViewHolder;
import app.sport.SportTypes;
import app.callbacks.CalibrationCallback;
import java.util.Vector;

/**
 * Fragment that shows one workout's summary as a grid of stat cells, three per row, with one
 * layout for running and one for riding.
 */
@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements CalibrationCallback, OnTabSelectListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Fills the grid with ten running stats. List order sets grid position: indexes 0-2 go in the
     * first row, 3-5 in the second, and so on.
     */
    private void loadDetailRun(Movement.MovementData data){
        showDis(data);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.RUN, (int) data.getSummary().getDeviceTypeId()));

        Vector<SportInfo> sportInfoList = new Vector<>();
        // A duration of zero or less shows "---" instead of a formatted time.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_data_total_duration), data.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(data.getSummary().getDuration()), true), getColorResIdFromAttr(R.attr.ic_time)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_avg_pace), data.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(data.getSummary().getAvgPace())), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_avg_bpm), data.getSummary().getAvgHeartRate() <= 0 ? "---" : data.getSummary().getAvgHeartRate() + "", getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_common_power_avg), data.getAvgPower() <= 0 ? "---" : "" + data.getAvgPower(), getResources().getString(R.string.power_unit), getColorResIdFromAttr(R.attr.ic_step)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_gen_text180_0), data.getMaxCadence() <= 0 ? "---" : "" + data.getMaxCadence(), getResources().getString(R.string.spm_unit), getColorResIdFromAttr(R.attr.ic_step)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_step_avg), data.getSummary().getAvgCadence() <= 0 ? "---" : "" + data.getSummary().getAvgCadence(), getResources().getString(R.string.spm_unit), getColorResIdFromAttr(R.attr.ic_step)));
        EZLog.d("dev StepSize:"+data.getSummary().getStepSize());
        String stepSize = data.getSummary().getStepSize() <= 0 ? "---" : "" + data.getSummary().getStepSize();
        // The cm unit is dropped when the value is the "---" placeholder.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_sport_step_size), stepSize, stepSize.equals("---") ? "" : getResources().getString(R.string.m_unit_cm), getColorResIdFromAttr(R.attr.ic_step)));
        // Climb and descent show "0" rather than "---" when not positive.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_rise), data.getAltitudeUp() <= 0 ? "0" : "" + data.getAltitudeUp(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_down), data.getAltitudeDown() <= 0 ? "0" : "" + data.getAltitudeDown(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        // In the run view the kcal unit stays even when the value is "---".
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_kcal_unit), data.getSummary().getTotalKcals() <= 0 ? "---" : "" + data.getSummary().getTotalKcals(), getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));

        // lay the items out in rows of three
        dataParent.removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        // This one params object is shared by every cell in every row, so any change to it affects
        // all of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout row1 = new LinearLayout(getContext());
        // Indexes 0 to 2 are read without a size check, so the list must hold at least three
        // items.
        for (int i = 0; i < 3; i++) {
            // The cell is inflated against a LinearLayout parent but not attached. It is added to
            // row1 below with the weighted params.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
            SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
            SportInfo sportInfo = sportInfoList.get(i);
            viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
            row1.addView(convertView, params);
            EZLog.d("dev sport addView1 getValue:"+sportInfo.getValue()+" sportInfo.getTitle:"+sportInfo.getTitle()+" sportInfo.getUnit:"+sportInfo.getUnit());
        }
        // row1 takes weight 1 inside the outer row, so it fills the full width. row1 and row2 use
        // LinearLayout's default horizontal orientation.
        row.addView(row1, params);
         // Every row spans the full width of dataParent and wraps its height.
         LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataParent.addView(row, rowParams);

        LinearLayout row2 = new LinearLayout(getContext());
        for (int i = 3; i < 6; i++) {
            View convertView = null;
            SportInfoViewHolder viewHolder = null;
            String value = "", title = "", unit = "";
            int load = 0;
            // Past the end of the list, a blank cell is still added so the second row keeps three
            // equal columns.
            if (i >= sportInfoList.size()) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                value = sportInfo.getValue();
                title = sportInfo.getTitle();
                unit = sportInfo.getUnit();
                load = sportInfo.getLoad();
            }

            // Blank cells are bound with empty strings and a load of 0.
            viewHolder.bind(value, title, unit,  load, null);
            row2.addView(convertView, params);
        }
        dataParent.addView(row2, rowParams);

        if (sportInfoList.size() > 6) {
            LinearLayout row3 = new LinearLayout(getContext());
            row3.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum is fixed at 3, so a row with fewer than three cells leaves empty
            // space instead of stretching its cells.
            row3.setWeightSum(3.0f);
            // A partial last row takes only the remaining items. With ten items this row gets
            // min(3, 10 - 6) = 3 cells, indexes 6 to 8.
            int count = sportInfoList.size() > 9 ? 3 : sportInfoList.size() - 6;
            for (int i = 6; i < 6 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row3, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row3.addView(convertView, params);
            }
            dataParent.addView(row3, rowParams);
        }

        // With ten items this row holds just index 9, since 10 - 9 = 1. The weight sum of 3 keeps
        // that single cell at one-third width.
        if (sportInfoList.size() > 9) {
            LinearLayout row4 = new LinearLayout(getContext());
            row4.setOrientation(LinearLayout.HORIZONTAL);
            row4.setWeightSum(3.0f);
            int count = sportInfoList.size() > 12 ? 3 : sportInfoList.size() - 9;
            for (int i = 9; i < 9 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row4, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row4.addView(convertView, params);
            }
            dataParent.addView(row4, rowParams);
        }

        // Built only for more than twelve items. The run list always holds ten, so this row is
        // never created here.
        if (sportInfoList.size() > 12) {
            LinearLayout row5 = new LinearLayout(getContext());
            row5.setOrientation(LinearLayout.HORIZONTAL);
            row5.setWeightSum(3.0f);
            int count = sportInfoList.size() > 15 ? 3 : sportInfoList.size() - 12;
            for (int i = 12; i < 12 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row5, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row5.addView(convertView, params);
            }
            dataParent.addView(row5, rowParams);
        }
    }


    /**
     * Container for the stat rows. It is cleared before each rebuild, so repeated loads do not
     * stack rows.
     */
    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;

    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;

    /**
     * Fills the grid with seven riding stats. This gives two full rows plus a third row holding
     * only the calorie cell.
     */
    private void loadDetailRide(Movement.MovementData data){
        showDis(data);
        tv_sport_type.setText(SportTypes.getSportNameForDevice(SportConstants.RIDE, (int) data.getSummary().getDeviceTypeId()));

        Vector<SportInfo> sportInfoList = new Vector<>();
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_data_total_duration), data.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(data.getSummary().getDuration()), true), getColorResIdFromAttr(R.attr.ic_time)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_speed_fast), data.getFastSpeed() <= 0 ? "---" : NumberUtils.keepOnePoint(data.getFastSpeed()) + "", getResources().getString(R.string.speed_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        // without a recorded average speed, derive it from the average pace
        float avgSpeed  = data.getSummary().getAvgSpeed() == 0? SportFormatter.paceToSpeed(getIntValue(data.getSummary().getAvgPace(),0)):data.getSummary().getAvgSpeed();
        // Average speed never gets the "---" placeholder. A number is shown even when both the
        // stored speed and the pace are zero.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_speed_avg), NumberUtils.keepOnePoint(avgSpeed) + "", getResources().getString(R.string.speed_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.com_avg_bpm), data.getSummary().getAvgHeartRate() <= 0 ? "---" : data.getSummary().getAvgHeartRate() + "", getResources().getString(R.string.bpm_unit), getColorResIdFromAttr(R.attr.ic_hr)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_rise), data.getAltitudeUp() <= 0 ? "0" : "" + data.getAltitudeUp(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        sportInfoList.add(new SportInfo(getResources().getString(R.string.cumulative_down), data.getAltitudeDown() <= 0 ? "0" : "" + data.getAltitudeDown(), getResources().getString(R.string.m_unit), getColorResIdFromAttr(R.attr.ic_pace)));
        // Unlike the run view, the kcal unit is blanked together with the "---" placeholder.
        sportInfoList.add(new SportInfo(getResources().getString(R.string.text_kcal_unit), data.getSummary().getTotalKcals() <= 0 ? "---" : "" + data.getSummary().getTotalKcals(), data.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit), getColorResIdFromAttr(R.attr.ic_cal)));

        // lay the items out in rows of three
        dataParent.removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout row1 = new LinearLayout(getContext());
        for (int i = 0; i < 3; i++) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
            SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
            SportInfo sportInfo = sportInfoList.get(i);
            viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
            row1.addView(convertView, params);
            EZLog.d("dev sport addView1 getValue:"+sportInfo.getValue()+" sportInfo.getTitle:"+sportInfo.getTitle()+" sportInfo.getUnit:"+sportInfo.getUnit());
        }
        row.addView(row1, params);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataParent.addView(row, rowParams);

        LinearLayout row2 = new LinearLayout(getContext());
        for (int i = 3; i < 6; i++) {
            View convertView = null;
            SportInfoViewHolder viewHolder = null;
            String value = "", title = "", unit = "";
            int load = 0;
            // The same blank-cell padding as in the run layout keeps the second row at three
            // columns.
            if (i >= sportInfoList.size()) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row, false);
                viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                value = sportInfo.getValue();
                title = sportInfo.getTitle();
                unit = sportInfo.getUnit();
                load = sportInfo.getLoad();
            }

            viewHolder.bind(value, title, unit,  load, null);
            row2.addView(convertView, params);
        }
        dataParent.addView(row2, rowParams);

        // With seven items this row holds one cell, index 6, because 7 - 6 = 1.
        if (sportInfoList.size() > 6) {
            LinearLayout row3 = new LinearLayout(getContext());
            row3.setOrientation(LinearLayout.HORIZONTAL);
            row3.setWeightSum(3.0f);
            int count = sportInfoList.size() > 9 ? 3 : sportInfoList.size() - 6;
            for (int i = 6; i < 6 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row3, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row3.addView(convertView, params);
            }
            dataParent.addView(row3, rowParams);
        }

        // Built only for more than nine items. The ride list holds seven, so this row is never
        // created here.
        if (sportInfoList.size() > 9) {
            LinearLayout row4 = new LinearLayout(getContext());
            row4.setOrientation(LinearLayout.HORIZONTAL);
            row4.setWeightSum(3.0f);
            int count = sportInfoList.size() > 12 ? 3 : sportInfoList.size() - 9;
            for (int i = 9; i < 9 + count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, row4, false);

                SportInfoViewHolder viewHolder = new SportInfoViewHolder(convertView);
                SportInfo sportInfo = sportInfoList.get(i);
                viewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(),  sportInfo.getLoad(), null);
                row4.addView(convertView, params);
            }
            dataParent.addView(row4, rowParams);
        }

    }
}
