/*
 * Shows a landscape month chart of daily steps, calories or heart rate and, when a bar is clicked,
 * slides to a day chart of that date's hourly steps or per-minute heart rate. The activity's year,
 * month and day fields are shared state for three helper objects: the month helper loads a whole
 * month through the injected view model, and one day helper (step or heart-rate, chosen by an
 * intent flag) reads a single day from the database. A ViewSwitcher holds the two pages, and the
 * previous, next, close and back controls act on whichever page is visible. In initView the
 * helpers are built before injection, but the month load runs only after injection, because
 * loading dereferences viewModel.
 */
package com.zalvelio.sport.archmvvm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.Analytics;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;
import cn.zalvelio.www.database.entity.IValueGetable;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;
import com.zalvelio.sport.common.FloatViewCreator;
import com.zalvelio.sport.manager.common.ScreenshotListenManager;
import com.zalvelio.sport.view.MultiLineChartTouchView;
import com.zalvelio.sport.view.MultiLineChartView;
import com.zalvelio.sport.view.StepHrChartView;
import com.cyrorio.lib.base.common.PageEventer;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import app.chart.format.ChartConfig;
import app.chart.format.ChartEntry;
import app.chart.format.DashZeroFormatter;
import app.chart.format.IntUnitFormatter;
import app.chart.format.KiloSuffixFormatter;
import app.chart.format.RulerItem;
import app.chart.format.StepHrDataSet;
import app.chart.format.ValueFormatter;
import app.di.DailyDataComponentImpl;
import app.di2.SharedViewModelModule;
import app.ota.AnimationListenerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LandscapeStepHrDataActivity extends BaseActivity implements StepHrChartView.OnTouchChartListener {
    /**
     * Intent extra keys. The target-date extra holds a yyyyMMdd string, and its mere presence
     * makes adapterData open the day view automatically.
     */
    private static final String KEY_ISPhone = "isPhone";
    private static final String KEY_ISStep = "isStep";
    private static final String KEY_ISStep_kcal = "isStep_kcal";
    private static final String KEY_TargetDate = "KEY_TargetDate";

    @BindView(R.id.iv_pre_month)
    View iv_pre_month;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_data_value)
    TextView tvDataValue;
    @BindView(R.id.iv_next_month)
    View iv_next_month;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.chart_view)
    StepHrChartView month_chart_view;
    @BindView(R.id.view_switcher)
    ViewSwitcher view_switcher;

    @BindView(R.id.day_chart_view)
    StepHrChartView day_step_chart_view;
    @BindView(R.id.parent_day_chart_view)
    View parent_day_chart_view;

    @BindView(R.id.multiChart)
    MultiLineChartView multiChart;
    @BindView(R.id.multiChartTouch)
    MultiLineChartTouchView multiChartTouch;
    @BindView(R.id.parent_day_hr_view)
    View parent_day_hr_view;

    @BindView(R.id.btn_close)
    ImageView btnClose;

    /**
     * Date currently shown, shared by all helpers. The month is 1-based (1–12), unlike
     * Calendar.MONTH, and the day field is set only when a day page is loaded.
     */
    protected int year;
    protected int month;
    private int day;

    /**
     * Two pairs of animations: top-in with bottom-out returns to the month page, and bottom-in
     * with top-out opens the day page.
     */
    private Animation topInAnim;
    private Animation downOutAnim;
    private Animation downInAnim;
    private Animation topOutAnim;

    /**
     * Declared as the base type so that the step or heart-rate variant chosen in initView can sit
     * behind the same calls.
     */
    private BaseChartViewDatar dayChartViewDatar;
    private MonthChartViewDatar monthChartViewDatar;

    /**
     * isStepChart picks steps or heart rate. isStepChartKcal shows calories instead of steps, and
     * isPhoneData reads phone step history. A step chart with either of the last two flags set
     * never opens a day view.
     */
    private boolean isStepChart;
    private boolean isStepChartKcal;
    private boolean isPhoneData;

    /**
     * The month eventer begins in initView and the day eventer each time a day page opens. Both
     * are tracked from onPause and onResume.
     */
    private PageEventer monthPageEventer;
    private PageEventer dayPageEventer;

    /**
     * Filled by the injection call in initView. It is still null while the helper objects are
     * constructed.
     */
    @Inject
    HealthDataViewModel viewModel;

    @Override
    protected int activityResId() {
        return R.layout.activity_step_hr_data;
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The float view position set here is cleared again in onDestroy.
        FloatViewCreator.getInstance().setPosition(new Point(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp50)));

        initAnimation();
        // A zero value shows the "---" placeholder until the first data arrives.
        setDataValue(0);

        month_chart_view.setCanTouch(true);

        isStepChart = getIntent().getBooleanExtra(KEY_ISStep, true);
        isStepChartKcal = getIntent().getBooleanExtra(KEY_ISStep_kcal, false);
        isPhoneData = getIntent().getBooleanExtra(KEY_ISPhone, false);
        month_chart_view.setStepChart(isStepChart);
        month_chart_view.setDrawBgChart(false);
        month_chart_view.setOnTouchChartListener(this);
        monthChartViewDatar = new MonthChartViewDatar(month_chart_view);
        // The day helper variant is fixed for the activity's lifetime. Each constructor configures
        // only its own chart view.
        dayChartViewDatar = isStepChart ? new DayStepChartViewDatar() : new DayHrChartViewDatar();
        monthPageEventer = new PageEventer(this, isStepChart ? "StepMonthPage" : "HeartRateMonthPage");
        dayPageEventer = new PageEventer(this, isStepChart ? "StepDayPage" : "HeartRateDayPage");
        monthPageEventer.begin();

        if(isStepChart) {
            day_step_chart_view.setVisibility(View.VISIBLE);
            parent_day_hr_view.setVisibility(View.GONE);
        } else {
            day_step_chart_view.setVisibility(View.GONE);
            parent_day_hr_view.setVisibility(View.VISIBLE);
        }
        // Must run before initData, because loadMonthData calls viewModel.
        DailyDataComponentImpl.builder().sharedViewModelModule(new SharedViewModelModule(this)).build().inject(this);

        monthChartViewDatar.initData();
    }

    /**
     * The switcher has two children and getNextView returns the hidden one. When the hidden child
     * is the day container, the month chart is on screen.
     */
    private boolean isMonthPage(){
        return view_switcher.getNextView() == parent_day_chart_view;
    }

    private void initAnimation() {
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.chart_top_in);
        downOutAnim = AnimationUtils.loadAnimation(this, R.anim.chart_bottom_out);
        downInAnim = AnimationUtils.loadAnimation(this, R.anim.chart_bottom_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.chart_top_out);
    }

    /**
     * Zero counts as "no data": a value of 0 shows "---", and any other value shows as a plain
     * integer.
     */
    private void setDataValue(int value){

        tvDataValue.setText(value == 0 ? "---" : value + "");
    }

    /**
     * Opens the chart with no target date, so it starts on the current month and does not jump to
     * a day.
     */
    public static void show(Context context, boolean isStepChart, boolean isStepChartKcal, boolean isPhoneData) {
        Intent intent = new Intent(context, LandscapeStepHrDataActivity.class);
        intent.putExtra(KEY_ISStep, isStepChart);
        intent.putExtra(KEY_ISStep_kcal, isStepChartKcal);
        intent.putExtra(KEY_ISPhone, isPhoneData);
        context.startActivity(intent);
    }

    /**
     * Same as above, but a non-empty date also preselects that day and opens its day view once
     * month data has loaded.
     */
    public static void show(Context context, boolean isStepChart, boolean isStepChartKcal, boolean isPhoneData, String targetDate) {
        Intent intent = new Intent(context, LandscapeStepHrDataActivity.class);
        intent.putExtra(KEY_ISStep, isStepChart);
        intent.putExtra(KEY_ISStep_kcal, isStepChartKcal);
        intent.putExtra(KEY_ISPhone, isPhoneData);
        if (!TextUtils.isEmpty(targetDate)) {
            intent.putExtra(KEY_TargetDate, targetDate);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the heart-rate chart (all flags false), optionally at a yyyyMMdd date.
     */
    public static void show(Context context, String targetDate) {
        Intent intent = new Intent(context, LandscapeStepHrDataActivity.class);
        intent.putExtra(KEY_ISStep, false);
        intent.putExtra(KEY_ISStep_kcal, false);
        intent.putExtra(KEY_ISPhone, false);
        if (!TextUtils.isEmpty(targetDate)) {
            intent.putExtra(KEY_TargetDate, targetDate);
        }
        context.startActivity(intent);
    }


    /**
     * Previous and next go to the visible page's helper. Close finishes the activity on the month
     * page. On the day page it slides back to the month page instead.
     */
    @OnClick({R.id.btn_close, R.id.iv_pre_month, R.id.iv_next_month, R.id.ll_tips})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_pre_month:
                if (isMonthPage()) {
                    this.monthChartViewDatar.pre();
                } else {
                    dayChartViewDatar.pre();
                }
                break;
            case R.id.iv_next_month:
                if (isMonthPage()) {
                    this.monthChartViewDatar.next();
                } else {
                    dayChartViewDatar.next();
                }
                break;
            case R.id.btn_close:
                if (isMonthPage()) {
                    finish();
                } else {
                    // When the slide ends, the month page is visible again, so the month highlight
                    // is restored and the heart-rate zoom is reset.
                    topIn(true, new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isMonthPage()) {
                                monthChartViewDatar.resumeTouchChart();
                                multiChartTouch.resetZoom();
                            } else {
                                dayChartViewDatar.resumeTouchChart();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_tips:
                ll_tips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When isMonth is true, the month page slides in from the top via showPrevious and the close
     * icon is restored. Otherwise the day page slides in from below via showNext and the icon
     * becomes an up arrow. The listener is attached to the incoming animation, so it fires once
     * the new page is in place.
     */
    private void topIn(boolean isMonth, Animation.AnimationListener animationListener) {
        if (isMonth) {
            topInAnim.setAnimationListener(animationListener);
            view_switcher.setInAnimation(topInAnim);
            view_switcher.setOutAnimation(downOutAnim);
            view_switcher.showPrevious();
            btnClose.setImageResource(getColorResIdFromAttr(R.attr.ic_close_circle));
        } else {
            downInAnim.setAnimationListener(animationListener);
            view_switcher.setInAnimation(downInAnim);
            view_switcher.setOutAnimation(topOutAnim);
            view_switcher.showNext();
            btnClose.setImageResource(getColorResIdFromAttr(R.attr.icon_up_arrow_normal));
        }
    }

    @Override
    public void onTouchChart(StepHrChartView stepHrChartView, int position) {
        if (stepHrChartView == month_chart_view) {
            monthChartViewDatar.touchChart(position);
        }
    }

    @Override
    public void onClickChart(StepHrChartView stepHrChartView, int position) {
        if (stepHrChartView == month_chart_view) {
            if ((isStepChart && (isPhoneData || isStepChartKcal))) {
                return;
            }
            if (monthChartViewDatar.clickChart(position + 1)) {
                dayPageEventer.begin();

                dayChartViewDatar.readyView();
                topIn(false, new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dayChartViewDatar.loadData(position + 1);
                    }
                });
                if (!isStepChart) {
                    if (!SPUtils.isLandcapeHrShown()) {
                        ll_tips.setVisibility(View.VISIBLE);
                        SPUtils.setLandcapeHrShown();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatViewCreator.getInstance().setPosition(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnClose.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (monthPageEventer != null) {
            monthPageEventer.track();
        }
        if (dayPageEventer != null) {
            dayPageEventer.track();
        }
        super.onPause();
        ScreenshotListenManager.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (monthPageEventer != null) {
            monthPageEventer.track();
        }
        // The day eventer is tracked only when the day page is the one showing.
        if (!isMonthPage()) {
            if (dayPageEventer != null) {
                dayPageEventer.track();
            }
        }
        // Screenshots are reported only while resumed. Listening itself starts and stops with
        // onStart and onStop.
        ScreenshotListenManager.getInstance().setListener(path -> {
            Analytics.reportScreenshot();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenshotListenManager.getInstance().startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListening();
    }

    /**
     * Shared base for the chart helpers. lastChartIndex is the highlighted bar, and its meaning
     * depends on the subclass: a 1-based day of month (month chart), an hour 0–23 (day steps) or a
     * 1-based minute (heart rate). The constructor starts it at today's day of month.
     */
    private abstract class BaseChartViewDatar {

        protected int lastChartIndex = 1;
        protected List<ChartEntry> dataEntityList = new ArrayList<>();

        BaseChartViewDatar() {
            lastChartIndex = DateUtils.getCurrDayOfMonth();
        }

        /**
         * Compares the shared year and month with today's, so days after today can be skipped or
         * blocked.
         */
        protected boolean isCurrMonth() {
            Calendar calendar = Calendar.getInstance();
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;

            return year == y && month == m;
        }

        /**
         * No-op defaults. Each subclass overrides only the navigation and loading it supports.
         */
        protected void loadData(int day) {
        }

        protected void next() {

        }

        protected void pre() {

        }

        /**
         * Reapplies the last highlight. The month helper overrides this to subtract one, because
         * its touchChart takes a 0-based position.
         */
        protected void resumeTouchChart() {
            touchChart(lastChartIndex);
        }

        protected abstract void touchChart(int position);

        protected void readyView() {

        }

    }

    /**
     * Hourly step view of one day. The constructor resets the selected hour to 0 (midnight) and
     * registers itself as the day chart's touch listener.
     */
    private class DayStepChartViewDatar extends BaseChartViewDatar implements StepHrChartView.OnTouchChartListener {
        public DayStepChartViewDatar() {
            super();
            lastChartIndex = 0;
            day_step_chart_view.setCanTouch(true);
            day_step_chart_view.setStepChart(isStepChart);
            day_step_chart_view.setDrawBgChart(false);
            day_step_chart_view.setOnTouchChartListener(this);
        }

        /**
         * Advances one day with rollover: day 31 of month 12 becomes day 1 of month 1 of the next
         * year. The month data is reloaded whenever the month changes, so the month chart matches
         * when the user returns to it.
         */
        @Override
        protected void next() {
            day++;
            if (day > DateUtils.getMonthLastDay(year, month)) {
                day = 1;
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }
                monthChartViewDatar.loadMonthData();
            }

            loadDayData();
        }

        /**
         * Steps back one day. From day 1 of month 3, the month becomes 2 and the day becomes month
         * 2's last day as given by DateUtils. The month data is reloaded as in next.
         */
        @Override
        protected void pre() {
            day--;
            if (day < 1) {
                month--;

                if (month < 1) {
                    month = 12;
                    year--;
                }

                day = DateUtils.getMonthLastDay(year, month);
                monthChartViewDatar.loadMonthData();
            }

            loadDayData();
        }

        @Override
        protected void touchChart(int position) {

            checkPreNextViewClickable();

            this.lastChartIndex = position;
            tv_month.setText(TimeUtils.dayMonthYear(day, month, 0));
            EZLog.d("xyz 心率图 tv_month.setText 2 month:" + month + " day:" + day);
            if (this.lastChartIndex < dataEntityList.size()) {
                ChartEntry sportChartEntry = dataEntityList.get(this.lastChartIndex);
                setDataValue((int)sportChartEntry.value);

            } else {
                setDataValue(0);
            }
            String time = this.lastChartIndex < 10 ? "0" + this.lastChartIndex : this.lastChartIndex + "";
            tvDate.setText(time + ":00-" + time + ":59");
        }

        /**
         * Receives the 1-based day from the click handler and stores it in the shared field before
         * loading.
         */
        @Override
        protected void loadData(int day) {
            LandscapeStepHrDataActivity.this.day = day;
            loadDayData();
        }

        @Override
        public void onTouchChart(StepHrChartView stepHrChartView, int position) {
            touchChart(position);
        }

        @Override
        public void onClickChart(StepHrChartView stepHrChartView, int position) {
        }


        /**
         * 处理下一天是否可以点击
         */
        private void checkPreNextViewClickable() {
            boolean isCurrMonth = isCurrMonth();
            boolean isVisible = true;
            if (isCurrMonth) {
                if (day >= DateUtils.getCurrDayOfMonth()) {
                    isVisible = false;
                }
            }
            iv_next_month.setEnabled(isVisible);
            iv_next_month.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

        }

        /**
         * Zero-padded yyyyMMdd key: month 3 and day 7 give the year followed by "0307".
         */
        private String getDate() {
            return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
        }

        /**
         * Builds exactly 24 hourly entries from the comma-separated hour list. Hours missing from
         * the string become 0, and elements past the 24th are ignored. With no record for the day,
         * all 24 entries are 0. maxValue tracks the largest hour for the scale, and the entry at
         * lastChartIndex is flagged as selected.
         */
        private void loadDayData() {

            StepHrDataSet stepHrDataSet = new StepHrDataSet();

            dataEntityList.clear();
            int maxValue = 0;
            StepDayDataEntity stepDayDataEntity = DBDaoFactory.getStepDayDataEntityDao().queryStepDayMap(getDate(), UserCacheManager.getInstance().getUserId()).get(getDate());
            if (stepDayDataEntity != null) {
                String stepdata = stepDayDataEntity.getHour_step_list();
                String[] stepHourDatas = stepdata.split(",");
                for (int i = 0; i < 24; i++) {
                    int step = 0;
                    if (i < stepHourDatas.length) {
                        step = NumberUtils.getInt(stepHourDatas[i]);
                    }
                    maxValue = Math.max(maxValue, step);
                    // Labels only every sixth hour ("0:00", "6:00", "12:00", "18:00") plus "23:59"
                    // on the last bar. All other bars get an empty label.
                    ChartEntry stepEntity = new ChartEntry(step, i == 23 ? "23:59" : (i % 6 == 0 ? i + ":00" : ""), i == lastChartIndex);
                    dataEntityList.add(stepEntity);
                }
            } else {
                for (int i = 0; i < 24; i++) {
                    ChartEntry stepEntity = new ChartEntry(0, i == 23 ? "23:59" : (i % 6 == 0 ? i + ":00" : ""), i == lastChartIndex);
                    dataEntityList.add(stepEntity);
                }
            }
            // A copy, so the next clear of dataEntityList does not empty the list already handed
            // to the chart.
            stepHrDataSet.entries = new ArrayList<>(dataEntityList);
            stepHrDataSet.maxValue = maxValue;
            stepHrDataSet.minValue = 0f;
            stepHrDataSet.markIndex = 0;
            stepHrDataSet.labelCount = 6;
            stepHrDataSet.showIndexLabels = true;
            stepHrDataSet.axisFormatter = new KiloSuffixFormatter();
            // Refreshes the header from the new list before the chart is given its data.
            onTouchChart(day_step_chart_view, lastChartIndex);
            day_step_chart_view.setStepHrChartDataSet(stepHrDataSet);
            day_step_chart_view.startProgressAnimation();
        }

        @Override
        protected void readyView() {
            // Resets the progress animation before the page slides in, so it replays after
            // loadData.
            day_step_chart_view.resetAnimation();
        }
    }

    /**
     * Per-minute heart rate for one day, drawn on the multi-line chart and its touch overlay. Here
     * lastChartIndex is a 1-based minute, and it keeps the base constructor's starting value until
     * a touch changes it.
     */
    private class DayHrChartViewDatar extends BaseChartViewDatar implements MultiLineChartTouchView.TouchDataListener {

        private List<ChartConfig> loadDataList = new ArrayList<>();

        /**
         * Hides the base class's ChartEntry list. In this class the list holds one RulerItem per
         * minute, and newDataSet refills it.
         */
        private List<RulerItem> dataEntityList = new ArrayList<>();

        /**
         * Links the chart and the touch overlay to each other, and registers this object for touch
         * index callbacks.
         */
        public DayHrChartViewDatar() {
            super();
            multiChart.setDataOffset(10);
            multiChartTouch.setOnCallbackTouchDataListener(this);
            multiChartTouch.setMultiLineChartView(multiChart);
            multiChart.setMultiLineChartTouchView(multiChartTouch);
            multiChartTouch.setXAxisFormater(new IntUnitFormatter());
        }

        @Override
        protected void next() {
            day++;
            if (day > DateUtils.getMonthLastDay(year, month)) {
                day = 1;
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }
                monthChartViewDatar.loadMonthData();
            }

            loadDayData();
        }

        @Override
        protected void pre() {
            day--;
            if (day < 1) {
                month--;
                if (month < 1) {
                    month = 12;
                    year--;
                }
                day = DateUtils.getMonthLastDay(year, month);
                monthChartViewDatar.loadMonthData();
            }

            loadDayData();
        }

        @Override
        protected void loadData(int day) {
            LandscapeStepHrDataActivity.this.day = day;
            loadDayData();
        }

        @Override
        protected void touchChart(int position) {
            position = position - 1;

            if (position > dataEntityList.size() || position < 0) {
                return;
            }

            checkPreNextViewClickable();

            this.lastChartIndex = position + 1;
            // These padded strings shadow the outer fields and are used only in the log line. The
            // header uses the outer int fields.
            String month = LandscapeStepHrDataActivity.this.month < 10 ? ("0" + LandscapeStepHrDataActivity.this.month) : (LandscapeStepHrDataActivity.this.month + "");
            String day = LandscapeStepHrDataActivity.this.day < 10 ? ("0" + LandscapeStepHrDataActivity.this.day) : (LandscapeStepHrDataActivity.this.day + "");

            tv_month.setText(TimeUtils.dayMonthYear(LandscapeStepHrDataActivity.this.day, LandscapeStepHrDataActivity.this.month, 0));
            EZLog.d("xyz 心率图 tv_month.setText 3 month:" + month + " day:" + day);

            RulerItem item = dataEntityList.get(position);
            setDataValue((int)item.getValue());
            String hour = this.lastChartIndex / 60 < 10 ? ("0" + (this.lastChartIndex / 60)) : ((this.lastChartIndex / 60) + "");
            String min = this.lastChartIndex % 60 < 10 ? ("0" + (this.lastChartIndex % 60)) : ((this.lastChartIndex % 60) + "");

            tvDate.setText(hour + ":" + min);
        }

        /**
         * The overlay reports a 0-based x, and +1 matches touchChart's 1-based input.
         */
        @Override
        public void onCallbackData(int x) {
            touchChart(x + 1);
        }

        /**
         * 处理下一天是否可以点击
         */
        private void checkPreNextViewClickable() {
            boolean isCurrMonth = isCurrMonth();
            boolean isVisible = true;
            if (isCurrMonth) {
                if (day >= DateUtils.getCurrDayOfMonth()) {
                    isVisible = false;
                }
            }
            iv_next_month.setEnabled(isVisible);
            iv_next_month.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

        }

        private String getDate() {
            return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
        }

        /**
         * Reads the latest heart-rate record for the date and parses its comma-separated minute
         * list. The copy starts at element 1, so the first element is skipped and at most 1439
         * values are taken. Zeros then pad the list to 1440. For example, a 1440-element string
         * yields elements 1 to 1439 plus one trailing zero.
         */
        private void loadDayData() {
            final int lineColor = getResources().getColor(R.color.red_hr);
            final int circleColor = getResources().getColor(R.color.red_hr);

            List<Integer> stepEntityList = new ArrayList<>();

            HRDayDataEntity stepDayDataEntity = DBDaoFactory.getHrDayDataEntityDao().queryLatestHrDay(getDate(), UserCacheManager.getInstance().getUserId());
            if (stepDayDataEntity != null) {
                String stepdata = stepDayDataEntity.getMinDatas();
                String[] stepHourDatas = stepdata.split(",");
                if (stepHourDatas != null) {
                    for (int i = 1; i < Math.min(stepHourDatas.length, 1440); i++) {
                        stepEntityList.add(NumberUtils.getInt(stepHourDatas[i]));
                    }
                }
            }

            int size = stepEntityList.size();
            for (int i = size; i < 1440; i++) {
                stepEntityList.add(0);
            }

            // Five values unpacked by newDataSet: the first becomes minOffset, the last becomes
            // itemWidth, and the middle three (50, 100, 150) become sectionValues.
            List<Float> areas = new ArrayList<>();
            areas.add(0f);
            areas.add(50f);
            areas.add(100f);
            areas.add(150f);
            areas.add(200f);

            loadDataList.clear();
            loadDataList.add(newDataSet(stepEntityList, lineColor, circleColor, true, areas, new DashZeroFormatter()));

            multiChart.setDataSets(loadDataList);

            multiChartTouch.setXLine(4 + 1);
            multiChartTouch.setDataSets(loadDataList);

            // Re-selects the previous minute, so the header shows that minute's value in the new
            // day.
            touchChart(lastChartIndex);
        }

        /**
         * Clears and refills this object's RulerItem list, one item per value with x = index + 1,
         * and assigns that same list object to the config. The chart therefore shares the list,
         * and the next call changes it in place. The line and circle colours go into the step and
         * count fields.
         */
        public ChartConfig newDataSet(List<Integer> stepEntityList, int lineColor, int circleColor, boolean isJoin, List<Float> areas, ValueFormatter valueFormatter) {
            ChartConfig dataSet = new ChartConfig();
            dataSet.primaryFormatter = valueFormatter;

            dataEntityList.clear();
            int maxValue = Integer.MIN_VALUE;
            int minValue = Integer.MAX_VALUE;
            for (int i = 0; i < stepEntityList.size(); i++) {
                Integer step = stepEntityList.get(i);
                dataEntityList.add(new RulerItem(step, 0, i + 1));
                maxValue = Math.max(step, maxValue);
                minValue = Math.min(step, minValue);

            }
            dataSet.items = dataEntityList;

            dataSet.step = lineColor;
            dataSet.count = circleColor;
            dataSet.showLabels = isJoin;
            dataSet.minOffset = areas.get(0);
            dataSet.itemWidth = areas.get(areas.size() - 1);
            dataSet.sectionValues = areas.subList(1, areas.size() - 1);

            return dataSet;
        }

        @Override
        protected void readyView() {
            // Clears any touch state and the chart's drawing before the day page slides in.
            multiChartTouch.resetTouch();
            multiChart.resetChart();
        }

    }

    /**
     * Month page helper. lastChartIndex is the 1-based selected day. autoClick limits the
     * automatic jump to a target date to once per activity.
     */
    private class MonthChartViewDatar extends BaseChartViewDatar {

        private boolean autoClick = false;
        private StepHrChartView month_chart_view;

        public MonthChartViewDatar(StepHrChartView month_chart_view) {
            super();
            this.month_chart_view = month_chart_view;
        }

        /**
         * Moves one month with year rollover and reloads. The selected day index is kept.
         */
        @Override
        protected void next() {
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
            loadMonthData();
        }

        @Override
        protected void pre() {
            month--;
            if (month < 1) {
                month = 12;
                year--;
            }
            loadMonthData();
        }

        @Override
        protected void resumeTouchChart() {
            touchChart(lastChartIndex - 1);
        }

        @Override
        protected void touchChart(int position) {
            if (isMonthPage()) {
                checkPreNextViewClickable();
            }
            if (position < dataEntityList.size()) {
                lastChartIndex = position + 1;
                ChartEntry sportChartEntry = dataEntityList.get(lastChartIndex - 1);

                setDataValue((int)sportChartEntry.value);
            } else {
                lastChartIndex = dataEntityList.size();
                setDataValue(0);
                month_chart_view.setTouchIndex(lastChartIndex - 1);
            }
            if (isMonthPage()) {
                tvDate.setText(getString(R.string.month_day, String.valueOf(month), String.valueOf(lastChartIndex)));
                tv_month.setText(TimeUtils.dayMonthYear(0, month, year));
                EZLog.d("xyz 心率图 tv_month.setText 1 year:" + year + " month:" + month);
            }
        }

        /**
         * Starts on the current year and month, with lastChartIndex already set to today's day by
         * the base constructor. An 8-character target date is split as yyyy, MM and dd, with each
         * current value passed as the fallback argument. For example, month part "03" and day part
         * "15" give month 3 and selected day 15.
         */
        private void initData() {
            Calendar calendar = Calendar.getInstance();

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            // targetDate 格式 yyyyMMdd
            String targetDate = getIntent().getStringExtra(KEY_TargetDate);
            EZLog.d("xyz 心率图横屏 1 year：" + year + " month:" + month + " targetDate:" + targetDate);
            if (!TextUtils.isEmpty(targetDate) && targetDate.length() == 8) {
                year = NumberUtils.getInt(targetDate.substring(0, 4), year);
                month = NumberUtils.getInt(targetDate.substring(4, 6), month);
                lastChartIndex = NumberUtils.getInt(targetDate.substring(6, 8), lastChartIndex);
                EZLog.d("xyz 心率图横屏 2 year：" + year + " month:" + month);
            }
            loadMonthData();
        }

        /**
         * 处理下一个月和上一个月是否可以点击
         */
        private void checkPreNextViewClickable() {
            Calendar calendar = Calendar.getInstance();
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            iv_next_month.setEnabled(!(year == y && month == m));
            iv_next_month.setVisibility(!(year == y && month == m) ? View.VISIBLE : View.INVISIBLE);

            iv_pre_month.setEnabled(true);
            iv_pre_month.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the day argument instead of the shared field, so one month's first-to-last range
         * can be built.
         */
        private String getDate(int day) {
            return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
        }

        /**
         * Requests the range from day 1 to the month's last day from one of three sources, chosen
         * by the flags. preChartIndex is captured at request time, so the selected flag marks the
         * day highlighted when the load started.
         */
        private void loadMonthData() {

            final int monthDays = DateUtils.getMonthLastDay(year, month);
            final int preChartIndex = lastChartIndex;
            if (isStepChart) {
                if (isPhoneData) {
                    viewModel.getHistoryPhoneDayStep(getDate(1), getDate(monthDays), UserCacheManager.getInstance().getUserId()).observe(LandscapeStepHrDataActivity.this, map -> {
                        checkAndAdapterDataKcal(map, monthDays, preChartIndex);
                    });
                } else {
                    viewModel.getStepDayData(getDate(1), getDate(monthDays), UserCacheManager.getInstance().getUserId()).observe(LandscapeStepHrDataActivity.this, map -> {
                        checkAndAdapterDataStep(map, monthDays, preChartIndex);
                    });
                }
            } else {
                viewModel.getHeartRateData(getDate(1), getDate(monthDays), UserCacheManager.getInstance().getUserId()).observe(LandscapeStepHrDataActivity.this, map -> {
                    checkAndAdapterData(map, monthDays, preChartIndex);
                });
            }

        }


        /**
         * One entry per day of the month, holding calories or steps by flag. In the current month,
         * days after today stay 0 without a lookup. Earlier months look up every day. Each raw
         * value passes through NumberUtils.checkValue.
         */
        private void checkAndAdapterDataKcal(@Nullable Map<String, HistoryPhoneDayStepEntity> map, int monthDays, int preChartIndex) {
            dataEntityList.clear();
            int maxValue = 0;// 数据的最大值
            for (int i = 0; i < monthDays; i++) {
                int day = i + 1;

                int value = 0;
                String date = getDate(day);

                if (isCurrMonth()) {
                    if (day <= DateUtils.getCurrDayOfMonth()) {
                        HistoryPhoneDayStepEntity entity = map.get(date);
                        if (entity != null) {
                            int data = isStepChartKcal ? entity.getKcal() : entity.getStep();
                            value = NumberUtils.checkValue(data);
                        }
                    }
                } else {
                    HistoryPhoneDayStepEntity entity = map.get(date);
                    if (entity != null) {
                        int data = isStepChartKcal ? entity.getKcal() : entity.getStep();
                        value = NumberUtils.checkValue(data);
                    }
                }
                maxValue = Math.max(maxValue, value);
                dataEntityList.add(new ChartEntry(value, "" + day, day == preChartIndex));
            }

            adapterData(maxValue);
        }

        /**
         * Same per-day rules, and it also records each entity's hidden-detail flag. clickChart
         * then refuses to open such days.
         */
        private void checkAndAdapterDataStep(@Nullable Map<String, StepDayDataEntity> map, int monthDays, int preChartIndex) {
            dataEntityList.clear();
            int maxValue = 0;// 数据的最大值
            for (int i = 0; i < monthDays; i++) {
                int day = i + 1;

                int value = 0;
                String date = getDate(day);
                boolean isHiddenDetail = false;

                if (isCurrMonth()) {
                    if (day <= DateUtils.getCurrDayOfMonth()) {
                        StepDayDataEntity entity = map.get(date);
                        if (entity != null) {
                            Integer entityValue = isStepChartKcal ? Integer.valueOf(entity.getKcal()) : entity.getEntityValue();
                            value = NumberUtils.checkValue(entityValue);
                            isHiddenDetail = entity.getHiddenDetail();
                        }
                    }
                } else {
                    StepDayDataEntity entity = map.get(date);
                    if (entity != null) {
                        Integer entityValue = isStepChartKcal ? Integer.valueOf(entity.getKcal()) : entity.getEntityValue();
                        value = NumberUtils.checkValue(entityValue);
                        isHiddenDetail = entity.getHiddenDetail();
                    }
                }
                maxValue = Math.max(maxValue, value);
                dataEntityList.add(new ChartEntry(value, "" + day, day == preChartIndex, isHiddenDetail));
            }

            adapterData(maxValue);
        }

        /**
         * Heart-rate variant. Each day takes the entity's generic value, under the same
         * current-month cutoff.
         */
        private void checkAndAdapterData(@Nullable Map<String, IValueGetable> map, int monthDays, int preChartIndex) {
            dataEntityList.clear();
            int maxValue = 0;// 数据的最大值
            for (int i = 0; i < monthDays; i++) {
                int day = i + 1;

                int value = 0;
                String date = getDate(day);

                if (isCurrMonth()) {
                    if (day <= DateUtils.getCurrDayOfMonth()) {
                        IValueGetable entity = map.get(date);
                        if (entity != null) {
                            value = NumberUtils.checkValue(entity.getEntityValue());
                        }
                    }
                } else {
                    IValueGetable entity = map.get(date);
                    if (entity != null) {
                        value = NumberUtils.checkValue(entity.getEntityValue());
                    }
                }
                maxValue = Math.max(maxValue, value);
                dataEntityList.add(new ChartEntry(value, "" + day, day == preChartIndex));
            }

            adapterData(maxValue);
        }

        /**
         * 刷新UI
         */
        private void adapterData(int maxValue) {

            StepHrDataSet stepHrDataSet = new StepHrDataSet();
            stepHrDataSet.entries = new ArrayList<>(dataEntityList);
            stepHrDataSet.maxValue = isStepChart ? maxValue : 230f;
            stepHrDataSet.minValue = isStepChart ? 0f : 30f;
            stepHrDataSet.markIndex = isStepChart ? getTarget() : 0;
            stepHrDataSet.labelCount = 6;
            stepHrDataSet.axisFormatter = isStepChart ? new KiloSuffixFormatter() : new DashZeroFormatter();
            onTouchChart(month_chart_view, lastChartIndex - 1);
            month_chart_view.setStepHrChartDataSet(stepHrDataSet);
            month_chart_view.startProgressAnimation();

            if (getIntent().hasExtra(KEY_TargetDate)) {
                if (!autoClick) {
                    autoClick = true;
                    postRunnableDelayed(() -> {
                        onClickChart(month_chart_view, lastChartIndex - 1);
                    }, 300);
                }
            }
        }

        private int getTodayDayOfMonth() {
            Calendar calendar = Calendar.getInstance();
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Takes a 1-based day. It allows opening when the date is not after today (an earlier year
         * or month, or a day up to today) and the bar value is positive and not hidden. For
         * example, with today being day 10 of the current month, day 12 is refused, and so is day
         * 5 if its value is 0.
         */
        private boolean clickChart(int day) {
            Calendar calendar1 = Calendar.getInstance();
            int y = calendar1.get(Calendar.YEAR);
            int m = calendar1.get(Calendar.MONTH) + 1;
            return (year < y || month < m || day <= DateUtils.getCurrDayOfMonth()) && (dataEntityList.get(day - 1).value > 0 && !dataEntityList.get(day - 1).hiddenDetail);
        }

        /**
         * Returns the user's calorie or step target, depending on the kcal flag, or 0 when there
         * is no user info.
         */
        private int getTarget() {
            if (UserCacheManager.getInstance().getUserInfo() != null) {
                return isStepChartKcal ? UserCacheManager.getInstance().getUserInfo().getSettings().getTargetKcals() : UserCacheManager.getInstance().getUserInfo().getSettings().getTargetSteps();
            }
            return 0;
        }
    }
}
