package com.zalvelio.sport.archmvvm.ui.data.total;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import c5.OnTabSelectListener;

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

import app.callbacks.CalibrationCallback;
import app.activity.listener.SportInfoViewHolder;

import java.util.List;
import java.util.Vector;

@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements CalibrationCallback,
        OnTabSelectListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.parent_radar_info)
    LinearLayout dataParent;
    private SportMovementEntity entity;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.tvUser)
    TextView tvUser;

    /**
     * Builds the summary grid for one workout. The headline value goes to showDisOrTime and
     * everything else goes into sportInfoList. Entries are added by sport type, and the order of
     * the add calls is the order of the grid cells, three per row. Moving a block moves its cells,
     * and cells past the fifteenth are never laid out.
     */
    private void loadDetailSummarizeOld(Movement.MovementData sportData) {
        // 是否是r7
        boolean isSpace = false;
        // Any exception while reading the device type is caught and printed, so isSpace stays
        // false and only the device-gated blocks below are skipped.
        try {
            // getDeviceTypeId is compared with int literals, which unboxes it, so the null check
            // must come first or the comparison throws NullPointerException.
            if (entity != null && entity.getDeviceTypeId() != null) {
                // isSpace gates the aerobic/anaerobic, power, max cadence and altitude blocks
                // further down; it is true for exactly these two device type ids.
                isSpace = entity.getDeviceTypeId() == 81 || entity.getDeviceTypeId() == 86;
                EZLog.d("isR7:" + isSpace + ",deviceTypeId:" + entity.getDeviceTypeId() + ",sportType:" + getSportType());
            } else {
                EZLog.d("loadDetailSummarize is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each add appends one grid cell in call order, so the position of a block in this method
        // decides where its value appears on screen.
        List<SportInfo> sportInfoList = new Vector<>();
        String totalTime = "";
        // For the types listed here the headline is always the total duration. For every other
        // type the headline is duration only when no distance was recorded, and otherwise it is
        // distance, with duration pushed into the grid as its first entry.
        if (getSportType() != SportConstants.SPORT_FIELD_35 &&
                getSportType() != SportConstants.SPORT_FIELD_26 &&
                getSportType() != SportConstants.SPORT_FIELD_46 &&
                getSportType() != SportConstants.SPORT_FIELD_47 &&
                getSportType() != SportConstants.SPORT_FIELD_48) {
            // A distance of zero or below falls back to showing duration as the headline, and in
            // that case no duration entry is added to the grid.
            if (sportData.getSummary().getTotalMetres() <= 0) {
                // A duration of zero or below shows "---" instead of a formatted time.
                totalTime = sportData.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime((getIntValue(sportData.getSummary().getDuration())), true);
                showDisOrTime(getContext().getString(R.string.text_data_total_duration), totalTime, "");
            } else {
                String text = "";
                // 距离
                String totalMetres = "";
                String totalUnit = "";
                // These types show the 3D total distance title with the distance unit; the types
                // in the next branch show a whole-number distance with the metre unit.
                if (getSportType() == SportConstants.SPORT_FIELD_05 ||
                        getSportType() == SportConstants.SPORT_FIELD_10 ||
                        getSportType() == SportConstants.SPORT_FIELD_08 ||
                        getSportType() == SportConstants.SPORT_FIELD_09 ||
                        getSportType() == SportConstants.SPORT_FIELD_37 ||
                        getSportType() == SportConstants.SPORT_FIELD_34) {
                    text = getResources().getString(R.string.text_distance_3d_total);
                    // Zero distance renders as "---" with an empty unit, so no unit is shown next
                    // to the placeholder.
                    totalMetres = sportData.getSummary().getTotalMetres() == 0 ? "---" : NumberUtils.formatKeepTwoNumber(getIntValue(sportData.getSummary().getTotalMetres())) + "";
                    totalUnit = sportData.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                } else if (getSportType() == SportConstants.SPORT_FIELD_12 ||
                        getSportType() == SportConstants.SPORT_FIELD_11 ||
                        getSportType() == SportConstants.SPORT_FIELD_13) {
                    text = getResources().getString(R.string.com_gen_text265);
                    totalMetres = sportData.getSummary().getTotalMetres() == 0 ? "---" : getIntValue(sportData.getSummary().getTotalMetres()) + "";
                    totalUnit = sportData.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.m_unit);
                } else if (getSportType() == SportConstants.SPORT_FIELD_26 ||
                        getSportType() == SportConstants.SPORT_FIELD_35 ||
                        getSportType() == SportConstants.SPORT_FIELD_46 ||
                        getSportType() == SportConstants.SPORT_FIELD_47 ||
                        getSportType() == SportConstants.SPORT_FIELD_48) {

                } else {
                    text = getResources().getString(R.string.com_gen_text265);
                    totalMetres = sportData.getSummary().getTotalMetres() == 0 ? "---" : NumberUtils.formatKeepTwoNumber(getIntValue(sportData.getSummary().getTotalMetres())) + "";
                    totalUnit = sportData.getSummary().getTotalMetres() == 0 ? "" : getResources().getString(R.string.distance_unit);
                }

                showDisOrTime(text, totalMetres, totalUnit);
                // Duration becomes the first grid entry whenever distance is the headline, so it
                // always takes the top-left cell in that case.
                String totalTimeTitle = getResources().getString(R.string.text_data_total_duration);
                totalTime = sportData.getSummary().getDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_time);
                sportInfoList.add(new SportInfo(totalTimeTitle, totalTime, resId));
            }

        } else {
            // Duration of zero or below shows "---" as the headline.
            if (sportData.getSummary().getDuration() > 0) {
                totalTime = DateUtils.convertTime(getIntValue(sportData.getSummary().getDuration()), true);
            } else {
                totalTime = "---";
            }
            showDisOrTime(getContext().getString(R.string.text_data_total_duration), totalTime, "");
        }

        // For these speed-based types, fastest speed and then average speed are always the next
        // two cells, even when their values are placeholders.
        if ((getSportType() == SportConstants.SPORT_FIELD_07 ||
                getSportType() == SportConstants.SPORT_FIELD_44 ||
                getSportType() == SportConstants.SPORT_FIELD_15 ||
                getSportType() == SportConstants.SPORT_FIELD_32 ||
                getSportType() == SportConstants.SPORT_FIELD_08 ||
                getSportType() == SportConstants.SPORT_FIELD_09 ||
                getSportType() == SportConstants.SPORT_FIELD_17 ||
                getSportType() == SportConstants.SPORT_FIELD_10 ||
                getSportType() == SportConstants.SPORT_FIELD_16) && sportData != null) {
            String speedFastTitle = getResources().getString(R.string.text_speed_fast);
            // A non-positive fastest speed shows "---" and drops the unit.
            String speedFast = sportData.getFastSpeed() <= 0 ? "---" : NumberUtils.speedOneValue(sportData.getFastSpeed()) + "";
            String speedUnit = sportData.getFastSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
            int resId = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(speedFastTitle, speedFast, speedUnit, resId));

            SportInfo speedAvgInfo;
            // When the summary has no positive average speed, the value is computed from the
            // stored entity by SportFormatter, and the speed unit is always shown with it.
            if (sportData.getSummary().getAvgSpeed() <= 0) {
                String speedAvgTitle = getResources().getString(R.string.text_speed_avg);
                String speedAvg = SportFormatter.formatAvgSpeed(entity) + "";
                String speedAvgUnit = getResources().getString(R.string.speed_unit);// 默认显示速度
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                speedAvgInfo = new SportInfo(speedAvgTitle, speedAvg, speedAvgUnit, resId2);
            } else {
                String speedAvgTitle = getResources().getString(R.string.text_speed_avg);
                String speedAvg = sportData.getSummary().getAvgSpeed() <= 0 ? "---" : NumberUtils.speedOneValue(sportData.getSummary().getAvgSpeed()) + "";
                String speedAvgUnit = sportData.getSummary().getAvgSpeed() <= 0 ? "" : getResources().getString(R.string.speed_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                speedAvgInfo = new SportInfo(speedAvgTitle, speedAvg, speedAvgUnit, resId2);
            }
            sportInfoList.add(speedAvgInfo);
        }

        // Average pace is added for every type not on this list. The title depends on the type:
        // one title for type 12, another for types 36/37/34/33, and the generic pace title for the
        // rest.
        if ((getSportType() != SportConstants.SPORT_FIELD_07 &&
                getSportType() != SportConstants.SPORT_FIELD_15 &&
                getSportType() != SportConstants.SPORT_FIELD_44 &&
                getSportType() != SportConstants.SPORT_FIELD_32 &&
                getSportType() != SportConstants.SPORT_FIELD_35 &&
                getSportType() != SportConstants.SPORT_FIELD_26 &&
                getSportType() != SportConstants.SPORT_FIELD_38 &&
                getSportType() != SportConstants.SPORT_FIELD_39 &&
                getSportType() != SportConstants.SPORT_FIELD_10 &&
                getSportType() != SportConstants.SPORT_FIELD_16 &&
                getSportType() != SportConstants.SPORT_FIELD_08 &&
                getSportType() != SportConstants.SPORT_FIELD_09 &&
                getSportType() != SportConstants.SPORT_FIELD_17 &&
                getSportType() != SportConstants.SPORT_FIELD_46 &&
                getSportType() != SportConstants.SPORT_FIELD_47 &&
                getSportType() != SportConstants.SPORT_FIELD_48) && sportData.getSummary() != null) {
            SportInfo paceAvgInfo;
            // Type 12 uses its own pace title and adds only the average pace.
            if (getSportType() == SportConstants.SPORT_FIELD_12) {
                String paceAvgTitle = getResources().getString(R.string.com_avg_pace_swim_t);
                String paceAnvValue = sportData.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getSummary().getAvgPace())));
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                paceAvgInfo = new SportInfo(paceAvgTitle, paceAnvValue, resId2);
                sportInfoList.add(paceAvgInfo);

            } else if (getSportType() == SportConstants.SPORT_FIELD_36 ||
                    getSportType() == SportConstants.SPORT_FIELD_37 ||
                    getSportType() == SportConstants.SPORT_FIELD_34 ||
                    getSportType() == SportConstants.SPORT_FIELD_33) {
                String paceAvgTitle = getResources().getString(R.string.com_avg_pace_swim);
                String paceAnvValue = sportData.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getSummary().getAvgPace())));
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                paceAvgInfo = new SportInfo(paceAvgTitle, paceAnvValue, resId2);
                sportInfoList.add(paceAvgInfo);

                if (getSportType() == SportConstants.SPORT_FIELD_36 ||
                        getSportType() == SportConstants.SPORT_FIELD_33) {  // 最快配速
                    String mostPaceTitle = getResources().getString(R.string.com_most_pace);
                    // A non-positive fastest pace shows "---"; any positive value goes through
                    // formatPace.
                    String mostPaceValue = sportData.getFastPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getFastPace())));
                    int resId3 = getColorResIdFromAttr(R.attr.ic_pace);
                    paceAvgInfo = new SportInfo(mostPaceTitle, mostPaceValue, resId3);
                    sportInfoList.add(paceAvgInfo);
                }
            } else {
                String paceAvgTitle = getResources().getString(R.string.com_avg_pace);
                String paceAnvValue = sportData.getSummary().getAvgPace() <= 0 ? "---" : SportFormatter.formatPace((getIntValue(sportData.getSummary().getAvgPace())));
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                paceAvgInfo = new SportInfo(paceAvgTitle, paceAnvValue, resId2);
                sportInfoList.add(paceAvgInfo);

            }
        }
        SportInfo avgHrValueInfo;
        // Average heart rate depends on the entity's device type. With no device type (null or 0),
        // the cell appears only when the average is positive. With a known device type, the cell
        // always appears and shows "---" for zero.
        if (sportData.getSummary() != null) {
            // entity is read here without the try/catch used above, so it has to be set before
            // this method runs.
            if (entity.getDeviceTypeId() == null || entity.getDeviceTypeId() == 0) {
                if (sportData.getSummary().getAvgHeartRate() > 0) {
                    String avgHrValueTitle = getResources().getString(R.string.com_avg_bpm);
                    String avgHrValue = sportData.getSummary().getAvgHeartRate() == 0 ? "---" : sportData.getSummary().getAvgHeartRate() + "";
                    String avgHrValueUnit = sportData.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_hr);
                    avgHrValueInfo = new SportInfo(avgHrValueTitle, avgHrValue, avgHrValueUnit, resId2);
                    sportInfoList.add(avgHrValueInfo);
                }
            } else {
                String avgHrValueTitle = getResources().getString(R.string.com_avg_bpm);
                String avgHrValue = sportData.getSummary().getAvgHeartRate() == 0 ? "---" : sportData.getSummary().getAvgHeartRate() + "";
                String avgHrValueUnit = sportData.getSummary().getAvgHeartRate() == 0 ? "" : getResources().getString(R.string.bpm_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_hr);
                avgHrValueInfo = new SportInfo(avgHrValueTitle, avgHrValue, avgHrValueUnit, resId2);
                sportInfoList.add(avgHrValueInfo);
            }
        }
        // Aerobic and anaerobic training effect are shown for type 26 only on isSpace devices.
        // Types 10 and 08 get the same pair later, after the kcal rows.
        if (isSpace && getSportType() == SportConstants.SPORT_FIELD_26) {
            String aerobicTitle = getResources().getString(R.string.com_gen_text457);
            // Non-positive training effect shows "---"; otherwise the value is formatted by
            // getValueOne.
            String aerobicTrain = sportData.getAerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAerobicTe()) + "";
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(aerobicTitle, aerobicTrain, resId2));  //有氧训练

            String anaerobicTitle = getResources().getString(R.string.com_gen_text458);
            String anaerobicTrain = sportData.getAnaerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAnaerobicTe()) + "";
            int resId3 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(anaerobicTitle, anaerobicTrain, resId3));  //无氧训练
        }

        // 跳绳数据
        if (getSportType() == SportConstants.SPORT_FIELD_26) {
            String kcalTitle = getResources().getString(R.string.text_kcal_unit);
            String kcalTrain = sportData.getSummary().getTotalKcals() <= 0 ? "---" : sportData.getSummary().getTotalKcals() + "";
            String unitStr = sportData.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(kcalTitle, kcalTrain, unitStr, resId2));

            String ropeSkippingMaxInCountTitle = getResources().getString(R.string.text_max_contine_jump);
            String ropeSkippingMaxInCountTrain = sportData.getConsecutiveJumpsMaxCnt() <= 0 ? "---" : getIntValue(sportData.getConsecutiveJumpsMaxCnt()) + "";
            String countUnit = sportData.getConsecutiveJumpsMaxCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
            int resId3 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(ropeSkippingMaxInCountTitle, ropeSkippingMaxInCountTrain, countUnit, resId3));

            String ropeSkippingAvgRateTitle = getResources().getString(R.string.avg_rope_frequency);
            // The placeholder here is "--" rather than the "---" used elsewhere, and no unit is
            // passed for this cell.
            String ropeSkippingAvgRateTrain = sportData.getSummary().getAvgCadence() <= 0 ? "--" : getIntValue(sportData.getSummary().getAvgCadence()) + "";
            int resId4 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(ropeSkippingAvgRateTitle, ropeSkippingAvgRateTrain, resId4));

            String ropeSkippingFailCountTitle = getResources().getString(R.string.text_jump_fail);
            String ropeSkippingFailCountTrain = sportData.getSuspendCnt() <= 0 ? "---" : getIntValue(sportData.getSuspendCnt()) + "";
            String countUnit2 = sportData.getSuspendCnt() <= 0 ? "" : getResources().getString(R.string.com_num);
            int resId5 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(ropeSkippingFailCountTitle, ropeSkippingFailCountTrain, countUnit2, resId5));

            String ropeSkippingTotalTitle = getResources().getString(R.string.text_total_jump);
            // Total jumps shows "---" only when the count is exactly zero; negative values are
            // passed through getIntValue.
            String ropeSkippingTotalTrain = sportData.getSummary().getRopeSkippingTotalCnt() == 0 ? "---" : getIntValue(sportData.getSummary().getRopeSkippingTotalCnt(), 0) + "";
            String ropeSkippingUnit = sportData.getSummary().getRopeSkippingTotalCnt() == 0 ? "" : getResources().getString(R.string.com_num);
            int resId6 = getColorResIdFromAttr(R.attr.ic_step);
            sportInfoList.add(new SportInfo(ropeSkippingTotalTitle, ropeSkippingTotalTrain, ropeSkippingUnit, resId6));
        }
        //功率
        if (isSpace && (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_40 || getSportType() == SportConstants.SPORT_FIELD_42 ||
                getSportType() == SportConstants.SPORT_FIELD_43 || getSportType() == SportConstants.SPORT_FIELD_05 ||
                getSportType() == SportConstants.SPORT_FIELD_45 || getSportType() == SportConstants.SPORT_FIELD_14 ||
                getSportType() == SportConstants.SPORT_FIELD_52 || getSportType() == SportConstants.SPORT_FIELD_49 ||
                getSportType() == SportConstants.SPORT_FIELD_50 || getSportType() == SportConstants.SPORT_FIELD_51 ||
                getSportType() == SportConstants.SPORT_FIELD_04 || getSportType() == SportConstants.SPORT_FIELD_41 ||
                getSportType() == SportConstants.SPORT_FIELD_28)) {
            String powerAvgTitle = getResources().getString(R.string.text_common_power_avg);
            // Non-positive power shows "---" with no unit; the local named duration actually holds
            // the power unit.
            String powerAvg = sportData.getAvgPower() <= 0 ? "---" : sportData.getAvgPower() + "";
            String duration = sportData.getAvgPower() <= 0 ? "" : getResources().getString(R.string.power_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_power);
            sportInfoList.add(new SportInfo(powerAvgTitle, powerAvg, duration, resId2));
        }

        //最大踏频
        if (isSpace && getSportType() == SportConstants.SPORT_FIELD_05) {
            String runUpTitle = getResources().getString(R.string.com_gen_text180_0);
            String runUp = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
            String runUpUnit = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_step);
            sportInfoList.add(new SportInfo(runUpTitle, runUp, runUpUnit, resId2));
        }
        // Average step cadence is added for every type not excluded here. The excluded types
        // either show cadence under a frequency title in their own blocks or do not show it at
        // all.
        if (getSportType() != SportConstants.SPORT_FIELD_10
                && getSportType() != SportConstants.SPORT_FIELD_16
                && getSportType() != SportConstants.SPORT_FIELD_08
                && getSportType() != SportConstants.SPORT_FIELD_09
                && getSportType() != SportConstants.SPORT_FIELD_17
                && getSportType() != SportConstants.SPORT_FIELD_07
                && getSportType() != SportConstants.SPORT_FIELD_15
                && getSportType() != SportConstants.SPORT_FIELD_44
                && getSportType() != SportConstants.SPORT_FIELD_32
                && getSportType() != SportConstants.SPORT_FIELD_12
                && getSportType() != SportConstants.SPORT_FIELD_13
                && getSportType() != SportConstants.SPORT_FIELD_11
                && getSportType() != SportConstants.SPORT_FIELD_33
                && getSportType() != SportConstants.SPORT_FIELD_34
                && getSportType() != SportConstants.SPORT_FIELD_36
                && getSportType() != SportConstants.SPORT_FIELD_37
                && getSportType() != SportConstants.SPORT_FIELD_46
                && getSportType() != SportConstants.SPORT_FIELD_47
                && getSportType() != SportConstants.SPORT_FIELD_48
                && getSportType() != SportConstants.SPORT_FIELD_35
                && getSportType() != SportConstants.SPORT_FIELD_26) {

            String avgStepTitle = getResources().getString(R.string.text_step_avg);
            String avgStep = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
            String avgStepUnit = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.spm_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_step);
            sportInfoList.add(new SportInfo(avgStepTitle, avgStep, avgStepUnit, resId2));  //平均步频
        }

        // Stride length is added for these types as its own cell, even when the value is missing.
        if (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_40 || getSportType() == SportConstants.SPORT_FIELD_05
                || getSportType() == SportConstants.SPORT_FIELD_42 || getSportType() == SportConstants.SPORT_FIELD_43
                || getSportType() == SportConstants.SPORT_FIELD_14 || getSportType() == SportConstants.SPORT_FIELD_52
                || getSportType() == SportConstants.SPORT_FIELD_49 || getSportType() == SportConstants.SPORT_FIELD_50
                || getSportType() == SportConstants.SPORT_FIELD_51 || getSportType() == SportConstants.SPORT_FIELD_45) {
            // A zero stride shows "---" with no unit.
            if (getIntValue(sportData.getSummary().getStepSize(), 0) == 0) {  //步幅
                String stepRangeTitle = getResources().getString(R.string.text_sport_step_size);
                String stepRageUtil = "---";
                int resId = getColorResIdFromAttr(R.attr.ic_step);
                sportInfoList.add(new SportInfo(stepRangeTitle, stepRageUtil, resId));
            } else {
                int stepRageUtil = getIntValue(sportData.getSummary().getStepSize(), 0);
                // Only strides from 1 to 200 are printed as numbers; anything else shows "---".
                // The cm unit string is attached in either case.
                String stepRageUtilStr = (stepRageUtil <= 200 && stepRageUtil != 0) ? stepRageUtil + "" : "---";
                String stepRangeTitle = getResources().getString(R.string.text_sport_step_size);
                String stepRageUtilStrUtil = getResources().getString(R.string.m_unit_cm);

                int resId = getColorResIdFromAttr(R.attr.ic_step);
                sportInfoList.add(new SportInfo(stepRangeTitle, stepRageUtilStr, stepRageUtilStrUtil, resId));
            }
        }
        SportInfo anvInfo;

        // Types 33/34 show max and average rate under one pair of titles, and types 36/37 under
        // another. Types 33 and 36 also add average distance per stroke.
        if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37
                || getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34) {
            if (getSportType() == SportConstants.SPORT_FIELD_33 ||
                    getSportType() == SportConstants.SPORT_FIELD_34) {

                String speedMaxTitle = getResources().getString(R.string.max_plus_rate);
                String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));

                String speedAvgTitle = getResources().getString(R.string.avg_plus_rate);
                String speedAvg = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                String speedAvgUtil = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_avg_plus_rate);
                sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));  //平均船次

                if (getSportType() == SportConstants.SPORT_FIELD_33 && sportData.getSummary() != null) {     // 船次均距
                    String avgBoatTitle = getResources().getString(R.string.avg_row_distance);
                    // Example: a value of 250 (at most 1000) is divided by 100f to 2.5 and shown
                    // in metres. Values above 1000 are first divided by 1000 and then by 100f.
                    String avgBoatValue = sportData.getAvgStrokeDistance() <= 0 ? "---" : sportData.getAvgStrokeDistance() > 1000 ? NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 1000 / 100f) + "" : NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 100f) + "";
                    String boatorUtil = sportData.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                    int resId5 = getColorResIdFromAttr(R.attr.ic_pace);
                    anvInfo = new SportInfo(avgBoatTitle, avgBoatValue, boatorUtil, resId5);
                    sportInfoList.add(anvInfo);
                }
            } else {
                // The null checks on getSummary in this part only decide whether a cell is added.
                // The max-rate cell reads getMaxCadence from sportData, not from the summary.
                if (sportData.getSummary() != null) {
                    String speedMaxTitle = getResources().getString(R.string.frequency_max);
                    String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                    String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int resId = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大频率
                }

                if (sportData.getSummary() != null) {
                    String speedAvgTitle = getResources().getString(R.string.frequency_avg);
                    String speedAvg = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                    String speedAvgUtil = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));  //平均频率
                }

                // Average distance per stroke for type 36 uses a different title from type 33 but
                // the same scaling and unit rules.
                if (getSportType() == SportConstants.SPORT_FIELD_36 && sportData.getSummary() != null) {     // 船次均距
                    String avgBoatTitle = getResources().getString(R.string.avg_boat_distance);
                    String avgBoatValue = sportData.getAvgStrokeDistance() <= 0 ? "---" : sportData.getAvgStrokeDistance() > 1000 ? NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 1000 / 100f) + "" : NumberUtils.keepTwoNumber(sportData.getAvgStrokeDistance() / 100f) + "";
                    String boatorUtil = sportData.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit);
                    int resId5 = getColorResIdFromAttr(R.attr.ic_pace);
                    anvInfo = new SportInfo(avgBoatTitle, avgBoatValue, boatorUtil, resId5);
                    sportInfoList.add(anvInfo);
                }
            }
        }

        // Swim types 13, 12 and 11. Types 13 and 11 show max and average stroke counts, while type
        // 12 shows average stroke distance instead. All three then add max rate, average rate,
        // SWOLF and, when known, the main stroke style.
        if (getSportType() == SportConstants.SPORT_FIELD_13 ||
                getSportType() == SportConstants.SPORT_FIELD_12 ||
                getSportType() == SportConstants.SPORT_FIELD_11) {  //游泳

            if (getSportType() == SportConstants.SPORT_FIELD_13 ||
                    getSportType() == SportConstants.SPORT_FIELD_11) { // 最大划水
                String speedMaxTitle = getResources().getString(R.string.frequency_avg_time_max);
                String speedMax = sportData.getMaxStroke() <= 0 ? "---" : sportData.getMaxStroke() + "";
                String speedMaxUtil = sportData.getMaxStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大划水

                String speedAvgTitle = getResources().getString(R.string.frequency_avg_time);
                String speedAvg = sportData.getAvgStroke() <= 0 ? "---" : sportData.getAvgStroke() + "";
                String speedAvgUtil = sportData.getAvgStroke() <= 0 ? "" : getResources().getString(R.string.com_num);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                anvInfo = new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2);
                sportInfoList.add(anvInfo);
            } else {
                if (sportData.getSummary() != null) {
                    String avgDistanceTitle = getResources().getString(R.string.avg_distance);
                    // Unlike the rowing blocks, this is not divided by 100. Values above 1000 are
                    // divided by 1000 and everything is labelled in cm.
                    String avgDistance = sportData.getAvgStrokeDistance() <= 0 ? "---" : sportData.getAvgStrokeDistance() > 1000 ? sportData.getAvgStrokeDistance() / 1000 + "" : sportData.getAvgStrokeDistance() + "";
                    String avgDistanceUtil = sportData.getAvgStrokeDistance() <= 0 ? "" : getResources().getString(R.string.m_unit_cm);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    anvInfo = new SportInfo(avgDistanceTitle, avgDistance, avgDistanceUtil, resId2);
                    sportInfoList.add(anvInfo);
                }
            }

            if (sportData.getSummary() != null) {
                String speedMaxTitle = getResources().getString(R.string.frequency_max);
                String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大频率
            }

            if (sportData.getSummary() != null) {
                String avgStepTitle = getResources().getString(R.string.frequency_avg);
                String avgStep = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                String avgStepUnit = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(avgStepTitle, avgStep, avgStepUnit, resId2));  //平均频率
            }

            String swolfAvgTitle = getResources().getString(R.string.swolf);
            String swolfAvg = sportData.getAvgSwolf() <= 0 ? "---" : sportData.getAvgSwolf() + "";
            int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
            // SWOLF is always added for these types. A non-positive value shows "---", and the
            // unit is always empty.
            sportInfoList.add(new SportInfo(swolfAvgTitle, swolfAvg, "", resId2));

            // 泳姿
            String swimStrokeTypeTitle = "";
            // Main stroke style codes 1 to 6 each map to a stroke name. Any other code leaves the
            // title empty, and no stroke cell is added.
            if (sportData.getSummary().getMainSwimTypeValue() == 1) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_freestyle);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 2) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_backstroke);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 3) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_breaststroke);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 4) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_practice);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 5) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_Butterflystroke);
            } else if (sportData.getSummary().getMainSwimTypeValue() == 6) {
                swimStrokeTypeTitle = getResources().getString(R.string.swim_medley);
            }
            // Guards against an unmatched stroke code so that an empty-valued cell is not added.
            if (!TextUtils.isEmpty(swimStrokeTypeTitle)) {
                String swimStrokeTypeTitleStr = getResources().getString(R.string.swim_stroke);
                int resId3 = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(swimStrokeTypeTitleStr, swimStrokeTypeTitle, "", resId3));
            }
        }

        // Type 35 has only duration as its headline and adds max and average rate here. Type 35 is
        // excluded from most other blocks.
        if (getSportType() == SportConstants.SPORT_FIELD_35) {
            if (sportData.getSummary() != null) {
                String speedMaxTitle = getResources().getString(R.string.frequency_max);
                String speedMax = sportData.getMaxCadence() <= 0 ? "---" : sportData.getMaxCadence() + "";
                String speedMaxUtil = sportData.getMaxCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(speedMaxTitle, speedMax, speedMaxUtil, resId));  //最大频率
            }
            if (sportData.getSummary() != null) {
                String avgStepTitle = getResources().getString(R.string.frequency_avg);
                String avgStep = sportData.getSummary().getAvgCadence() <= 0 ? "---" : sportData.getSummary().getAvgCadence() + "";
                String avgStepUnit = sportData.getSummary().getAvgCadence() <= 0 ? "" : getResources().getString(R.string.avg_plus_unit);
                int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(avgStepTitle, avgStep, avgStepUnit, resId2));  //平均频率
            }
        }

        // Cumulative ascent and descent are added only for isSpace devices and these types.
        if (isSpace && (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_40 || getSportType() == SportConstants.SPORT_FIELD_05
                || getSportType() == SportConstants.SPORT_FIELD_10 || getSportType() == SportConstants.SPORT_FIELD_08
                || getSportType() == SportConstants.SPORT_FIELD_09 || getSportType() == SportConstants.SPORT_FIELD_14
                || getSportType() == SportConstants.SPORT_FIELD_52 || getSportType() == SportConstants.SPORT_FIELD_49
                || getSportType() == SportConstants.SPORT_FIELD_50 || getSportType() == SportConstants.SPORT_FIELD_51
                || getSportType() == SportConstants.SPORT_FIELD_45 || getSportType() == SportConstants.SPORT_FIELD_37 || getSportType() == SportConstants.SPORT_FIELD_34 || getSportType() == SportConstants.SPORT_FIELD_07 || getSportType() == SportConstants.SPORT_FIELD_44)) {

            String stepTitle = getResources().getString(R.string.cumulative_rise);
            // Altitude falls back to "0" rather than "---", and the metre unit is always shown, so
            // a missing value reads as zero climb.
            String step = sportData.getAltitudeUp() <= 0 ? "0" : sportData.getAltitudeUp() + "";
            String stepUtil = getResources().getString(R.string.m_unit);
            int resId = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(stepTitle, step, stepUtil, resId));  //累计上升

            String stepTitle2 = getResources().getString(R.string.cumulative_down);
            String step2 = sportData.getAltitudeDown() <= 0 ? "0" : sportData.getAltitudeDown() + "";
            String stepUtil2 = getResources().getString(R.string.m_unit);
            int resId1 = getColorResIdFromAttr(R.attr.ic_pace);
            sportInfoList.add(new SportInfo(stepTitle2, step2, stepUtil2, resId1));  //累计下降
        }

        // Types 46 to 51 show a total kcal cell here. The shared kcal block below excludes them so
        // kcal is not listed twice.
        if (getSportType() == SportConstants.SPORT_FIELD_46 || getSportType() == SportConstants.SPORT_FIELD_49 ||
                getSportType() == SportConstants.SPORT_FIELD_47 || getSportType() == SportConstants.SPORT_FIELD_50 ||
                getSportType() == SportConstants.SPORT_FIELD_48 ||
                getSportType() == SportConstants.SPORT_FIELD_51) {
            String paceAvgTitle = getResources().getString(R.string.total_kcal);
            String paceAnvValue = sportData.getSummary().getTotalKcals() <= 0 ? "---" : sportData.getSummary().getTotalKcals() + "";
            String anvInfoUnit = sportData.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            int resId = getColorResIdFromAttr(R.attr.ic_cal);
            anvInfo = new SportInfo(paceAvgTitle, paceAnvValue, anvInfoUnit, resId);
            sportInfoList.add(anvInfo);
        }

        // Types 46 and 49 fall to the else branch and show cardio duration and kcal. Types 47/50
        // show relax duration and kcal, and 48/51 show progress duration and kcal. All other types
        // add nothing in this block.
        if (getSportType() != SportConstants.SPORT_FIELD_46 && getSportType() != SportConstants.SPORT_FIELD_49) {
            if (getSportType() == SportConstants.SPORT_FIELD_47 || getSportType() == SportConstants.SPORT_FIELD_50) {
                String paceAvgTitle = getResources().getString(R.string.relax_kcal_time);
                // A non-positive type duration shows "---". The unit slot stays empty because the
                // formatted time carries its own units.
                String paceAnvValue = sportData.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getTypeDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_cal);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAnvValue, "", resId));

                String paceAvgTitle2 = getResources().getString(R.string.relax_kcal);
                String paceAnvUnit = sportData.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                String paceAnvValue2 = sportData.getSummary().getTypeKcal() <= 0 ? "---" : sportData.getSummary().getTypeKcal() + "";
                int resId1 = getColorResIdFromAttr(R.attr.ic_cal);
                anvInfo = new SportInfo(paceAvgTitle2, paceAnvValue2, paceAnvUnit, resId1);
                sportInfoList.add(anvInfo);
            } else if (getSportType() == SportConstants.SPORT_FIELD_48 || getSportType() == SportConstants.SPORT_FIELD_51) {
                String paceAvgTitle = getResources().getString(R.string.progress_kcal_time);
                String paceAnvValue = sportData.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getTypeDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_cal);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAnvValue, "", resId));

                String paceAvgTitle2 = getResources().getString(R.string.progress_kcal);
                String paceAnvUnit = sportData.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
                String paceAnvValue2 = sportData.getSummary().getTypeKcal() <= 0 ? "---" : sportData.getSummary().getTypeKcal() + "";
                int resId1 = getColorResIdFromAttr(R.attr.ic_cal);
                anvInfo = new SportInfo(paceAvgTitle2, paceAnvValue2, paceAnvUnit, resId1);
                sportInfoList.add(anvInfo);
            }
        } else {  //有氧

            // The cardio branch is reached only by types 46 and 49.
            String paceAvgTitle = getResources().getString(R.string.cardio_kcal_time);
            String paceAnvValue = sportData.getSummary().getTypeDuration() <= 0 ? "---" : DateUtils.convertTime(getIntValue(sportData.getSummary().getTypeDuration()), true);
            int resId = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(paceAvgTitle, paceAnvValue, "", resId));

            String paceAvgTitle2 = getResources().getString(R.string.cardio_kcal);
            String paceAnvUnit = sportData.getSummary().getTypeKcal() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            String paceAnvValue2 = sportData.getSummary().getTypeKcal() <= 0 ? "---" : sportData.getSummary().getTypeKcal() + "";
            int resId1 = getColorResIdFromAttr(R.attr.ic_cal);
            anvInfo = new SportInfo(paceAvgTitle2, paceAnvValue2, paceAnvUnit, resId1);
            sportInfoList.add(anvInfo);
        }

        // Training effect for types 10 and 08 on isSpace devices is placed after the type-specific
        // kcal rows. Type 26 gets the same pair much earlier in the grid.
        if (isSpace && (getSportType() == SportConstants.SPORT_FIELD_10 || getSportType() == SportConstants.SPORT_FIELD_08)) {
            String aerobicTitle = getResources().getString(R.string.com_gen_text457);
            String aerobicTrain = sportData.getAerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAerobicTe()) + "";
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(aerobicTitle, aerobicTrain, resId2));  //有氧训练

            String anaerobicTitle = getResources().getString(R.string.com_gen_text458);
            String anaerobicTrain = sportData.getAnaerobicTe() <= 0 ? "---" : NumberUtils.getValueOne(sportData.getAnaerobicTe()) + "";
            int resId3 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(anaerobicTitle, anaerobicTrain, resId3));  //无氧训练
        }


        // General total kcal cell for every type not already given one: 46 to 51 and 26 add their
        // own kcal cell above.
        if (getSportType() != SportConstants.SPORT_FIELD_46 && getSportType() != SportConstants.SPORT_FIELD_49 && getSportType() != SportConstants.SPORT_FIELD_47
                && getSportType() != SportConstants.SPORT_FIELD_50 && getSportType() != SportConstants.SPORT_FIELD_48
                && getSportType() != SportConstants.SPORT_FIELD_51 && getSportType() != SportConstants.SPORT_FIELD_26) {
            String kcalTitle = getResources().getString(R.string.text_kcal_unit);
            String kcalTrain = sportData.getSummary().getTotalKcals() <= 0 ? "---" : sportData.getSummary().getTotalKcals() + "";
            String unitStr = sportData.getSummary().getTotalKcals() <= 0 ? "" : getResources().getString(R.string.kcal_unit);
            int resId2 = getColorResIdFromAttr(R.attr.ic_cal);
            sportInfoList.add(new SportInfo(kcalTitle, kcalTrain, unitStr, resId2));
        }

        // 半程、全程马拉松的时间与配速
        if (getSportType() == SportConstants.SPORT_FIELD_52) {
            if (sportData.getSummary().getHalfMarathonDuration() > 0) {
                String paceAvgTitle = getResources().getString(R.string.half_marathon_time);
                String paceAvgValue = DateUtils.convertTime(getIntValue(sportData.getSummary().getHalfMarathonDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_time);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
            if (sportData.getSummary().getHalfMarathonPace() != 0) {
                String paceAvgTitle = getResources().getString(R.string.half_marathon_pace);
                String paceAvgValue = SportFormatter.formatPace((getIntValue(sportData.getSummary().getHalfMarathonPace())));
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
            if (sportData.getSummary().getFullMarathonDuration() > 0) {
                String paceAvgTitle = getResources().getString(R.string.full_marathon_time);
                String paceAvgValue = DateUtils.convertTime(getIntValue(sportData.getSummary().getFullMarathonDuration()), true);
                int resId = getColorResIdFromAttr(R.attr.ic_time);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
            if (sportData.getSummary().getFullMarathonPace() != 0) {
                String paceAvgTitle = getResources().getString(R.string.full_marathon_pace);
                String paceAvgValue = SportFormatter.formatPace(getIntValue(sportData.getSummary().getFullMarathonPace()));
                int resId = getColorResIdFromAttr(R.attr.ic_pace);
                sportInfoList.add(new SportInfo(paceAvgTitle, paceAvgValue, resId));
            }
        }

        if (getSportType() == SportConstants.SPORT_FIELD_03 ||
                getSportType() == SportConstants.SPORT_FIELD_14 || getSportType() == SportConstants.SPORT_FIELD_42 ||
                getSportType() == SportConstants.SPORT_FIELD_43 || getSportType() == SportConstants.SPORT_FIELD_40
                || getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_05
                || getSportType() == SportConstants.SPORT_FIELD_09 || getSportType() == SportConstants.SPORT_FIELD_49
                || getSportType() == SportConstants.SPORT_FIELD_50 || getSportType() == SportConstants.SPORT_FIELD_51
                || getSportType() == SportConstants.SPORT_FIELD_45 || getSportType() == SportConstants.SPORT_FIELD_52) {
            // Total steps is added only when positive, so the placeholder ternaries inside never
            // produce "---".
            if (sportData.getSummary().getTotalSteps() > 0) {
                String stepTitle = getResources().getString(R.string.text_total_step);
                String step = sportData.getSummary().getTotalSteps() <= 0 ? "---" : getIntValue(sportData.getSummary().getTotalSteps(), 0) + "";
                String stepUtil = sportData.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_gen_text242);
                int resId = getColorResIdFromAttr(R.attr.ic_step);
                sportInfoList.add(new SportInfo(stepTitle, step, stepUtil, resId));
            }
        }
        // Types 33/34 and 36/37 reuse getTotalSteps as a total stroke count under different
        // titles, added only when positive.
        if (getSportType() == SportConstants.SPORT_FIELD_33 || getSportType() == SportConstants.SPORT_FIELD_34
        ) {
            if (sportData.getSummary() != null) {
                if (sportData.getSummary().getTotalSteps() > 0) {
                    String speedAvgTitle = getResources().getString(R.string.tatal_paddle_numbers);
                    String speedAvg = sportData.getSummary().getTotalSteps() <= 0 ? "---" : sportData.getSummary().getTotalSteps() + "";
                    String speedAvgUtil = sportData.getSummary().getTotalSteps() <= 0 ? "" : getResources().getString(R.string.com_num);
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));
                }
            }
        }
        if (getSportType() == SportConstants.SPORT_FIELD_36 || getSportType() == SportConstants.SPORT_FIELD_37) {
            if (sportData.getSummary() != null) {
                if (sportData.getSummary().getTotalSteps() > 0) {
                    String speedAvgTitle = getResources().getString(R.string.tatal_boat_numbers);
                    String speedAvg = sportData.getSummary().getTotalSteps() <= 0 ? "---" : sportData.getSummary().getTotalSteps() + "";
                    String speedAvgUtil = sportData.getSummary().getTotalSteps() > 0 ? getResources().getString(R.string.com_num) : "";
                    int resId2 = getColorResIdFromAttr(R.attr.ic_pace);
                    sportInfoList.add(new SportInfo(speedAvgTitle, speedAvg, speedAvgUtil, resId2));
                }
            }
        }
        // Clears previous rows so that a repeated call rebuilds the grid instead of appending to
        // it.
        dataParent.removeAllViews();

        //第一行
        LinearLayout layout = new LinearLayout(getContext());
        // Width 0 with weight 1 gives each child an equal share of its row. The same params object
        // is reused for every cell.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The cached current user's name and avatar are used only when the entity has neither an
        // icon path nor a nickname. If only one of them is empty, the entity's values are still
        // used.
        if (TextUtils.isEmpty(entity.getUserIconPath()) && TextUtils.isEmpty(entity.getNickName())) {
            User.GetUserInfoResponse resp = UserCacheManager.getInstance().getUserInfo();
            // An empty cached nickname is replaced by the to-be-filled placeholder string.
            tvUser.setText(TextUtils.isEmpty(resp.getNickName()) ? getString(R.string.to_be_filled) : resp.getNickName());
            EzonApi.displayUserAvatar(resp.getIcon().getSmallPath(), ivUser);
        } else {
            tvUser.setText(entity.getNickName());
            EzonApi.displayUserAvatar(entity.getUserIconPath(), ivUser);
        }
        // 第一行的3个条目放在内层布局中
        LinearLayout firstRowItems = new LinearLayout(getContext());
        //第二行
        LinearLayout layout2 = new LinearLayout(getContext());

        //第一行的3个
        for (int i = 0; i < 3; i++) {
            // The first row always takes entries 0 to 2 without a size check, so the list must
            // hold at least three entries or get throws IndexOutOfBoundsException.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout, false);
            SportInfoViewHolder holder = new SportInfoViewHolder(itemView);

            SportInfo info = sportInfoList.get(i);
            holder.bind(info.getValue(), info.getTitle(), info.getUnit(), info.getLoad(), new clickListener());
            firstRowItems.addView(itemView, param);
        }
        layout.addView(firstRowItems, param);
        //第二行的3个，数据不足时显示空条目
        for (int i = 3; i < 6; i++) {
            View itemView;
            SportInfoViewHolder holder;
            String value = "", title = "", unit = "";
            int havsImg = 0;
            View.OnClickListener listener = null;
            // The second row always has three cells. Missing entries are inflated as blank cells
            // with a null listener, so the row keeps its column alignment and the blank cells open
            // no dialog.
            if (i >= sportInfoList.size()) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout, false);
                holder = new SportInfoViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout, false);
                holder = new SportInfoViewHolder(itemView);
                SportInfo info = sportInfoList.get(i);
                value = info.getValue();
                title = info.getTitle();
                unit = info.getUnit();
                havsImg = info.getLoad();
                listener = new clickListener();
            }
            holder.bind(value, title, unit,havsImg, listener);
            layout2.addView(itemView, param);
        }

        //将新数据源显示的内容加到展示的布局容器中
        dataParent.addView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dataParent.addView(layout2, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        //第三行布局
        if (sportInfoList.size() > 6) {
            LinearLayout layout3 = new LinearLayout(getContext());
            layout3.setOrientation(LinearLayout.HORIZONTAL);
            // A weight sum of 3 keeps each cell at one third of the width when a row has fewer
            // than three cells, instead of stretching them to fill the row.
            layout3.setWeightSum(3);

            // Cell count for this row is min(3, size - 6). For example, size 7 gives 1 cell and
            // size 10 gives 3.
            int size = sportInfoList.size() > 9 ? 3 : (sportInfoList.size() - 6);
            for (int j = 6; j < size + 6; j++) {

                View itemView = null;
                SportInfoViewHolder holder;
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout3, false);
                holder = new SportInfoViewHolder(itemView);

                SportInfo info = sportInfoList.get(j);
                holder.bind(info.getValue(), info.getTitle(), info.getUnit(),info.getLoad(), new clickListener());

                layout3.addView(itemView, param);
            }

            dataParent.addView(layout3, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        //第四行布局
        if (sportInfoList.size() > 9) {
            LinearLayout layout4 = new LinearLayout(getContext());
            layout4.setOrientation(LinearLayout.HORIZONTAL);
            layout4.setWeightSum(3);

            // Cell count for row four is min(3, size - 9). For example, size 11 gives 2 cells.
            int size = sportInfoList.size() > 12 ? 3 : (sportInfoList.size() - 9);
            for (int j = 9; j < size + 9; j++) {

                View itemView = null;
                SportInfoViewHolder holder;
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout4, false);
                holder = new SportInfoViewHolder(itemView);

                SportInfo info = sportInfoList.get(j);
                holder.bind(info.getValue(), info.getTitle(), info.getUnit(),info.getLoad(), new clickListener());

                layout4.addView(itemView, param);
            }

            dataParent.addView(layout4, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        //第五行布局
        if (sportInfoList.size() > 12) {
            LinearLayout layout5 = new LinearLayout(getContext());
            layout5.setOrientation(LinearLayout.HORIZONTAL);
            layout5.setWeightSum(3);

            // Cell count for row five is min(3, size - 12). A list longer than 15 still shows only
            // 3 cells here, and no further row is built.
            int size = sportInfoList.size() > 15 ? 3 : (sportInfoList.size() - 12);
            for (int j = 12; j < size + 12; j++) {

                View itemView = null;
                SportInfoViewHolder holder;
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_info, layout5, false);
                holder = new SportInfoViewHolder(itemView);

                SportInfo info = sportInfoList.get(j);
                holder.bind(info.getValue(), info.getTitle(), info.getUnit(),info.getLoad(), new clickListener());

                layout5.addView(itemView, param);
            }

            dataParent.addView(layout5, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Opens an explanation dialog according to the clicked view's tag: 1, 2 and 3 each map to one
     * text, and any other tag does nothing.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast requires the tag to be an Integer. A missing tag unboxes null and throws
            // NullPointerException.
            if ((int) v.getTag() == 1) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.gomore_content_load, "");
            } else if ((int) v.getTag() == 2) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_train_status, "");
            } else if ((int) v.getTag() == 3) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_most_pace, "");
            }
        }
    }
}
