package com.zalvelio.sport.archmvvm.ui.data.total;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import c5.b_2;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import app.activity.listener.SportInfoViewHolder;
import app.callbacks.CalibrationCallback;
import java.util.Vector;

/**
 * Workout summary page that shows a headline value, user name and avatar, and a grid of SportInfo
 * cells laid out three per row.
 */
@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements CalibrationCallback, b_2, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the grid rows. It is emptied and refilled on every call to loadDetailSummarize.
     */
    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;
    /**
     * Source of the device type, the fallback average speed and the user name and icon. The steps
     * after the null check at the top read it directly, so it must be set before the new-format
     * path runs.
     */
    private SportMovementEntity entity;

    @BindView(R.id.ivUser)
    ImageView ivUser;

    @BindView(R.id.tvUser)
    TextView tvUser;

    /**
     * Opens an explanation dialog chosen by the Integer tag on the clicked cell. Tag 1 shows the
     * load text, 2 the training status text and 3 the fastest pace text. Any other tag opens
     * nothing.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Integer i = (Integer) v.getTag();
            if (i == 1) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.gomore_content_load, "");
            } else if (i == 2) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_train_status, "");
            } else if (i == 3) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_most_pace, "");
            }
        }
    }

    /**
     * Builds the summary grid for one workout. Cells are added to the vector in display order, so
     * the order of the blocks below sets where each value appears. The first three entries fill
     * row one and the next three fill row two. The headline value, distance or duration, goes
     * through showDisOrTime and is not added to the vector.
     */
    private void loadDetailSummarize(Movement.MovementData movement) {
        // isR7 is true only when the entity's device type id is 81 or 86. It stays false when the
        // entity or its id is null, or when the check throws.
        boolean isR7 = false;
        try {
            if (entity != null && entity.getDeviceTypeId() != null) {
                if (entity.getDeviceTypeId() == 81 || entity.getDeviceTypeId() == 86) {
                    isR7 = true;
                }
                EZLog.d("isR7:" + isR7 + ",deviceTypeId:" + entity.getDeviceTypeId() + ",sportType:" + getSportType());
            } else {
                EZLog.d("loadDetailSummarize is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new-format layout below runs only when carb, fat and training load are all positive.
        // If any of them is zero or negative, the whole page is built by loadDetailSummarizeOld
        // instead.
        if (movement.getSummary().getCarb() <= 0 || movement.getSummary().getFat() <= 0 || movement.getSummary().getTrainingLoad() <= 0) {
            //兼容旧版本数据
            loadDetailSummarizeOld(movement);
        } else {
            Vector<SportInfo> vector = new Vector<>();
            // For these types the headline is total duration instead of distance, and no duration
            // cell is added to the grid.
            if (getSportType() == SportConstants.SPORT_FIELD_35 ||
                    getSportType() == SportConstants.SPORT_FIELD_26 ||
                    getSportType() == SportConstants.SPORT_FIELD_46 ||
                    getSportType() == SportConstants.SPORT_FIELD_47 ||
                    getSportType() == SportConstants.SPORT_FIELD_48) {
                String time = "---";
                if (movement.getSummary().getDuration() > 0) {
                    time = DateUtils.convertTime(getIntValue(movement.getSummary().getDuration()), true);
                }
                showDisOrTime(getContext().getString(R.string.text_data_total_duration), time, "");
            } else {
                // With no positive distance, duration becomes the headline and no duration cell is
                // added. The grid then starts with the next block's cells.
                if (movement.getSummary().getTotalMetres() <= 0) {
                    String time = "---";
                    if (movement.getSummary().getDuration() > 0) {
                        time = DateUtils.convertTime(getIntValue(movement.getSummary().getDuration()), true);
                    }
                    showDisOrTime(getContext().getString(R.string.text_data_total_duration), time, "");
                } else {
                    String unit = "";
                    String value = "";
                    String title = "";
                    // These types show distance with two decimals and the distance unit.
                    if (getSportType() == SportConstants.SPORT_FIELD_05 ||
                            getSportType() == SportConstants.SPORT_FIELD_10
                            || getSportType() == SportConstants.SPORT_FIELD_08
                            || getSportType() == SportConstants.SPORT_FIELD_09
                            || getSportType() == SportConstants.SPORT_FIELD_37
                            || getSportType() == SportConstants.SPORT_FIELD_34) {
                        // Each block below shows "---" with no unit when its value is not
                        // positive, unless stated otherwise.
                        title = getResources().getString(R.string.text_distance_3d_total);
                        value = movement.getSummary().getTotalMetres() == 0 ? "---" : "" + NumberUtils.formatKeepTwoNumber(getIntValue(movement.getSummary().getTotalMetres()));
                        unit = movement.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                    } else if (getSportType() == SportConstants.SPORT_FIELD_12
                            || getSportType() == SportConstants.SPORT_FIELD_11
                            || getSportType() == SportConstants.SPORT_FIELD_13) {
                        // These three types show distance as whole metres with the metre unit.
                        title = getResources().getString(R.string.com_gen_text265);
                        value = movement.getSummary().getTotalMetres() == 0 ? "---" : "" + getIntValue(movement.getSummary().getTotalMetres());
                        unit = movement.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.m_unit);
                    } else if (getSportType() == SportConstants.SPORT_FIELD_26
                            || getSportType() == SportConstants.SPORT_FIELD_35
                            || getSportType() == SportConstants.SPORT_FIELD_46
                            || getSportType() == SportConstants.SPORT_FIELD_47
                            || getSportType() == SportConstants.SPORT_FIELD_48) {

                    } else {
                        title = getResources().getString(R.string.com_gen_text265);
                        value = movement.getSummary().getTotalMetres() == 0 ? "---" : "" + NumberUtils.formatKeepTwoNumber(getIntValue(movement.getSummary().getTotalMetres()));
                        unit = movement.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                    }
                    showDisOrTime(title, value, unit);

                    // When distance is the headline, duration becomes the first grid cell.
                    String title1 = getResources().getString(R.string.text_data_total_duration);
                    String time1 = movement.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getDuration()), true);
                    int load = getColorResIdFromAttr(R.attr.ic_time);
                    vector.add(new SportInfo(title1, time1, load));
                }

            }
            // For these types the grid gets fastest speed followed by average speed, both to one
            // decimal.
            if (getSportType() == SportConstants.SPORT_FIELD_07 || getSportType() == SportConstants.SPORT_FIELD_44 ||
                    getSportType() == SportConstants.SPORT_FIELD_15 || getSportType() == SportConstants.SPORT_FIELD_32
                    || getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_09
                    || getSportType() == SportConstants.SPORT_FIELD_17 || getSportType() == SportConstants.SPORT_FIELD_10
                    || getSportType() == SportConstants.SPORT_FIELD_16) {
                String title1 = getResources().getString(R.string.text_speed_fast);
                String value1 = movement.getFastSpeed() <= 0 ? "---" : "" + NumberUtils.speedOneValue(movement.getFastSpeed());
                String unit1 = movement.getFastSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
                int load1 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title1, value1, unit1, load1));

                // If the summary's average speed is not positive, the value is taken from
                // SportFormatter.formatAvgSpeed on the stored entity. That cell always carries the
                // speed unit.
                if (movement.getSummary().getAvgSpeed() <= 0) {
                    String title2 = getResources().getString(R.string.text_speed_avg);
                    String value2 = "" + SportFormatter.formatAvgSpeed(entity);
                    String unit2 = getResources().getString(R.string.speed_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                } else {
                    String title2 = getResources().getString(R.string.text_speed_avg);
                    String value2 = movement.getSummary().getAvgSpeed() <= 0 ? "---" : "" + NumberUtils.speedOneValue(movement.getSummary().getAvgSpeed());
                    String unit2 = movement.getSummary().getAvgSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                }
            }
            if (getSportType() == SportConstants.SPORT_FIELD_07 || getSportType() == SportConstants.SPORT_FIELD_15
                    || getSportType() == SportConstants.SPORT_FIELD_44 || getSportType() == SportConstants.SPORT_FIELD_32
                    || getSportType() == SportConstants.SPORT_FIELD_35 || getSportType() == SportConstants.SPORT_FIELD_26
                    || getSportType() == SportConstants.SPORT_FIELD_38
                    || getSportType() == SportConstants.SPORT_FIELD_39
                    || getSportType() == SportConstants.SPORT_FIELD_10
                    || getSportType() == SportConstants.SPORT_FIELD_16
                    || getSportType() == SportConstants.SPORT_FIELD_08
                    || getSportType() == SportConstants.SPORT_FIELD_09
                    || getSportType() == SportConstants.SPORT_FIELD_17
                    || getSportType() == SportConstants.SPORT_FIELD_46
                    || getSportType() == SportConstants.SPORT_FIELD_47
                    || getSportType() == SportConstants.SPORT_FIELD_48) {
                //不处理平均配速
            } else {//把平均配速放到这里
                if (movement.getSummary() != null) {
                    // Type 12 uses its own average pace title. The four types below use another
                    // swim pace title, and types 36 and 33 also get a fastest pace cell.
                    if (getSportType() == SportConstants.SPORT_FIELD_12) {//泳池游泳
                        String title0 = getResources().getString(R.string.com_avg_pace_swim_t);
                        String value0 = movement.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getSummary().getAvgPace()));
                        int load0 = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title0, value0, load0));
                    } else if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37 || getSportType() == SportConstants.SPORT_FIELD_34 || getSportType() == SportConstants.SPORT_FIELD_33) {
                        // Average swim pace for these four types, shown through formatPace.
                        String title0 = getResources().getString(R.string.com_avg_pace_swim);
                        String value0 = movement.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getSummary().getAvgPace()));
                        int load0 = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title0, value0, load0));
                        if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_33) {
                            String mTitle0 = getResources().getString(R.string.com_most_pace);
                            String mValue0 = movement.getFastPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getFastPace()));
                            int mLoad0 = getColorResIdFromAttr(R.attr.ic_pace);
                            vector.add(new SportInfo(mTitle0, mValue0, mLoad0));
                        }
                    } else {
                        String title0 = getResources().getString(R.string.com_avg_pace);
                        String value0 = movement.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace(getIntValue(movement.getSummary().getAvgPace()));
                        int load0 = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title0, value0, load0));

                    }
                }
            }
            // The general calories cell is skipped for these types. Type 26 adds its own calories
            // cell in the jump-rope block, and types 46 to 51 add total_kcal further down, so
            // removing a type from this list shows calories twice.
            if (getSportType() == SportConstants.SPORT_FIELD_46 || getSportType() == SportConstants.SPORT_FIELD_49 ||
                    getSportType() == SportConstants.SPORT_FIELD_47 || getSportType() == SportConstants.SPORT_FIELD_50 ||
                    getSportType() == SportConstants.SPORT_FIELD_48 || getSportType() == SportConstants.SPORT_FIELD_51
                    || getSportType() == SportConstants.SPORT_FIELD_26) {

            } else {
                String title = getResources().getString(R.string.text_kcal_unit);
                String value = movement.getSummary().getTotalKcals() <= 0 ? "---" : ("" + movement.getSummary().getTotalKcals());
                String unit = movement.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, value, unit, load));
            }
            // When the device type id is null or 0, average heart rate is shown only if it is
            // positive. For any other device the cell is always added, showing "---" when the
            // value is 0.
            if (movement.getSummary() != null) {
                if (entity.getDeviceTypeId() == null || entity.getDeviceTypeId() == 0) {
                    if (movement.getSummary().getAvgHeartRate() > 0) {
                        String title2 = getResources().getString(R.string.com_avg_bpm);
                        String value2 = movement.getSummary().getAvgHeartRate() == 0 ? "---" : ("" + movement.getSummary().getAvgHeartRate());
                        String unit2 = movement.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                        int load2 = getColorResIdFromAttr(R.attr.ic_hr);
                        vector.add(new SportInfo(title2, value2, unit2, load2));
                    }
                } else {
                    String title2 = getResources().getString(R.string.com_avg_bpm);
                    String value2 = movement.getSummary().getAvgHeartRate() == 0 ? "---" : ("" + movement.getSummary().getAvgHeartRate());
                    String unit2 = movement.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_hr);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                }
            }
            // Aerobic and anaerobic training effect for jump rope, formatted with getValueOne. Not
            // positive shows "---".
            if (isR7 && getSportType() == SportConstants.SPORT_FIELD_26) {//跳绳
                String title2 = getResources().getString(R.string.com_gen_text457);
                String value2 = movement.getAerobicTe() <= 0 ? "---" : ("" + NumberUtils.getValueOne(movement.getAerobicTe()));
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, load2));

                String title1 = getResources().getString(R.string.com_gen_text458);
                String value1 = movement.getAnaerobicTe() <= 0 ? "---" : ("" + NumberUtils.getValueOne(movement.getAnaerobicTe()));
                int load1 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title1, value1, load1));
            }
            // Jump rope cells are added in this order: calories, longest run of jumps, average
            // rope frequency, suspend count and total jumps.
            if (getSportType() == SportConstants.SPORT_FIELD_26) {//跳绳
                String title2 = getResources().getString(R.string.text_kcal_unit);
                String value2 = movement.getSummary().getTotalKcals() <= 0 ? "---" : ("" + movement.getSummary().getTotalKcals());
                String unit2 = movement.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));

                String title1 = getResources().getString(R.string.text_max_contine_jump);
                String value1 = movement.getConsecutiveJumpsMaxCnt() <= 0 ? "---" : (String.valueOf(getIntValue(movement.getConsecutiveJumpsMaxCnt())));
                String unit1 = movement.getConsecutiveJumpsMaxCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
                int load1 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title1, value1, unit1, load1));

                String title3 = getResources().getString(R.string.avg_rope_frequency);
                // This cell uses two dashes as its placeholder, while the other cells use three.
                String value3 = movement.getSummary().getAvgCadence() <= 0 ? "--" : (String.valueOf(getIntValue(movement.getSummary().getAvgCadence())));
                int load3 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title3, value3, load3));


                String title4 = getResources().getString(R.string.text_jump_fail);
                String value4 = movement.getSuspendCnt() <= 0 ? "---" : (String.valueOf(getIntValue(movement.getSuspendCnt())));
                String unit4 = movement.getSuspendCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
                int load4 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title4, value4, unit4, load4));

                String title5 = getResources().getString(R.string.text_total_jump);
                // Only an exact zero shows the placeholder here, unlike the "<= 0" checks
                // elsewhere.
                String value5 = movement.getSummary().getRopeSkippingTotalCnt() == 0 ? "---" : String.valueOf(getIntValue(movement.getSummary().getRopeSkippingTotalCnt(), 0));
                String unit5 = movement.getSummary().getRopeSkippingTotalCnt() == 0 ? "" : getResources().getString(R.string.com_num);
                int load5 = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title5, value5, unit5, load5));

            }
            //平均功率
            if (isR7 &&
                    (getSportType() == SportConstants.SPORT_FIELD_03
                            || getSportType() == SportConstants.SPORT_FIELD_40
                            || getSportType() == SportConstants.SPORT_FIELD_42
                            || getSportType() == SportConstants.SPORT_FIELD_43
                            || getSportType() == SportConstants.SPORT_FIELD_05
                            || getSportType() == SportConstants.SPORT_FIELD_45
                            || getSportType() == SportConstants.SPORT_FIELD_14
                            || getSportType() == SportConstants.SPORT_FIELD_52
                            || getSportType() == SportConstants.SPORT_FIELD_49
                            || getSportType() == SportConstants.SPORT_FIELD_50
                            || getSportType() == SportConstants.SPORT_FIELD_51
                            || getSportType() == SportConstants.SPORT_FIELD_04
                            || getSportType() == SportConstants.SPORT_FIELD_41
                            || getSportType() == SportConstants.SPORT_FIELD_28)
            ) {
                // Average power is added only for the isR7 devices and only for the sport types
                // listed above.
                String avgPower = getResources().getString(R.string.text_common_power_avg);
                String avgPowerValue = movement.getAvgPower() <= 0 ? "---" : (movement.getAvgPower() + "");
                String avgPowerUnit = movement.getAvgPower() <= 0 ? "" : getResources().getString(R.string.power_unit);
                int avgPowerLoad = getColorResIdFromAttr(R.attr.ic_power);
                vector.add(new SportInfo(avgPower, avgPowerValue, avgPowerUnit, avgPowerLoad));

            }
            if (isR7 && getSportType() == SportConstants.SPORT_FIELD_05) {//最大步频与步幅
                String title2 = getResources().getString(R.string.com_gen_text180_0);
                String value2 = movement.getMaxCadence() <= 0 ? "---" : (movement.getMaxCadence() + "");
                String unit2 = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title2, value2, unit2, load2));


                if (getIntValue(movement.getSummary().getStepSize(), 0) == 0) {
                    String title1 = getResources().getString(R.string.text_sport_step_size);
                    String value1 = "---";
                    int load1 = getColorResIdFromAttr(R.attr.ic_step);
                    vector.add(new SportInfo(title1, value1, load1));
                } else {
                    int step_size = getIntValue(movement.getSummary().getStepSize(), 0);
                    String value1 = "---";
                    // A step size above 200 is shown as "---" but still keeps the cm unit. For
                    // example, 150 shows "150 cm" and 250 shows "--- cm". A size of 0 takes the
                    // branch above, which has no unit.
                    if (step_size <= 200 && step_size != 0) {
                        value1 = step_size + "";
                    }
                    String title1 = getResources().getString(R.string.text_sport_step_size);
                    String unit1 = getResources().getString(R.string.m_unit_cm);
                    int load1 = getColorResIdFromAttr(R.attr.ic_step);
                    vector.add(new SportInfo(title1, value1, unit1, load1));
                }
            }
            //步频
            if (getSportType() != SportConstants.SPORT_FIELD_10 &&
                    getSportType() != SportConstants.SPORT_FIELD_16 &&
                    getSportType() != SportConstants.SPORT_FIELD_08 &&
                    getSportType() != SportConstants.SPORT_FIELD_09 &&
                    getSportType() != SportConstants.SPORT_FIELD_17 &&
                    getSportType() != SportConstants.SPORT_FIELD_07 &&
                    getSportType() != SportConstants.SPORT_FIELD_15 &&
                    getSportType() != SportConstants.SPORT_FIELD_44 &&
                    getSportType() != SportConstants.SPORT_FIELD_32 &&
                    getSportType() != SportConstants.SPORT_FIELD_12 &&
                    getSportType() != SportConstants.SPORT_FIELD_13 &&
                    getSportType() != SportConstants.SPORT_FIELD_11 &&
                    getSportType() != SportConstants.SPORT_FIELD_33 &&
                    getSportType() != SportConstants.SPORT_FIELD_34 &&
                    getSportType() != SportConstants.SPORT_FIELD_36 &&
                    getSportType() != SportConstants.SPORT_FIELD_37 &&
                    getSportType() != SportConstants.SPORT_FIELD_46 &&
                    getSportType() != SportConstants.SPORT_FIELD_47 &&
                    getSportType() != SportConstants.SPORT_FIELD_48 &&
                    getSportType() != SportConstants.SPORT_FIELD_35 &&
                    getSportType() != SportConstants.SPORT_FIELD_26
            ) {
                // Average cadence in steps per minute goes to every type not excluded above.
                // Paddle, swim and jump-rope types show their cadence in their own blocks instead.
                String title = getResources().getString(R.string.text_step_avg);
                String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
                int load = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title, value, unit, load));
            }
            if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37
                    || getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) {//桨频
                // Types 33 and 34 put maximum rate before average rate. Types 36 and 37 below use
                // the frequency titles and the pace icon instead.
                if (getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) {
                    String title2 = getResources().getString(R.string.max_plus_rate);
                    String value2 = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                    String unit2 = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load2 = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                    vector.add(new SportInfo(title2, value2, unit2, load2));
                    String title = getResources().getString(R.string.avg_plus_rate);
                    String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                    String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                    vector.add(new SportInfo(title, value, unit, load));
                    if (getSportType() == SportConstants.SPORT_FIELD_33) {
                        if (movement.getSummary() != null) {
                            String title3 = getResources().getString(R.string.avg_row_distance);
                            // Stroke distance above 1000 is divided by 1000 first. The result is
                            // then divided by 100 and kept to two decimals as metres, so 180
                            // becomes 1.8 m.
                            String value3 = movement.getAvgStrokeDistance() <= 0 ? "---" :
                                    (NumberUtils.keepTwoNumber((movement.getAvgStrokeDistance() > 1000 ? movement.getAvgStrokeDistance() / 1000 : movement
                                            .getAvgStrokeDistance()) / 100f) + "");
                            String unit3 = movement.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                            int load3 = getColorResIdFromAttr(R.attr.ic_pace);
                            vector.add(new SportInfo(title3, value3, unit3, load3));
                        }
                    }
                } else {
                    if (movement.getSummary() != null) {
                        String title = getResources().getString(R.string.frequency_max);
                        String value = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                        String unit = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                        int load = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title, value, unit, load));
                    }
                    if (movement.getSummary() != null) {
                        String title = getResources().getString(R.string.frequency_avg);
                        String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                        String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                        int load = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title, value, unit, load));
                    }
                    if (getSportType() == SportConstants.SPORT_FIELD_36) {
                        if (movement.getSummary() != null) {
                            String title = getResources().getString(R.string.avg_boat_distance);
                            String value = movement.getAvgStrokeDistance() <= 0 ? "---" :
                                    (NumberUtils.keepTwoNumber((movement.getAvgStrokeDistance() > 1000 ? movement.getAvgStrokeDistance() / 1000 : movement
                                            .getAvgStrokeDistance()) / 100f) + "");
                            String unit = movement.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                            int load = getColorResIdFromAttr(R.attr.ic_pace);
                            vector.add(new SportInfo(title, value, unit, load));
                        }
                    }
                }

            }
            //游泳
            if (getSportType() == SportConstants.SPORT_FIELD_13 || getSportType() == SportConstants.SPORT_FIELD_12 || getSportType() == SportConstants.SPORT_FIELD_11) {
                // Types 13 and 11 show maximum and average stroke counts. Type 12 shows distance
                // per stroke instead.
                if (getSportType() == SportConstants.SPORT_FIELD_13 || getSportType() == SportConstants.SPORT_FIELD_11) {
                    String title2 = getResources().getString(R.string.frequency_avg_time_max);
                    String value2 = movement.getMaxStroke() <= 0 ? "---" : ("" + movement.getMaxStroke());
                    String unit2 = movement.getMaxStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title2, value2, unit2, load2));

                    String title = getResources().getString(R.string.frequency_avg_time);
                    String value = movement.getAvgStroke() <= 0 ? "---" : ("" + movement.getAvgStroke());
                    String unit = movement.getAvgStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                } else {
                    if (movement.getSummary() != null) {
                        String title = getResources().getString(R.string.avg_distance);
                        // For type 12 the distance per stroke is shown in cm without the /100
                        // scaling. Values above 1000 are still divided by 1000 first.
                        String value = movement.getAvgStrokeDistance() <= 0 ? "---" : (movement.getAvgStrokeDistance() > 1000 ?
                                (movement.getAvgStrokeDistance() / 1000) + "" : (movement.getAvgStrokeDistance()) + "");
                        String unit = movement.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit_cm);
                        int load = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(title, value, unit, load));
                    }
                }

                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_max);
                    String value = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                    String unit = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }

                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_avg);
                    String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                    String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }
                // SWOLF and main stroke name are shown only for isR7 devices.
                if (isR7) {
                    String swolf = getResources().getString(R.string.swolf);
                    String swolfValue = movement.getAvgSwolf() <= 0 ? "---" : ("" + movement.getAvgSwolf());
                    int swolfLoad = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(swolf, swolfValue, "", swolfLoad));
                    String swim_stroke_name = "";
                    // Main swim type values 1 to 5 each map to a named stroke. Any other value,
                    // including 0, is shown as medley.
                    if (movement.getSummary().getMainSwimTypeValue() == 1) {
                        swim_stroke_name = getResources().getString(R.string.swim_freestyle);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 2) {
                        swim_stroke_name = getResources().getString(R.string.swim_backstroke);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 3) {
                        swim_stroke_name = getResources().getString(R.string.swim_breaststroke);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 4) {
                        swim_stroke_name = getResources().getString(R.string.swim_practice);
                    } else if (movement.getSummary().getMainSwimTypeValue() == 5) {
                        swim_stroke_name = getResources().getString(R.string.swim_Butterflystroke);
                    } else {
                        swim_stroke_name = getResources().getString(R.string.swim_medley);
                    }
                    if (!TextUtils.isEmpty(swim_stroke_name)) {
                        String stroke = getResources().getString(R.string.swim_stroke);
                        int strokeLoad = getColorResIdFromAttr(R.attr.ic_pace);
                        vector.add(new SportInfo(stroke, swim_stroke_name, "", strokeLoad));
                    }
                }
            }
            // Type 35 shows maximum and average frequency with the avg_plus unit.
            if (getSportType() == SportConstants.SPORT_FIELD_35) {
                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_max);
                    String value = movement.getMaxCadence() <= 0 ? "---" : ("" + movement.getMaxCadence());
                    String unit = movement.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }

                if (movement.getSummary() != null) {
                    String title = getResources().getString(R.string.frequency_avg);
                    String value = movement.getSummary().getAvgCadence() <= 0 ? "---" : ("" + movement.getSummary().getAvgCadence());
                    String unit = movement.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }
            }
            if (isR7 && (getSportType() == SportConstants.SPORT_FIELD_10 || getSportType() == SportConstants.SPORT_FIELD_08)) {
                String title = getResources().getString(R.string.cumulative_rise);
                // Climb and descent show "0" rather than "---" when not positive, and always carry
                // the metre unit.
                String value = movement.getAltitudeUp() <= 0 ? "0" : ("" + movement.getAltitudeUp());
                String unit = getResources().getString(R.string.m_unit);
                int load = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title, value, unit, load));

                String title2 = getResources().getString(R.string.cumulative_down);
                String value2 = movement.getAltitudeDown() <= 0 ? "0" : ("" + movement.getAltitudeDown());
                String unit2 = getResources().getString(R.string.m_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            }
            // Total calories for types 46 to 51, which were skipped by the general calories cell
            // above.
            if (getSportType() == SportConstants.SPORT_FIELD_46 ||
                    getSportType() == SportConstants.SPORT_FIELD_49 ||
                    getSportType() == SportConstants.SPORT_FIELD_47 ||
                    getSportType() == SportConstants.SPORT_FIELD_50 ||
                    getSportType() == SportConstants.SPORT_FIELD_48 ||
                    getSportType() == SportConstants.SPORT_FIELD_51
            ) {
                String title2 = getResources().getString(R.string.total_kcal);
                String value2 = movement.getSummary().getTotalKcals() <= 0 ? "---" : ("" + movement.getSummary().getTotalKcals());
                String unit2 = movement.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            }
            // Each pair of types gets a duration and calorie pair with its own titles: 46 and 49,
            // 47 and 50, 48 and 51.
            if (getSportType() == SportConstants.SPORT_FIELD_46
                    || getSportType() == SportConstants.SPORT_FIELD_49) {//有氧
                String title = getResources().getString(R.string.cardio_kcal_time);
                String time = movement.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getTypeDuration()), true);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, time, "", load));
                String title2 = getResources().getString(R.string.cardio_kcal);
                String value2 = movement.getSummary().getTypeKcal() <= 0 ? "---" : ("" + movement.getSummary().getTypeKcal());
                String unit2 = movement.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            } else if (getSportType() == SportConstants.SPORT_FIELD_47
                    || getSportType() == SportConstants.SPORT_FIELD_50) {//休闲
                String title = getResources().getString(R.string.relax_kcal_time);
                String time = movement.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getTypeDuration()), true);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, time, "", load));
                String title2 = getResources().getString(R.string.relax_kcal);
                String value2 = movement.getSummary().getTypeKcal() <= 0 ? "---" : ("" + movement.getSummary().getTypeKcal());
                String unit2 = movement.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            } else if (getSportType() == SportConstants.SPORT_FIELD_48
                    || getSportType() == SportConstants.SPORT_FIELD_51) {
                String title = getResources().getString(R.string.progress_kcal_time);
                String time = movement.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(movement.getSummary().getTypeDuration()), true);
                int load = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title, time, "", load));
                String title2 = getResources().getString(R.string.progress_kcal);
                String value2 = movement.getSummary().getTypeKcal() <= 0 ? "---" : ("" + movement.getSummary().getTypeKcal());
                String unit2 = movement.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                int load2 = getColorResIdFromAttr(R.attr.ic_cal);
                vector.add(new SportInfo(title2, value2, unit2, load2));
            }
            // The four paddle types never get a training load cell, even on isR7 devices.
            if (isR7 && movement.getSummary() != null &&
                    (getSportType() != SportConstants.SPORT_FIELD_33
                            && getSportType() != SportConstants.SPORT_FIELD_34
                            && getSportType() != SportConstants.SPORT_FIELD_36
                            && getSportType() != SportConstants.SPORT_FIELD_37)) {
                // The training load cell is added only when the load is positive. The trend value
                // is passed to SportInfo as it is.
                if (movement.getSummary().getTrainingLoad() > 0) {
                    String title2 = getResources().getString(R.string.home_card_gomore_training_load);
                    String value2 = movement.getSummary().getTrainingLoad() <= 0 ? "---" : ("" + movement.getSummary().getTrainingLoad());
                    int load2 = getColorResIdFromAttr(R.attr.ic_pace);
                    int load3 = movement.getSummary().getTrainingLoadTrend();
                    vector.add(new SportInfo(title2, value2, "", load2, load3));
                }
            }
            // Training status is shown only for isR7 devices and only for sport types not listed
            // here.
            if (getSportType() != SportConstants.SPORT_FIELD_46 && getSportType() != SportConstants.SPORT_FIELD_48 &&
                    getSportType() != SportConstants.SPORT_FIELD_36
                    && getSportType() != SportConstants.SPORT_FIELD_12 &&
                    getSportType() != SportConstants.SPORT_FIELD_11 &&
                    getSportType() != SportConstants.SPORT_FIELD_13 &&
                    getSportType() != SportConstants.SPORT_FIELD_33 &&
                    getSportType() != SportConstants.SPORT_FIELD_34 &&
                    getSportType() != SportConstants.SPORT_FIELD_47 &&
                    getSportType() != SportConstants.SPORT_FIELD_37 &&
                    getSportType() != SportConstants.SPORT_FIELD_08 &&
                    getSportType() != SportConstants.SPORT_FIELD_17 &&
                    getSportType() != SportConstants.SPORT_FIELD_16 &&
                    getSportType() != SportConstants.SPORT_FIELD_10 && isR7 && movement.getSummary() != null) {

                String trainingStatusValue = "";

                // A status that is not positive shows the "none" text. Every positive status shows
                // the same single text.
                if (movement.getSummary().getTrainingStatus() <= 0) {
                    trainingStatusValue = getResources().getString(R.string.train_status_none);
                } else if (movement.getSummary().getTrainingStatus() <= 0) {

                } else {
                    trainingStatusValue = getResources().getString(R.string.train_status_one);

                }

                String trainingStatus = getResources().getString(R.string.home_card_gomore_train_status);
                int trainingLoad = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(trainingStatus, trainingStatusValue, trainingLoad));
            }
            // Types 13 and 11 also get a trip count, shown as "---" when not positive.
            if (getSportType() == SportConstants.SPORT_FIELD_13 || getSportType() == SportConstants.SPORT_FIELD_11) {//总数
                String title = getResources().getString(R.string.total_trips);
                String value = movement.getRepsNumber() <= 0 ? "---" : String.valueOf(movement.getRepsNumber());
                int load = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title, value, "", load));
            }
            // Type 52 shows half and full marathon times only when positive. The paces are shown
            // for any non-zero value.
            if (getSportType() == SportConstants.SPORT_FIELD_52) {
                if (movement.getSummary().getHalfMarathonDuration() > 0) {
                    String title = getResources().getString(R.string.half_marathon_time);
                    String time = DateUtils.convertTime(getIntValue(movement.getSummary().getHalfMarathonDuration()), true);
                    int load = getColorResIdFromAttr(R.attr.ic_time);
                    vector.add(new SportInfo(title, time, load));
                }
                if (movement.getSummary().getHalfMarathonPace() != 0) {
                    String title = getResources().getString(R.string.half_marathon_pace);
                    String pace = SportFormatter.formatPace(getIntValue(movement.getSummary().getHalfMarathonPace()));
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, pace, load));
                }

                if (movement.getSummary().getFullMarathonDuration() > 0) {
                    String title = getResources().getString(R.string.full_marathon_time);
                    String time = DateUtils.convertTime(getIntValue(movement.getSummary().getFullMarathonDuration()), true);
                    int load = getColorResIdFromAttr(R.attr.ic_time);
                    vector.add(new SportInfo(title, time, load));
                }
                if (movement.getSummary().getFullMarathonPace() != 0) {
                    String title = getResources().getString(R.string.full_marathon_pace);
                    String pace = SportFormatter.formatPace(getIntValue(movement.getSummary().getFullMarathonPace()));
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, pace, load));
                }
            }
            //总步数
            if ((getSportType() == SportConstants.SPORT_FIELD_03 ||
                    getSportType() == SportConstants.SPORT_FIELD_14 ||
                    getSportType() == SportConstants.SPORT_FIELD_42 ||
                    getSportType() == SportConstants.SPORT_FIELD_43 ||
                    getSportType() == SportConstants.SPORT_FIELD_40 ||
                    getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_05 ||
                    getSportType() == SportConstants.SPORT_FIELD_09
                    || getSportType() == SportConstants.SPORT_FIELD_49
                    || getSportType() == SportConstants.SPORT_FIELD_50
                    || getSportType() == SportConstants.SPORT_FIELD_51
                    || getSportType() == SportConstants.SPORT_FIELD_45
                    || getSportType() == SportConstants.SPORT_FIELD_52) && movement.getSummary().getTotalSteps() > 0)
            {
                // Total steps appear only when positive, so this cell never shows the placeholder.
                String title = getResources().getString(R.string.text_total_step);
                String value = movement.getSummary().getTotalSteps() <= 0 ? "---" : (String.valueOf(getIntValue(movement.getSummary().getTotalSteps(), 0)));
                String unit = movement.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_gen_text242);
                int load = getColorResIdFromAttr(R.attr.ic_step);
                vector.add(new SportInfo(title, value, unit, load));
            }
            //总划水数
            if ((getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) &&
                    movement.getSummary() != null && movement.getSummary().getTotalSteps() > 0) {
                // Types 33 and 34 show the summary's step total as the total paddle count, only
                // when positive.
                String title = getResources().getString(R.string.tatal_paddle_numbers);
                String value = movement.getSummary().getTotalSteps() <= 0 ? "---" : ("" + movement.getSummary().getTotalSteps());
                String unit = movement.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_num);
                int load = getColorResIdFromAttr(R.attr.ic_pace);
                vector.add(new SportInfo(title, value, unit, load));
            }

            //总桨板数
            if ((getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37) && movement.getSummary() != null) {
                // Types 36 and 37 show the summary's step total as the total board count, only
                // when positive.
                if (movement.getSummary().getTotalSteps() > 0) {
                    String title = getResources().getString(R.string.tatal_boat_numbers);
                    String value = movement.getSummary().getTotalSteps() <= 0 ? "---" : ("" + (movement.getSummary().getTotalSteps()));
                    String unit = movement.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int load = getColorResIdFromAttr(R.attr.ic_pace);
                    vector.add(new SportInfo(title, value, unit, load));
                }
            }
            // Cleared first so that calling this again replaces the rows instead of stacking new
            // ones under the old.
            dataParent.removeAllViews();
            LinearLayout oneView = new LinearLayout(getContext());
            // Zero width with weight 1 makes cells in a row share its width equally.
            LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            String userIcon="";

            // The cached logged-in user is used only when the entity has neither an icon path nor
            // a nickname. An empty cached nickname shows the to_be_filled text. If the entity has
            // either field, both name and icon come from the entity, even if one of them is empty.
            if(TextUtils.isEmpty(entity.getUserIconPath())&&TextUtils.isEmpty(entity.getNickName())) {
                User.GetUserInfoResponse getUserInfoResponse = UserCacheManager.getInstance().getUserInfo();
                tvUser.setText(TextUtils.isEmpty(getUserInfoResponse.getNickName())? getString(R.string.to_be_filled):getUserInfoResponse.getNickName());
                userIcon=  getUserInfoResponse.getIcon().getSmallPath();
            }else{
                tvUser.setText(entity.getNickName());
                userIcon=  entity.getUserIconPath();

            }
            // The avatar is loaded from whichever icon path was chosen above.
            EzonApi.displayUserAvatar(userIcon, ivUser);


            // The first row reads indices 0 to 2 without a size check, so by this point the list
            // must already hold at least three cells. Every cell in this row gets a click
            // listener.
            LinearLayout oneContent = new LinearLayout(getContext());
            for (int i = 0; i < 3; i++) {
                View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, oneView, false);
                SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                SportInfo sportInfo = vector.get(i);
                sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                oneContent.addView(sportInfoView, oneLayoutParams);
            }
            // Row one is wrapped in oneView before it is added. The later rows are added to
            // dataParent directly.
            oneView.addView(oneContent, oneLayoutParams);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dataParent.addView(oneView, layoutParams);

            LinearLayout twoContent = new LinearLayout(getContext());
            // The second row always gets exactly three cells so the grid keeps its width. Missing
            // entries are bound with empty strings, load 0 and a null listener. For example, with
            // four entries, index 3 is filled and indices 4 and 5 are blank.
            for (int i = 3; i < 6; i++) {
                View sportInfoView = null;
                SportInfoViewHolder sportInfoViewHolder = null;
                String value = "";
                String titleB = "";
                String unitB = "";
                int loadB = 0;
                clickListener clicksB = null;
                if (i >= vector.size()) {
                    // Inflated with oneView as the parent only for its layout params. The view is
                    // attached by the addView below.
                    sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, oneView, false);
                    sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                } else {
                    sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, oneView, false);
                    sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    value = sportInfo.getValue();
                    titleB = sportInfo.getTitle();
                    unitB = sportInfo.getUnit();
                    loadB = sportInfo.getLoad();
                    clicksB = new clickListener();
                }
                sportInfoViewHolder.bind(value, titleB, unitB, loadB, clicksB);
                twoContent.addView(sportInfoView, oneLayoutParams);
            }
            dataParent.addView(twoContent, layoutParams);

            // Further rows are added only when there are more entries, three per row. realCount is
            // at most 3. For example, a size of 8 gives realCount 2 (indices 6 and 7), and a size
            // of 11 fills this row and puts indices 9 and 10 in the next one. Rows stop at index
            // 17, so any entries past the eighteenth are never shown.
            if (vector.size() > 6) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A weight sum of 3 keeps each cell at one third of the width even when the row
                // holds only one or two cells.
                linearLayout.setWeightSum(3);
                int realCount = 3;
                // This is the same as min(3, size - 6). The later rows use the same pattern with
                // their own offsets.
                if (vector.size() > 9) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 6;
                }
                for (int i = 6; i < 6 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }

            if (vector.size() > 9) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 12) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 9;
                }
                for (int i = 9; i < 9 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }

            if (vector.size() > 12) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 15) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 12;
                }
                for (int i = 12; i < 12 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }

            if (vector.size() > 15) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(3);
                int realCount = 3;
                if (vector.size() > 18) {
                    realCount = 3;
                } else {
                    realCount = vector.size() - 15;
                }
                for (int i = 15; i < 15 + realCount; i++) {
                    View sportInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, linearLayout, false);
                    SportInfoViewHolder sportInfoViewHolder = new SportInfoViewHolder(sportInfoView);
                    SportInfo sportInfo = vector.get(i);
                    sportInfoViewHolder.bind(sportInfo.getValue(), sportInfo.getTitle(), sportInfo.getUnit(), sportInfo.getLoad(), new clickListener());
                    linearLayout.addView(sportInfoView, oneLayoutParams);
                }
                dataParent.addView(linearLayout, layoutParams);
            }


        }
    }
}
