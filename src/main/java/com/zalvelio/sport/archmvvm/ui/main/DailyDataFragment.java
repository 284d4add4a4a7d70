/*
 * Draws one week of step and calorie totals, split into phone-recorded and device-recorded series,
 * plus one week of heart rate, each in its own StepHrChartView. initView styles the charts,
 * injects the HealthDataViewModel and registers for user info. When user info arrives for a
 * different user, onUserInfo does a full reload through updateData; when the same user's goals
 * change, it only redraws the goal marks through updateTarget. Each reload observes three
 * view-model queries over the dates from DateUtils.getWeek. Each callback, posted through
 * postRunable with 100, refills an entry list with one of the fill methods and hands the data set
 * to its chart.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;
import cn.zalvelio.www.database.entity.IValueGetable;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.LandscapeStepHrDataActivity;
import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.view.StepHrChartView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.data.DateHolder;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import store.BLEEventBus;

import app.chart.format.ChartEntry;
import app.chart.format.KiloSuffixFormatter;
import app.chart.format.StepHrDataSet;

import app.di.DailyDataComponentImpl;

import app.di2.SharedViewModelModule;

public class DailyDataFragment extends BaseFragment implements UserCacheManager.UserInfoListener {
    @BindView(R.id.step_chart_view)
    StepHrChartView step_chart_view;
    @BindView(R.id.step_chart_view_device)
    StepHrChartView step_chart_view_device;
    @BindView(R.id.kcal_chart_view)
    StepHrChartView kcal_chart_view;
    @BindView(R.id.kcal_chart_view_phone)
    StepHrChartView kcal_chart_view_phone;
    @BindView(R.id.hr_chart_view)
    StepHrChartView hr_chart_view;
    @BindView(R.id.parentScrollView)
    NestedScrollView parentScrollView;
    @BindView(R.id.tv_no_hr)
    View tv_no_hr;
    @BindView(R.id.parent_kcal)
    LinearLayout parent_kcal;
    @BindView(R.id.parent_hr)
    LinearLayout parent_hr;

    /**
     * Each data set is paired with one entry list below. The fill methods clear that list, refill
     * it in place and point the set's entries at it, so the list and the set always show the same
     * data.
     */
    private StepHrDataSet stepDataSet = new StepHrDataSet();
    private StepHrDataSet stepDeviceDataSet = new StepHrDataSet();
    private StepHrDataSet kcalDataSet = new StepHrDataSet();
    private StepHrDataSet kcalPhoneDataSet = new StepHrDataSet();

    private List<ChartEntry> stepDataEntityList = new ArrayList<>();
    private List<ChartEntry> stepDeviceDataEntityList = new ArrayList<>();
    private List<ChartEntry> kcalDataEntityList = new ArrayList<>();
    private List<ChartEntry> kcalPhoneDataEntityList = new ArrayList<>();
    private StepHrDataSet hrDataSet = new StepHrDataSet();
    private List<ChartEntry> hrDataEntityList = new ArrayList<>();
    /**
     * Set in initStepChart from the user cache and stays null until then. onUserInfo compares the
     * string form of an incoming id with it to choose between a full reload and a goal-only
     * update.
     */
    private String currUserId;
    /**
     * Step and calorie goals, drawn as markIndex on the step and calorie charts. They are read
     * from the cache on reload and replaced by onUserInfo when the goals change.
     */
    private int lastTarget;
    private int lastKcalTarget;

    @Inject
    HealthDataViewModel viewModel;

    /**
     * 填充步数、心率、热量数据
     *
     * @return 当前周的最大值
     */
    private int fillDataEntity(StepHrDataSet dataSet, Map<String, IValueGetable> entityList, List<ChartEntry> historyCacheEntityList, List<DateHolder> dateList, int todayWeekIndex) {
        // The list is reused across callbacks, so it must be emptied first or a second emission
        // would append a second week.
        historyCacheEntityList.clear();
        int maxValue = 0;
        for (int i = 0; i < dateList.size(); i++) {
            DateHolder dateHolder = dateList.get(i);
            IValueGetable step = entityList.get(dateHolder.date);
            int value = 0;
            // A day gets 0 when it has no map entry, when its value is null, or when it lies after
            // todayWeekIndex even if data exists. For example, stored values 5000, null and 8000
            // on the first three days give entries 5000, 0 and 8000, and a result of 8000.
            if (step != null && i <= todayWeekIndex) {
                Integer stepValue = step.getEntityValue();
                if(stepValue!=null) value = stepValue;
            }
            maxValue = Math.max(maxValue, value);
            // Only the entry at todayWeekIndex is built with true as its third argument.
            historyCacheEntityList.add(new ChartEntry(value, dateHolder.day, i == todayWeekIndex));
        }
        // From here on, entries is the caller's list itself, so the next clear of that list also
        // empties this data set.
        dataSet.entries = historyCacheEntityList;
        dataSet.labelCount = 5;
        return maxValue;
    }

    /**
     * Same walk as fillDataEntity, over device day records. isStep chooses which field of each
     * record is charted, so a single map can fill both the step chart and the calorie chart.
     */
    private int fillDataDeviceStepEntity(StepHrDataSet dataSet, Map<String, StepDayDataEntity> entityList, List<ChartEntry> entries, List<DateHolder> dateList, int todayWeekIndex, boolean isStep) {
        entries.clear();
        int maxValue = 0;
        for (int i = 0; i < dateList.size(); i++) {
            DateHolder dateHolder = dateList.get(i);
            StepDayDataEntity step = entityList.get(dateHolder.date);
            int value = 0;
            if (step != null && i <= todayWeekIndex) {
                // Steps come from getValue. Calories come from getKcal passed through
                // Integer.valueOf. Both go through NumberUtils.checkValue to give the int that is
                // charted.
                value = NumberUtils.checkValue(isStep ? step.getValue() : Integer.valueOf(step.getKcal()));
            }
            maxValue = Math.max(maxValue, value);
            entries.add(new ChartEntry(value, dateHolder.day, i == todayWeekIndex));
        }
        dataSet.entries = entries;
        dataSet.labelCount = 5;
        return maxValue;
    }

    /**
     * Phone-recorded counterpart of fillDataDeviceStepEntity. It reads getStep or getKcal from
     * each HistoryPhoneDayStepEntity, with the same zero rules and the same return of the week's
     * largest value.
     */
    private int fillDataPhoneStepEntity(StepHrDataSet dataSet, Map<String, HistoryPhoneDayStepEntity> stepPhoneList, List<ChartEntry> stepPhoneDataEntityList, List<DateHolder> dateList, int todayWeekIndex, boolean isStep) {
        stepPhoneDataEntityList.clear();
        int maxValue = 0;
        for (int i = 0; i < dateList.size(); i++) {
            DateHolder dateHolder = dateList.get(i);
            HistoryPhoneDayStepEntity step = stepPhoneList.get(dateHolder.date);
            int value = 0;
            if (step != null && i <= todayWeekIndex) {
                value = NumberUtils.checkValue(isStep ? step.getStep() : step.getKcal());
            }
            maxValue = Math.max(maxValue, value);
            stepPhoneDataEntityList.add(new ChartEntry(value, dateHolder.day, i == todayWeekIndex));
        }
        dataSet.entries = stepPhoneDataEntityList;
        dataSet.labelCount = 5;
        return maxValue;
    }

    /**
     * 获取今天是这一周的第几天
     */
    private int getTodayWeekIndex() {
        // Fixed at 6, so index 6 of the week list is always flagged as today and no earlier day is
        // zeroed by the todayWeekIndex check.
        return 6;
    }

    private void initHrChart() {
        List<DateHolder> dateList = DateUtils.getWeek();
        int todayWeekIndex = getTodayWeekIndex();
        EZLog.d("initHrChart >>>" + dateList + ",dayIndex :" + todayWeekIndex);
        // The query covers the first through the last date of the week list. The week list is also
        // captured by the callback so that entries line up with the same dates.
        String startDay = dateList.get(0).date;
        String endDay = dateList.get(dateList.size() - 1).date;
        // Observed with the fragment as lifecycle owner, so the body runs again on every new
        // emission while the fragment is active.
        viewModel.getHeartRateData(startDay, endDay, currUserId).observe(this, cacheEntityList -> postRunable(() -> {
            fillDataEntity(hrDataSet, cacheEntityList, hrDataEntityList, dateList, todayWeekIndex);
            int hrSum = 0;
            // hrSum sums the entries just filled from this callback's data.
            for (int i = 0; i < hrDataEntityList.size(); i++) {
                hrSum = (int) (hrSum + hrDataEntityList.get(i).value);
            }
            // The no-data hint is shown only when BLEEventBus knows no devices and this week's
            // heart-rate values add up to 0. With one known device, or any nonzero day, it is
            // hidden.
            if (BLEEventBus.getInstance().getDevices().size() == 0 && hrSum == 0) {
                tv_no_hr.setVisibility(View.VISIBLE);
            } else {
                tv_no_hr.setVisibility(View.GONE);
            }
            // Heart rate uses a fixed 30 to 230 axis instead of the week's largest value, which is
            // why the return of fillDataEntity is ignored here.
            hrDataSet.maxValue = 230;
            hrDataSet.minValue = 30;
            hr_chart_view.setStepHrChartDataSet(hrDataSet);
            hr_chart_view.startProgressAnimation();
        }, 100));
    }

    private void initStepChart() {
        // Without cached user info nothing is loaded here. initHrChart still runs afterwards in
        // updateData, using whatever currUserId already holds.
        if (UserCacheManager.getInstance().getUserInfo() == null) {
            return;
        }
        // Must be set before initHrChart runs, because updateData calls initHrChart right after
        // this method and it queries with currUserId.
        currUserId = UserCacheManager.getInstance().getUserId();
        lastTarget = UserCacheManager.getInstance().getUserInfo().getSettings().getTargetSteps();
        lastKcalTarget = UserCacheManager.getInstance().getUserInfo().getSettings().getTargetKcals();
        List<DateHolder> dateList = DateUtils.getWeek();
        int todayWeekIndex = getTodayWeekIndex();
        String startDay = dateList.get(0).date;
        String endDay = dateList.get(dateList.size() - 1).date;
        EZLog.d("queryRangeDayStep onChanged::getUserId：" + currUserId);
        // 手机数据
        viewModel.getHistoryPhoneDayStep(startDay, endDay,currUserId).observe(this, stepPhoneList -> postRunable(() -> {
            // The y-axis top is the week's largest value and markIndex is the goal. For example,
            // days of 3000 and 12000 steps with a 10000 goal give an axis up to 12000 and a goal
            // mark at 10000.
            stepDataSet.maxValue = fillDataPhoneStepEntity(stepDataSet, stepPhoneList, stepDataEntityList, dateList, todayWeekIndex, true);
            stepDataSet.minValue = 0;
            stepDataSet.markIndex = lastTarget;
            stepDataSet.axisFormatter = new KiloSuffixFormatter();
            step_chart_view.setStepHrChartDataSet(stepDataSet);
            step_chart_view.startProgressAnimation();

            kcalPhoneDataSet.maxValue = fillDataPhoneStepEntity(kcalPhoneDataSet, stepPhoneList, kcalPhoneDataEntityList, dateList, todayWeekIndex, false);
            kcalPhoneDataSet.minValue = 0;
            kcalPhoneDataSet.markIndex = lastKcalTarget;
            kcalPhoneDataSet.axisFormatter = new KiloSuffixFormatter();
            kcal_chart_view_phone.setStepHrChartDataSet(kcalPhoneDataSet);
            kcal_chart_view_phone.startProgressAnimation();
        }, 100));
        // 设备端的数据
        viewModel.getStepDayData(startDay, endDay, currUserId).observe(this, stepList -> postRunable(() -> {
            stepDeviceDataSet.maxValue = fillDataDeviceStepEntity(stepDeviceDataSet, stepList, stepDeviceDataEntityList, dateList, todayWeekIndex, true);
            stepDeviceDataSet.minValue = 0;
            stepDeviceDataSet.markIndex = lastTarget;
            stepDeviceDataSet.axisFormatter = new KiloSuffixFormatter();
            step_chart_view_device.setStepHrChartDataSet(stepDeviceDataSet);
            step_chart_view_device.startProgressAnimation();

            kcalDataSet.maxValue = fillDataDeviceStepEntity(kcalDataSet, stepList, kcalDataEntityList, dateList, todayWeekIndex, false);
            kcalDataSet.minValue = 0;
            kcalDataSet.markIndex = lastKcalTarget;
            kcalDataSet.axisFormatter = new KiloSuffixFormatter();
            kcal_chart_view.setStepHrChartDataSet(kcalDataSet);
            kcal_chart_view.startProgressAnimation();

        }, 100));
    }

    /**
     * Order matters: initStepChart sets currUserId before initHrChart uses it. Every call
     * registers fresh observers on the view-model queries.
     */
    private void updateData() {
        initStepChart();
        initHrChart();
        // With showKCal set in the arguments, the page scrolls down by one screen height once,
        // after the next layout pass. The listener removes itself first, so later layouts do not
        // scroll again.
        if (getArguments() != null && getArguments().getBoolean("showKCal", false)) {
            parentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    parentScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    parentScrollView.scrollBy(0, DeviceUtils.getScreenHeigth(requireContext()));
                }
            });
        }
    }

    /**
     * Called only from onUserInfo, after it has stored the new goals, so each markIndex receives
     * the updated lastTarget or lastKcalTarget.
     */
    private void updateTarget() {
        // Only the step and calorie targets are refreshed here; the charts keep their current entries.
        stepDataSet.markIndex = lastTarget;
        step_chart_view.setStepHrChartDataSet(stepDataSet);
        step_chart_view.startProgressAnimation();

        stepDeviceDataSet.markIndex = lastTarget;
        step_chart_view_device.setStepHrChartDataSet(stepDeviceDataSet);
        step_chart_view_device.startProgressAnimation();

        kcalDataSet.markIndex = lastKcalTarget;
        kcal_chart_view.setStepHrChartDataSet(kcalDataSet);
        kcal_chart_view.startProgressAnimation();

        kcalPhoneDataSet.markIndex = lastKcalTarget;
        kcal_chart_view_phone.setStepHrChartDataSet(kcalPhoneDataSet);
        kcal_chart_view_phone.startProgressAnimation();
    }

    /**
     * Colors and the back icon come from theme attributes. A null bar is skipped.
     */
    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        if (titleTopBar != null) {
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
            titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
            titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
            titleTopBar.setTitle(getString(R.string.daily));
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        }
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_daily_data;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // The fragment asks for no creation extras of its own.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The four step and calorie charts are step-style without a background chart, while the
        // heart-rate chart uses setStepChart(false).
        step_chart_view.setDrawBgChart(false);
        step_chart_view.setStepChart(true);
        step_chart_view_device.setDrawBgChart(false);
        step_chart_view_device.setStepChart(true);
        kcal_chart_view.setDrawBgChart(false);
        kcal_chart_view.setStepChart(true);
        kcal_chart_view_phone.setDrawBgChart(false);
        kcal_chart_view_phone.setStepChart(true);
        hr_chart_view.setStepChart(false);
        // Injection happens before the listener is registered, because any onUserInfo call that
        // reaches updateData reads viewModel.
        DailyDataComponentImpl.builder().sharedViewModelModule(new SharedViewModelModule(this)).build().inject(this);
        UserCacheManager.getInstance().addUserInfoListener(true, this);
    }

    /**
     * The three flags passed to LandscapeStepHrDataActivity.show follow the tapped chart. The
     * first is false only for heart rate, the second is true for the calorie charts, and the third
     * is true for the phone-recorded charts. Both introduce icons open the same calorie
     * explanation.
     */
    @OnClick({R.id.step_chart_view, R.id.step_chart_view_device, R.id.hr_chart_view, R.id.kcal_chart_view, R.id.kcal_chart_view_phone, R.id.iv_introduce, R.id.iv_introduce_device})
    public void onClick(View view) {
        if (view.getId() == R.id.step_chart_view) {
            LandscapeStepHrDataActivity.show(getContext(), true, false, true);
        } else if (view.getId() == R.id.step_chart_view_device) {
            LandscapeStepHrDataActivity.show(getContext(), true, false, false);
        } else if (view.getId() == R.id.kcal_chart_view) {
            LandscapeStepHrDataActivity.show(getContext(), true, true, false);
        } else if (view.getId() == R.id.kcal_chart_view_phone) {
            LandscapeStepHrDataActivity.show(getContext(), true, true, true);
        } else if (view.getId() == R.id.hr_chart_view) {
            LandscapeStepHrDataActivity.show(getContext(), false, false, false);
        } else if (view.getId() == R.id.iv_introduce || view.getId() == R.id.iv_introduce_device) {
            IntroduceDialogFragment.show(getActivity(), R.string.kcal_explain);
        }
    }

    /**
     * A null info does nothing.
     */
    @Override
    public void onUserInfo(User.GetUserInfoResponse info) {
        EZLog.d("queryRangeDayStep onUserInfo：" + (info != null ? info.getId() : "null") + ", currUserId :" + currUserId);
        // A different id, including the first call while currUserId is null, triggers a full
        // reload, which rereads the goals. The same id with changed step or calorie goals only
        // stores them and redraws the marks. For example, currUserId "42" with info id 42 and a
        // step goal raised from 8000 to 10000 takes the second branch.
        if (info != null && !String.valueOf(info.getId()).equals(currUserId)) {
            EZLog.d("queryRangeDayStep step achieve the target steps:" + (lastTarget == info.getSettings().getTargetSteps()));
            updateData();
        } else if (info != null && (lastTarget != info.getSettings().getTargetSteps() || lastKcalTarget != info.getSettings().getTargetKcals())) {
            lastTarget = info.getSettings().getTargetSteps();
            lastKcalTarget = info.getSettings().getTargetKcals();
            postRunable(() -> updateTarget(), 0);
        }
    }

}
