/*
 * Shows one summary page for a chosen time span and sport type: a bar chart, a three-column grid
 * of totals and, for past running months, an entry that opens a month report. updateData stores
 * the span, sport type and date list, and reloads when something changed after setup. initView, or
 * a sport-type change from the shared view model, calls initData. notifyChart then runs a count
 * query for the span, and its callback goes to setupData, which builds the chart data set and stat
 * rows, caches them and hands them to the main-thread handler. prepareData also posts the span's
 * begin date so the handler can decide whether the month-report entry is shown.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.config.ApiEndpoints;

import butterknife.BindView;

import app.chart.format.ChartEntry;
import app.chart.format.DashZeroFormatter;
import app.chart.format.KiloIntFormatter;
import app.chart.format.KiloSuffixFormatter;
import app.chart.format.PassThroughFormatter;
import app.chart.format.StepHrDataSet;
import app.chart.format.TruncIntFormatter;
import app.chart.format.WeekdayFormatter;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel;
import com.zalvelio.sport.manager.data.SummaryCacheManager;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.WebActivity;
import com.zalvelio.sport.ui.adapter.SportInfoAdapter;
import com.zalvelio.sport.ui.entity.SportInfo;
import com.zalvelio.sport.ui.entity.SummaryCache;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.StepHrChartView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.data.DateHolder;

import app.di.SummaryComponentImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

import app.di2.FragmentContextModule;

public class SummaryItemFragment extends BaseFragment {

    /**
     * These are the values of timeType passed to updateData. WEEK_TYPE (0) is also the default of
     * the timeType field, which picks the query in notifyChart and the chart settings in
     * setupData.
     */
    static final int WEEK_TYPE = 0;
    static final int MONTH_TYPE = 1;
    static final int YEAR_TYPE = 2;
    static final int TOTAL_TYPE = 3;

    /**
     * Message what codes for mHandler: MSG_UPDATE_UI carries a UIObject, and MSG_MONTH_REPORT
     * carries the begin date string.
     */
    private static final int MSG_UPDATE_UI = 0;
    private static final int MSG_MONTH_REPORT = 1;

    @BindView(R.id.hr_chart_view)
    StepHrChartView hrChartView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_month_report)
    TextView tv_month_report;
    @BindView(R.id.parent_month_report)
    FrameLayout parent_month_report;


    /**
     * This is set by the injector in initView, before its sport-type LiveData is observed at the
     * end of that method.
     */
    @Inject
    SportTypeViewModel viewModel;
    private SportInfoAdapter adapter = null;

    private Handler mHandler = null;

    /**
     * Read once in initView and used by prepareData's stats query, while notifyChart reads the
     * user id again on each query.
     */
    private String userId = "";
    /**
     * Dates of the current span in order; the first and last date strings bound every query, so
     * this list must be non-empty before notifyChart runs.
     */
    private List<DateHolder> list = new ArrayList<>();
    private int sportType = SportConstants.SPORT_RUN;
    private String shareDesc = "";

    /**
     * Parses yyyyMMdd strings in updateMonthReportUI, which runs only from the main-thread
     * handler.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected int fragmentResId() {
        return R.layout.item_summary;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection has to come first, because viewModel is observed at the end of this method.
        SummaryComponentImpl.builder()
                .module(new FragmentContextModule(this))
                .build()
                .inject(this);

        hrChartView.setCanTouch(true);
        // At setup only SPORT_TIMED gets minutes; on every chart update the handler also maps
        // SPORT_TIMED_OTHER to minutes.
        hrChartView.setYAxisUnitText(sportType == SportConstants.SPORT_TIMED ? "min" : "km");
        //绘制 图表默认背景色
        hrChartView.setDrawDefaultBg(false);
        //该Ui是否需要拦截Touch事件
        hrChartView.setCanInterceptTouch(false);
        //图表阴影区域背景色
        hrChartView.setDrawBgChart(false);
        //是否展示Y轴
        hrChartView.setNeedYAxisLine(false);
        hrChartView.setStepChart(true);

        // Three columns, so the stat rows from prepareData lay out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recycleview.setLayoutManager(gridLayoutManager);
        adapter = new SportInfoAdapter(getContext());
        recycleview.setAdapter(adapter);

        userId = UserCacheManager.getInstance().getUserId();

        // Bound to the main looper, so results produced on a query thread reach the views on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A query that ends after onDestroyView posts here once the views are unbound.
                if (getView() == null) return;
                switch (msg.what) {
                    case MSG_UPDATE_UI:
                        hrChartView.setYAxisUnitText(sportType == SportConstants.SPORT_TIMED
                                || sportType == SportConstants.SPORT_TIMED_OTHER ? "min" : "km");

                        if (null != adapter) {
                            // obj is a UIObject here because updateUI is the only sender of
                            // MSG_UPDATE_UI.
                            UIObject object = (UIObject) msg.obj;
                            hrChartView.setStepHrChartDataSet(object.getStepHrChartDataSet());
                            hrChartView.startProgressAnimation();
                            adapter.setData(object.getSportInfos());
                        }
                        break;
                    case MSG_MONTH_REPORT:
                        String date = (String) msg.obj;
                        if (!TextUtils.isEmpty(date)) {
                            updateMonthReportUI(date);
                        }
                        break;
                }
            }
        };

        EZLog.d("setProgress :initData");
        // Does nothing until updateData has supplied a non-empty list.
        initData();

        // Reloads only when the observed type differs from the current one, so an emission that
        // matches the stored sport type starts no second query.
        viewModel.getSportType().observe(this, type -> {
            if (sportType != type) {
                sportType = type;
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (null != mHandler) {
            // Drops queued chart updates and month-report messages, including the update delayed
            // by 10 ms, so none of them run after the views are unbound.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void initChart(int timeType, List<DateHolder> list) {
        notifyChart(timeType, list);
    }

    /**
     * Guards the empty case, because notifyChart and prepareData read the first and last elements.
     */
    private void initData() {
        if (list.size() > 0) {
            initChart(timeType, list);
        }
    }

    private int timeType;

    private void notifyChart(final int timeType, final List<DateHolder> list) {

        String beginDate = list.get(0).date;
        String endDate = list.get(list.size() - 1).date;
        // The cache key is just the begin date string followed by the end date string.
        String cacheKey = beginDate + endDate;

        switch (timeType) {
            case WEEK_TYPE:
            case MONTH_TYPE:
                // Week and month both ask for counts over the date range; no labels are passed, so
                // bars are numbered from 1.
                DBDaoFactory.getSportMovementEntityDao().queryRangeCounts(UserCacheManager.getInstance().getUserId(), beginDate, endDate, sportType, values ->
                        setupData(values, timeType, cacheKey, list, null));
                break;
            case YEAR_TYPE:
                // The year comes from the stored list's first DateHolder and falls back to the
                // current calendar year only when that list is empty.
                String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                if (this.list.size() > 0) {
                    year = this.list.get(0).year;
                }
                DBDaoFactory.getSportMovementEntityDao().queryYearCounts(UserCacheManager.getInstance().getUserId(), year, sportType, values ->
                        setupData(values, timeType, cacheKey, list, null));
                break;
            case TOTAL_TYPE:
                // Total mode gets a map, whose keys and values are split into parallel lists in
                // the map's iteration order. setupData later turns each key into a bar label with
                // Integer.parseInt, so the keys must be numeric strings.
                DBDaoFactory.getSportMovementEntityDao().queryTypeCounts(UserCacheManager.getInstance().getUserId(), sportType, map -> {
                    List<String> keys = new ArrayList<>();
                    List<Integer> values = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        keys.add(entry.getKey());
                        values.add(entry.getValue());
                    }
                    setupData(values, timeType, cacheKey, list, keys);
                });
                break;
        }
    }

    /**
     * Reads the span's stats list and turns each slot into a display row, showing --- for any zero
     * slot: 0 is duration, 1 is distance (or heart rate for timed types), 2 is calories, 3 is
     * heart rate, 4 is pace or speed and 5 is step rate. It also sets shareDesc and posts the
     * month-report message.
     */
    private Vector<SportInfo> prepareData(List<DateHolder> dateList) {
        String beginDate = dateList.get(0).date;
        String endDate = dateList.get(dateList.size() - 1).date;
        List<Long> data = DBDaoFactory.getSportMovementEntityDao().queryRangeStats(userId, sportType, beginDate, endDate);

        // Characters 4 to 5 of a yyyyMMdd string are the month digits.
        String month = beginDate.substring(4, 6);
        String time = data.get(0) == 0 ? "---" : DateUtils.convertTime(data.get(0).intValue());
        String distance = data.get(1) == 0 ? "---" : NumberUtils.formatKeepTwoNumber(data.get(1).intValue()) + " " + getResources().getString(R.string.distance_unit);
        // speed is slot 0 divided by 60 and rounded up; for example, 125 gives ceil(2.08) = 3.
        String speed = data.get(0) == 0 ? "---" : String.valueOf((int) (Math.ceil(data.get(0).intValue() / 60.0f)));
        shareDesc = getString(R.string.name_month_run_tip, UserCacheManager.getInstance().getNickName(), month, distance, speed);
        EZLog.d("setProgress prepareData sportType:" + sportType + ",startTime :" + beginDate + ",endTime :" + endDate + ", datas:" + data);
        String disUnit = "";
        Vector<SportInfo> sportDatas = new Vector<>();
        sportDatas.add(new SportInfo(getResources().getString(R.string.text_duration), time, getColorResIdFromAttr(R.attr.ic_time)));

        // Run and ride show slot 1 as distance, the timed types show it as heart rate, and other
        // types get no second row.
        if (sportType == SportConstants.SPORT_RUN || sportType == SportConstants.SPORT_RIDE) {
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_distance), distance, disUnit, getColorResIdFromAttr(R.attr.ic_distance)));
        } else if (sportType == SportConstants.SPORT_TIMED || sportType == SportConstants.SPORT_TIMED_OTHER) {
            String hrStr = data.get(1) == 0 ? "---" : data.get(1).intValue() + " " + getResources().getString(R.string.bpm_unit);
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_hr), hrStr, getColorResIdFromAttr(R.attr.ic_hr)));
        }
        String calStr = data.get(2) == 0 ? "---" : data.get(2).intValue() + " " + getResources().getString(R.string.kcal_unit);
        sportDatas.add(new SportInfo(getResources().getString(R.string.text_kcal), calStr, getColorResIdFromAttr(R.attr.ic_cal)));

        if (sportType == SportConstants.SPORT_RUN) {

            String hrStr = data.get(3) == 0 ? "---" : data.get(3).intValue() + " " + getResources().getString(R.string.bpm_unit);
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_hr), hrStr, getColorResIdFromAttr(R.attr.ic_hr)));

            // For running, slot 4 is formatted by SportFormatter.formatDuration as a pace.
            String odometerStr = data.get(4) == 0 ? "---" : SportFormatter.formatDuration(data.get(4));
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_pace), odometerStr, getColorResIdFromAttr(R.attr.ic_pace)));

            String stepStr = data.get(5) == 0 ? "---" : data.get(5).intValue() + " " + getResources().getString(R.string.spm_unit);
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_step_num), stepStr, getColorResIdFromAttr(R.attr.ic_step)));

        } else if (sportType == SportConstants.SPORT_RIDE) {

            String hrUnit = data.get(3) != 0 ? getResources().getString(R.string.bpm_unit) : "";
            String hrStr = data.get(3) == 0 ? "---" : data.get(3).intValue() + " " + hrUnit;
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_hr), hrStr, getColorResIdFromAttr(R.attr.ic_hr)));

            // Ride speed is read in tenths, so a slot value of 253 becomes 25.3 km/h.
            String speedStr = data.get(4) == 0 ? "---" : NumberUtils.formatKeepOneNumber(data.get(4) / 10f) + " km/h";
            sportDatas.add(new SportInfo(getResources().getString(R.string.text_speed), speedStr, getColorResIdFromAttr(R.attr.ic_pace)));

        }
        // Sent without delay, while the chart update from setupData follows 10 ms later.
        Message msg = mHandler.obtainMessage(MSG_MONTH_REPORT);
        msg.obj = beginDate;
        msg.sendToTarget();
        return sportDatas;
    }

    /**
     * Runs the stats query through prepareData, then builds one chart entry per count. Timed types
     * divide each count by 60 to match the min axis unit. Total mode labels bars with the parsed
     * keys, and the other modes number them from 1.
     */
    private void setupData(List<Integer> data, int timeType, String cacheKey, List<DateHolder> dateList, List<String> otherData) {
        // The query's callback comes on the executor's thread, maybe after the page was destroyed.
        if (getView() == null) return;
        Vector<SportInfo> sportData = new Vector<>();
        sportData.addAll(prepareData(dateList));
        EZLog.d("setProgress :" + "setupData" + "  dateHolders :" + dateList + " , sportDatas :" + sportData + ",sportType:" + sportType);

        StepHrDataSet dataSet = new StepHrDataSet();

        List<ChartEntry> entries = new ArrayList<>();

        float maxVal = 0;
        int maxIdx = 0;
        for (int i = 0; i < data.size(); i++) {
            // For example, a timed count of 150 becomes 2.5.
            float val = sportType == SportConstants.SPORT_TIMED_OTHER || sportType == SportConstants.SPORT_TIMED ? (float) data.get(i) / 60 : (float) data.get(i);
            // The strict comparison keeps the first index on ties, and all-zero data leaves index
            // 0.
            if (maxVal < val) {
                maxVal = val;
                maxIdx = i;
            }

            maxVal = Math.max(maxVal, val);
            entries.add(new ChartEntry(val,
                    timeType == TOTAL_TYPE ? "" + Integer.parseInt(otherData.get(i)) : ("" + (i + 1)), false));
        }

        if (sportType == SportConstants.SPORT_TIMED_OTHER || sportType == SportConstants.SPORT_TIMED) {
            // For timed charts an odd whole part raises the top to the next even number: 5.5
            // truncates to 5 and becomes 6, 4.5 truncates to 4 and stays 4.5, and an all-zero
            // chart uses 4.
            if (maxVal == 0) {
                maxVal = 4;
            } else if (((int) maxVal) % 2 != 0) {
                maxVal = ((int) maxVal) + 1;
            }
        }

        // Highlights the highest bar; with an empty count list, entries is empty and this get
        // throws IndexOutOfBoundsException.
        entries.get(maxIdx).selected = true;

        dataSet.entries = entries;
        dataSet.maxValue = maxVal;
        dataSet.minValue = 0;
        // fixedMax and the settings below use the stored timeType field, while indexFormatter uses the
        // parameter.
        dataSet.fixedMax = sportType == SportConstants.SPORT_TIMED_OTHER || sportType == SportConstants.SPORT_TIMED
                ? maxVal / 2 : (this.timeType == WEEK_TYPE || this.timeType == MONTH_TYPE ? 2000 : 20000);
        dataSet.labelCount = 3;
        // Index labels are hidden only for month spans.
        dataSet.showIndexLabels = this.timeType != MONTH_TYPE ? true : false;
        // In total mode this is an integer pixel offset of one ninth of the screen width; for
        // example, 1080 px gives 120.
        dataSet.xOffset = this.timeType == TOTAL_TYPE ? DeviceUtils.getScreenWidth(requireContext()) / 9 : 0;
        dataSet.valueFormatter = sportType == SportConstants.SPORT_TIMED_OTHER || sportType == SportConstants.SPORT_TIMED
                ? new DashZeroFormatter(true) : new KiloSuffixFormatter("");
        dataSet.axisFormatter = sportType == SportConstants.SPORT_TIMED_OTHER || sportType == SportConstants.SPORT_TIMED ? new TruncIntFormatter() : new KiloIntFormatter();
        dataSet.indexFormatter = timeType == WEEK_TYPE ? new WeekdayFormatter() : new PassThroughFormatter();

        // Stores the rows and the data set under the date key before posting them to the views.
        SummaryCacheManager.getInstance().putSummary(cacheKey, new SummaryCache(sportData, dataSet));
        updateUI(dataSet, sportData);

    }

    /**
     * Shows the entry only for running month spans whose begin date lies between a fixed start
     * date and now and is not in the current month; a parse failure leaves it hidden. shareDesc is
     * read when the entry is clicked, so the click uses the latest value set by prepareData.
     */
    private void updateMonthReportUI(final String date) {
        boolean showMonthReport = false;
        if (timeType == MONTH_TYPE && sportType == SportConstants.SPORT_RUN) {
            try {
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(new Date());

                Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTime(simpleDateFormat.parse(date));

                Calendar beginCalendar = Calendar.getInstance();
                beginCalendar.setTime(simpleDateFormat.parse("20181201"));

                if (curCalendar.getTimeInMillis() >= beginCalendar.getTimeInMillis()
                        && curCalendar.getTimeInMillis() <= nowCalendar.getTimeInMillis()) {
                    showMonthReport = true;
                }
                if (showMonthReport) {
                    // no report for the month still in progress
                    if (curCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                            && curCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)) {
                        showMonthReport = false;
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final boolean show = showMonthReport;
        // The click listener is replaced on every call, even when the entry is hidden, and it
        // captures this call's date.
        runOnUiThread(() -> {
            parent_month_report.setVisibility(show ? View.VISIBLE : View.GONE);
            parent_month_report.setOnClickListener(view -> {
                Analytics.trackMonthReportClick();
                WebActivity.start(getContext(), ApiEndpoints.getMonthReportUrl(UserCacheManager.getInstance().getUserId(), date),
                        UserCacheManager.getInstance().getNickName() + getString(R.string.de_sport_report), shareDesc);

            });
        });
    }

    /**
     * Carries the chart data set and the rows together as a single Message.obj.
     */
    private class UIObject {
        private StepHrDataSet stepHrChartDataSet;
        private Vector<SportInfo> sportInfos;

        UIObject(StepHrDataSet stepHrChartDataSet, Vector<SportInfo> sportInfos) {
            this.stepHrChartDataSet = stepHrChartDataSet;
            this.sportInfos = sportInfos;
        }

        Vector<SportInfo> getSportInfos() {
            return sportInfos;
        }

        StepHrDataSet getStepHrChartDataSet() {
            return stepHrChartDataSet;
        }
    }


    /**
     * Hands the results to the main-thread handler after 10 ms; onDestroyView removes the message
     * if it is still queued.
     */
    private void updateUI(StepHrDataSet stepHrChartDataSet, Vector<SportInfo> sportData) {
        EZLog.d("setProgress :" + "updateUI" + " :" + this + ", sportData :" + sportData + ",stepHrChartDataSet:" + stepHrChartDataSet);
        Message msg = mHandler.obtainMessage(MSG_UPDATE_UI, new UIObject(stepHrChartDataSet, sportData));
        mHandler.sendMessageDelayed(msg, 10);
    }

    /**
     * Before the views are set up, this only stores the arguments, and initData in initView uses
     * them. After that it reloads only when the time type, the sport type, the list length or any
     * DateHolder differs; compareTo returns true for a match. The elements are copied into
     * this.list, so the caller's list object is not kept.
     */
    void updateData(final int timeType, int sportType, final List<DateHolder> list) {
        if (isInit()) {
            boolean needChanged = false;
            if (this.timeType != timeType) {
                needChanged = true;
            }
            if (this.sportType != sportType) {
                needChanged = true;
            }
            if (list.size() != this.list.size()) {
                needChanged = true;
            } else {
                for (int i = 0; i < this.list.size(); i++) {
                    if (!this.list.get(i).compareTo(list.get(i))) {
                        needChanged = true;
                        break;
                    }
                }
            }

            if (needChanged) {
                this.list.clear();
                this.list.addAll(list);
                this.timeType = timeType;
                this.sportType = sportType;
                initData();
            }
        } else {
            this.list.clear();
            this.list.addAll(list);
            this.timeType = timeType;
            this.sportType = sportType;
        }

    }

}
