/*
 * Displays a recorded workout's sample series (heart rate, pace or speed, cadence, altitude, step
 * size, power, water temperature, stance, flight ratio, balance and vertical oscillation) as
 * overlaid line charts on a landscape screen. launch hands the workout over through the static
 * MovementCache plus an initial channel code. initView hides every channel row and requests the
 * movement data, and the callback picks the matching record and calls showData. showData builds
 * one ChartConfig per channel with usable data, keyed by that row's view id, then selects the
 * initial channel through toggleChannel, the same path row taps use to add or remove series. Touch
 * callbacks write the value under the finger into each row, and per-channel PageEventer instances
 * start and end as channels are selected and the screen resumes or pauses.
 */
package com.zalvelio.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.Analytics;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.FloatViewCreator;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.common.ScreenshotListenManager;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.view.MultiLineChartTouchView;
import com.zalvelio.sport.view.MultiLineChartView;
import com.cyrorio.lib.base.common.PageEventer;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import toast.ToastUtils;

import app.chart.format.ChartConfig;
import app.chart.format.DashZeroFormatter;
import app.chart.format.MetricFormatter;
import app.chart.format.RulerItem;
import app.chart.format.SpeedUnitFormatter;
import app.chart.format.ValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the touch listener of the chart's touch overlay, which receives sample indexes, and as
 * the animation listener of the chart itself, which blocks row taps while an animation runs.
 */
public class LandscapeSportDataActivity extends BaseActivity implements MultiLineChartTouchView.TouchDataListener, MultiLineChartView.OnAnimStatusListener {

    @BindView(R.id.btn_close)
    ImageView btnClose;

    /**
     * Each channel has a parent row, a title and a value text. The row's view id, turned into a
     * String, is the key used in chartDataMap and selectedIds. Taps on a row toggle that channel
     * on the chart.
     */
    @BindView(R.id.parent_alti)
    LinearLayout parentAlti;
    @BindView(R.id.tv_alti_title)
    TextView tvAltiTitle;
    @BindView(R.id.tv_alti_value)
    TextView tvAltiValue;

    @BindView(R.id.parent_cd)
    LinearLayout parentCd;
    @BindView(R.id.tv_cd_title)
    TextView tvCdTitle;
    @BindView(R.id.tv_cd_value)
    TextView tvCdValue;

    @BindView(R.id.parent_hr)
    LinearLayout parentHr;
    @BindView(R.id.tv_hr_title)
    TextView tvHrTitle;
    @BindView(R.id.tv_hr_value)
    TextView tvHrValue;

    @BindView(R.id.parent_lr)
    LinearLayout parentLr;
    @BindView(R.id.tv_lr_title)
    TextView tvLrTitle;
    @BindView(R.id.tv_lr_value)
    TextView tvLrValue;

    @BindView(R.id.parent_pace)
    LinearLayout parentPace;
    @BindView(R.id.tv_pace_title)
    TextView tvPaceTitle;
    @BindView(R.id.tv_pace_value)
    TextView tvPaceValue;

    @BindView(R.id.parent_power)
    LinearLayout parentPower;
    @BindView(R.id.tv_power_title)
    TextView tvPowerTitle;
    @BindView(R.id.tv_power_value)
    TextView tvPowerValue;

    @BindView(R.id.parent_step_size)
    LinearLayout parentStepSize;
    @BindView(R.id.tv_step_size_title)
    TextView tvStepSizeTitle;
    @BindView(R.id.tv_step_size_value)
    TextView tvStepSizeValue;

    @BindView(R.id.parent_step)
    LinearLayout parentStep;
    @BindView(R.id.tv_step_title)
    TextView tvStepTitle;
    @BindView(R.id.tv_step_value)
    TextView tvStepValue;

    @BindView(R.id.parent_swim_tp)
    LinearLayout parentSwimTp;
    @BindView(R.id.tv_swim_tp_title)
    TextView tvSwimTpTitle;
    @BindView(R.id.tv_swim_tp_value)
    TextView tvSwimTpValue;

    @BindView(R.id.parent_swing)
    LinearLayout parentSwing;
    @BindView(R.id.tv_swing_title)
    TextView tvSwingTitle;
    @BindView(R.id.tv_swing_value)
    TextView tvSwingValue;

    @BindView(R.id.parent_tk)
    LinearLayout parentTk;
    @BindView(R.id.tv_tk_title)
    TextView tvTkTitle;
    @BindView(R.id.tv_tk_value)
    TextView tvTkValue;

    @BindView(R.id.multi_chart)
    MultiLineChartView multiChart;
    @BindView(R.id.multi_chart_touch)
    MultiLineChartTouchView multiChartTouch;

    @BindView(R.id.scroll_v_view)
    HorizontalScrollView scrollVView;
    @BindView(R.id.parent_empty_fill)
    LinearLayout parent_empty_fill;

    /**
     * Workout summary read from MovementCache in initView. Its sport type decides titles, pace
     * versus speed, colors and which record is picked from the downloaded data.
     */
    private SportMovementEntity sportEntity;
    /**
     * Record being charted, set only by onMovementLoaded. For multi-part workouts of type 30 it is
     * either a merged record or one sub-record, not the raw download.
     */
    private Movement.MovementData movementData;

    /**
     * Chart series by row view id string, filled only in showData for channels whose data passed
     * its checks. Rows with no usable data have no entry, so toggleChannel skips them when
     * collecting data sets.
     */
    private Map<String, ChartConfig> chartDataMap = new HashMap<>();
    /**
     * Text colors for the selected rows, indexed by the slot number from parentIndex (0 heart rate
     * through 10 swing). It has 11 entries, one per slot. Sport type 26 swaps in a different array
     * in initView.
     */
    private int[] chartColors = {
            R.color.red_hr, R.color.radar_color1, R.color.step_frequency,
            R.color.red_alti, R.color.step_size, R.color.power_yellow,
            R.color.red_F31C99, R.color.green_23c17f, R.color.blue_38a3e5,
            R.color.green_38e5d4, R.color.red_e53838};
    /**
     * Selected channels in the order they were chosen, stored as view id strings. Index 0 is the
     * first channel selected, and toggleChannel never removes the last remaining entry.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Created in showData, so updateValueText must not run before showData. valueFormatter formats
     * most channels, and paceFormatter formats pace values.
     */
    private DashZeroFormatter valueFormatter;
    private DashZeroFormatter rangeFormatter;
    private MetricFormatter paceFormatter;
    private SpeedUnitFormatter speedFormatter;

    /**
     * Set by onAnimStatus while the chart animates. onClick ignores row taps while it is true, so
     * the selection cannot change mid-animation.
     */
    private boolean animating = false;

    /**
     * One page-timing tracker per channel slot, created in initPages. startPages, stopPage and
     * stopPages address them by the same 0–10 slot numbers that parentIndex returns.
     */
    private PageEventer heartRatePage;
    private PageEventer pacePage;
    private PageEventer stepPage;
    private PageEventer altiPage;
    private PageEventer stepSizePage;
    private PageEventer powerPage;
    private PageEventer swimTpPage;
    private PageEventer cdPage;
    private PageEventer tkPage;
    private PageEventer lrPage;
    private PageEventer swingPage;

    /**
     * Ends every channel's page timing, whether or not it is selected. onPause calls this, and
     * onResume restarts only the selected ones through startPages.
     */
    private void stopPages() {
        heartRatePage.onPageEnd();
        pacePage.onPageEnd();
        stepPage.onPageEnd();
        altiPage.onPageEnd();
        stepSizePage.onPageEnd();
        powerPage.onPageEnd();
        swimTpPage.onPageEnd();
        cdPage.onPageEnd();
        tkPage.onPageEnd();
        lrPage.onPageEnd();
        swingPage.onPageEnd();
    }

    /**
     * Ends the timing for one slot from parentIndex. A value outside 0–10 matches no case and does
     * nothing.
     */
    private void stopPage(int type) {
        switch (type) {
            case 0:
                heartRatePage.onPageEnd();
                break;
            case 1:
                pacePage.onPageEnd();
                break;
            case 2:
                stepPage.onPageEnd();
                break;
            case 3:
                altiPage.onPageEnd();
                break;
            case 4:
                stepSizePage.onPageEnd();
                break;
            case 5:
                powerPage.onPageEnd();
                break;
            case 6:
                swimTpPage.onPageEnd();
                break;
            case 7:
                cdPage.onPageEnd();
                break;
            case 8:
                tkPage.onPageEnd();
                break;
            case 9:
                lrPage.onPageEnd();
                break;
            case 10:
                swingPage.onPageEnd();
                break;
        }
    }

    @Override
    protected int activityResId() {
        // Layout inflated by BaseActivity. The @BindView fields refer to views inside it.
        return R.layout.activity_sport_data;
    }

    @Override
    protected int topBarId() {
        // Returns 0, passed to BaseActivity as the top bar id.
        return 0;
    }

    /**
     * Widens each Integer to Float in order. An empty input gives an empty list.
     */
    private List<Float> toFloatList(List<Integer> itegerlist) {
        List<Float> mlist = new ArrayList<>();
        for (int index = 0; index < itegerlist.size(); index++) {
            mlist.add((float) itegerlist.get(index));
        }
        return mlist;
    }

    /**
     * Divides each sample by 10 before handing it to NumberUtils.getValueOneT. For example, a
     * stored 503 becomes 50.3f before that call. Used only for the balance series and its range
     * values.
     */
    private List<Float> toScaledFloatList(List<Integer> itegerlist) {
        List<Float> mlist = new ArrayList<>();
        for (int index = 0; index < itegerlist.size(); index++) {
            mlist.add(NumberUtils.getValueOneT(itegerlist.get(index) / 10f));
        }
        return mlist;
    }

    /**
     * Maps a row's view id string to its slot number, matching the order of chartColors, the
     * PageEventers and the cases in updateValueText. Any id that matches no row, including "0",
     * falls through to slot 0, the heart rate slot.
     */
    private int parentIndex(String chartId) {
        if (chartId.equals(String.valueOf(parentHr.getId()))) {
            return 0;
        } else if (chartId.equals(String.valueOf(parentPace.getId()))) {
            return 1;
        } else if (chartId.equals(String.valueOf(parentStep.getId()))) {
            return 2;
        } else if (chartId.equals(String.valueOf(parentAlti.getId()))) {
            return 3;
        } else if (chartId.equals(String.valueOf(parentStepSize.getId()))) {
            return 4;
        } else if (chartId.equals(String.valueOf(parentPower.getId()))) {
            return 5;
        } else if (chartId.equals(String.valueOf(parentSwimTp.getId()))) {
            return 6;
        } else if (chartId.equals(String.valueOf(parentCd.getId()))) {
            return 7;
        } else if (chartId.equals(String.valueOf(parentTk.getId()))) {
            return 8;
        } else if (chartId.equals(String.valueOf(parentLr.getId()))) {
            return 9;
        } else if (chartId.equals(String.valueOf(parentSwing.getId()))) {
            return 10;
        }
        return 0;
    }

    /**
     * Returns the largest (max true) or smallest value in one pass. An empty list returns the seed
     * unchanged: -Float.MAX_VALUE when asked for the maximum and Float.MAX_VALUE when asked for
     * the minimum.
     */
    private float extremum(List<Float> items, boolean max) {
        float value = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int index = 0; index < items.size(); index++) {
            float item = items.get(index);
            if (max) {
                value = Math.max(value, item);
            } else {
                value = Math.min(value, item);
            }
        }
        return value;
    }

    /**
     * Must run before any startPages or stopPages call, since those dereference these fields.
     * initView calls it first.
     */
    private void initPages() {
        heartRatePage = new PageEventer(this, "DataHeartRatePage");
        pacePage = new PageEventer(this, "DataPacePage");
        stepPage = new PageEventer(this, "DataStepPage");
        altiPage = new PageEventer(this, "DataAltiPage");
        stepSizePage = new PageEventer(this, "DataStepSizePage");
        powerPage = new PageEventer(this, "DataPowerPage");
        swimTpPage = new PageEventer(this, "DataSwimTpPage");
        cdPage = new PageEventer(this, "DataCdPage");
        tkPage = new PageEventer(this, "DataTkPage");
        lrPage = new PageEventer(this, "DataLRPage");
        swingPage = new PageEventer(this, "DataSWINGPage");
    }

    /**
     * Download callback. It exits early if the activity is finishing, so no views are touched
     * after the screen closes. A nonzero code or no usable record shows the download-failure toast
     * and leaves the charts empty.
     */
    private void onMovementLoaded(int code, String mSId, Movement.MovementData movementData) {
        if (isFinishing()) {
            return;
        }
        if (code == 0) {
            // Sport type 30 has sub-records. Subtype "-1" asks for all of them merged into one
            // record. Otherwise the subtype is parsed as an int and compared with each
            // sub-record's summary type.
            if (sportEntity.getSportType() != 30) {
                this.movementData = movementData;
            } else {
                if (sportEntity.getSubSportType().equals("-1")) {
                    this.movementData = MovementEntityConverter.mergeMovementData(movementData);
                } else {
                    // Every match overwrites the previous one, so when several sub-records share
                    // the subtype, the last one wins. Integer.parseInt throws if the subtype is
                    // not numeric.
                    for (int index = 0; index < movementData.getSubListCount(); index++) {
                        Movement.MovementData data = movementData.getSubList(index);
                        EZLog.d("lyq tie item-sport type:" + data.getSummary().getTypeValue() + ",entity.getSportType:" + sportEntity.getSportType());
                        if (data.getSummary().getTypeValue() == Integer.parseInt(sportEntity.getSubSportType())) {
                            this.movementData = data;
                        }
                    }
                }
            }
            // Reached when a subtype matched no sub-record, or when the non-merged path received
            // no record. Returning here keeps showData from dereferencing a null record.
            if (this.movementData == null) {
                ToastUtils.show(R.string.data_download_fail);
                return;
            }
            showData();
        } else {
            ToastUtils.show(R.string.data_download_fail);
        }
    }

    /**
     * Resets every row to the theme's sport background before toggleChannel recolors only the
     * selected rows. Without this, a deselected row would keep its highlighted background.
     */
    private void refreshParentBackgrounds() {
        int colorResIdFromAttr = getColorResIdFromAttr(R.attr.ezon_sport_bg_color);
        parentAlti.setBackgroundResource(colorResIdFromAttr);
        parentHr.setBackgroundResource(colorResIdFromAttr);
        parentPace.setBackgroundResource(colorResIdFromAttr);
        parentStep.setBackgroundResource(colorResIdFromAttr);
        parentStepSize.setBackgroundResource(colorResIdFromAttr);
        parentPower.setBackgroundResource(colorResIdFromAttr);
        parentSwimTp.setBackgroundResource(colorResIdFromAttr);
        parentCd.setBackgroundResource(colorResIdFromAttr);
        parentTk.setBackgroundResource(colorResIdFromAttr);
        parentLr.setBackgroundResource(colorResIdFromAttr);
        parentSwing.setBackgroundResource(colorResIdFromAttr);
    }

    /**
     * index is a parentIndex slot and must be within chartColors. For SPORT_FIELD_26 only the
     * first five entries differ from the default.
     */
    private void applyChannelColor(int index) {
        // Text takes the channel color, and the row background takes the main theme background.
        // Against the sport background set by refreshParentBackgrounds, this marks which rows are
        // selected.
        int color = getResources().getColor(chartColors[index]);
        int colorFromAttr = getColorFromAttr(R.attr.ezon_main_bg_color);
        switch (index) {
            case 0:
                tvHrValue.setTextColor(color);
                tvHrTitle.setTextColor(color);
                parentHr.setBackgroundColor(colorFromAttr);
                return;
            case 1:
                tvPaceValue.setTextColor(color);
                tvPaceTitle.setTextColor(color);
                parentPace.setBackgroundColor(colorFromAttr);
                return;
            case 2:
                tvStepValue.setTextColor(color);
                tvStepTitle.setTextColor(color);
                parentStep.setBackgroundColor(colorFromAttr);
                return;
            case 3:
                tvAltiValue.setTextColor(color);
                tvAltiTitle.setTextColor(color);
                parentAlti.setBackgroundColor(colorFromAttr);
                return;
            case 4:
                tvStepSizeValue.setTextColor(color);
                tvStepSizeTitle.setTextColor(color);
                parentStepSize.setBackgroundColor(colorFromAttr);
                return;
            case 5:
                tvPowerValue.setTextColor(color);
                tvPowerTitle.setTextColor(color);
                parentPower.setBackgroundColor(colorFromAttr);
                return;
            case 6:
                tvSwimTpValue.setTextColor(color);
                tvSwimTpTitle.setTextColor(color);
                parentSwimTp.setBackgroundColor(colorFromAttr);
                return;
            case 7:
                tvCdValue.setTextColor(color);
                tvCdTitle.setTextColor(color);
                parentCd.setBackgroundColor(colorFromAttr);
                return;
            case 8:
                tvTkValue.setTextColor(color);
                tvTkTitle.setTextColor(color);
                parentTk.setBackgroundColor(colorFromAttr);
                return;
            case 9:
                tvLrValue.setTextColor(color);
                tvLrTitle.setTextColor(color);
                parentLr.setBackgroundColor(colorFromAttr);
                return;
            case 10:
                tvSwingValue.setTextColor(color);
                tvSwingTitle.setTextColor(color);
                parentSwing.setBackgroundColor(colorFromAttr);
                return;
        }
    }

    /**
     * Writes one channel's current value into its row. The unit is appended only when the
     * formatter returns something other than "---". For example, valueFormatter output "152" for
     * slot 0 shows "152 bpm", while "---" shows alone. A flat type value of 1 from the cached user
     * info selects imperial units.
     */
    private void updateValueText(final int parentIndex, final float value) {
        String separatedPace;
        String separatedInPace;
        String powerSeparated;
        String heartRate;
        String stepFreq;
        String altitude;
        String rangeSeparated;
        String rangeSeparated1;
        String rangeSeparated2;
        String rangeSeparated3;
        switch (parentIndex) {
            case 0:
                heartRate = valueFormatter.format(value);
                tvHrValue.setText(heartRate + ("---".equals(heartRate) ? "" : " bpm"));
                return;
            case 1:
                // Speed sports (types 08, 10, 07, 44, or 30 with summary type 2) show the raw
                // value with one decimal and a per-hour unit. All other sports format the value
                // through paceFormatter with no unit added here.
                if (UserCacheManager.getInstance().getUserInfo().getFlatTypeValue() == 1) {   //1：英里
                    inPace:
                    {
                        // The same speed-sport condition as in showData, where the pace row was
                        // loaded with speed values for these types, so the text must match what
                        // the chart plots.
                        if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_08 ||
                                sportEntity.getSportType() == SportConstants.SPORT_FIELD_10 ||
                                sportEntity.getSportType() == SportConstants.SPORT_FIELD_07 ||
                                sportEntity.getSportType() == SportConstants.SPORT_FIELD_44 ||
                                sportEntity.getSportType() == 30 && movementData.getSummary().getTypeValue() == 2) {
                            tvPaceValue.setText(NumberUtils.formatKeepOneNumber(value) + "mi/h");
                            return;
                        }
                        separatedInPace = paceFormatter.format(value);
                    }
                    tvPaceValue.setText(separatedInPace);
                    return;
                } else {
                    kmPace:
                    {
                        if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_08 ||
                                sportEntity.getSportType() == SportConstants.SPORT_FIELD_10 ||
                                sportEntity.getSportType() == SportConstants.SPORT_FIELD_07 ||
                                sportEntity.getSportType() == SportConstants.SPORT_FIELD_44 ||
                                sportEntity.getSportType() == 30 && movementData.getSummary().getTypeValue() == 2) {
                            tvPaceValue.setText(NumberUtils.formatKeepOneNumber(value) + "km/h");
                            return;
                        }
                        separatedPace = paceFormatter.format(value);
                    }
                    tvPaceValue.setText(separatedPace);
                    return;
                }
            case 2:
                stepFreq = valueFormatter.format(value);
                tvStepValue.setText(stepFreq + ("---".equals(stepFreq) ? "" : " spm"));
                return;
            case 3:
                altitude = valueFormatter.format(value);
                // A flat type value of 1 means showData already converted the altitudes with
                // mToFt, so the unit here is feet instead of meters.
                if (UserCacheManager.getInstance().getUserInfo().getFlatTypeValue() == 1) {   //1：英里 也就是英里
                    tvAltiValue.setText(altitude + ("---".equals(altitude) ? "" : " ft"));
                    return;
                }
                tvAltiValue.setText(altitude + ("---".equals(altitude) ? "" : " m"));
                return;
            case 4:
                rangeSeparated3 = valueFormatter.format(value);
                // With flat type 1, showData converted step sizes with cmToInWithFloat, so inches
                // are shown instead of centimeters.
                if (UserCacheManager.getInstance().getUserInfo().getFlatTypeValue() == 1) {   //1：英里
                    tvStepSizeValue.setText(rangeSeparated3 + ("---".equals(rangeSeparated3) ? "" : " in"));
                    return;
                }
                tvStepSizeValue.setText(rangeSeparated3 + ("---".equals(rangeSeparated3) ? "" : " cm"));
                return;
            case 5:
                powerSeparated = valueFormatter.format(value);
                tvPowerValue.setText(powerSeparated + ("---".equals(powerSeparated) ? "" : " w"));
                return;
            case 6:
                // Slot 6 is water temperature and reuses this local only as scratch. The suffix is
                // degrees Celsius.
                powerSeparated = valueFormatter.format(value);
                tvSwimTpValue.setText(powerSeparated + ("---".equals(powerSeparated) ? "" : " °C"));
                return;
            case 7:
                // Slots 7 to 10 add only a trailing space, with no unit text, after a non-dash
                // value.
                rangeSeparated2 = valueFormatter.format(value);
                tvCdValue.setText(rangeSeparated2 + ("---".equals(rangeSeparated2) ? "" : " "));
                return;
            case 8:
                rangeSeparated = valueFormatter.format(value);
                tvTkValue.setText(rangeSeparated + ("---".equals(rangeSeparated) ? "" : " "));
                return;
            case 9:
                rangeSeparated1 = valueFormatter.format(value);
                tvLrValue.setText(rangeSeparated1 + ("---".equals(rangeSeparated1) ? "" : " "));
                return;
            case 10:
                rangeSeparated = valueFormatter.format(value);
                tvSwingValue.setText(rangeSeparated + ("---".equals(rangeSeparated) ? "" : " "));
                return;
            default:
                return;
        }
    }

    /**
     * The workout goes through the static MovementCache.sportMovement field instead of the intent,
     * so initView reads whatever was stored there most recently. clickType picks which channel is
     * selected first in showData.
     */
    public static void launch(Context context, SportMovementEntity sportEntity, int clickType) {
        Intent intent = new Intent(context, LandscapeSportDataActivity.class);
        MovementCache.sportMovement = sportEntity;
        intent.putExtra("KEY_CLICK_TYPE", clickType);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initPages();
        // Sets a position for the shared float view while this screen is shown. onDestroy clears
        // it back to null.
        FloatViewCreator.getInstance().setPosition(new Point(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp50)));
        // Every row starts hidden, and showData reveals only rows whose data passes its checks.
        // Swing is set INVISIBLE instead of GONE, so it keeps its layout space while hidden.
        parentHr.setVisibility(View.GONE);
        parentPace.setVisibility(View.GONE);
        parentStep.setVisibility(View.GONE);
        parentAlti.setVisibility(View.GONE);
        parentStepSize.setVisibility(View.GONE);
        parentPower.setVisibility(View.GONE);
        parentSwimTp.setVisibility(View.GONE);
        parentCd.setVisibility(View.GONE);
        parentTk.setVisibility(View.GONE);
        parentLr.setVisibility(View.GONE);
        parentSwing.setVisibility(View.INVISIBLE);
        sportEntity = MovementCache.sportMovement;
        // Sport type 26 gets its own colors for the first five channel slots; the others keep the
        // default ones.
        if (sportEntity != null && sportEntity.getSportType().intValue() == SportConstants.SPORT_FIELD_26) {
            chartColors = new int[]{R.color.red_hr, R.color.radar_color1, R.color.radar_color1, R.color.yellow_alti, R.color.orange_step_size,
                    R.color.power_yellow, R.color.red_F31C99, R.color.green_23c17f, R.color.blue_38a3e5,
                    R.color.green_38e5d4, R.color.red_e53838};
        }
        // Data loads asynchronously by the workout's server id. Rendering happens only once the
        // callback reaches onMovementLoaded.
        MovementSyncManager.getInstance().loadMovementData(sportEntity.getServerIdd(), (code, mSId, movementData) ->
                LandscapeSportDataActivity.this.onMovementLoaded(code, mSId, movementData));

    }

    /**
     * Starts timing for each selected slot. Called after every toggle as well as on resume, so
     * channels that stay selected get onPageStart again on each toggle.
     */
    private void startPages() {
        for (int index = 0; index < selectedIds.size(); index++) {
            switch (parentIndex(selectedIds.get(index))) {
                case 0:
                    heartRatePage.onPageStart();
                    break;
                case 1:
                    pacePage.onPageStart();
                    break;
                case 2:
                    stepPage.onPageStart();
                    break;
                case 3:
                    altiPage.onPageStart();
                    break;
                case 4:
                    stepSizePage.onPageStart();
                    break;
                case 5:
                    powerPage.onPageStart();
                    break;
                case 6:
                    swimTpPage.onPageStart();
                    break;
                case 7:
                    cdPage.onPageStart();
                    break;
                case 8:
                    tkPage.onPageStart();
                    break;
                case 9:
                    lrPage.onPageStart();
                    break;
                case 10:
                    swingPage.onPageStart();
                    break;
            }
        }
    }

    /**
     * 去掉或添加图表选中项
     */
    private void toggleChannel(int chartId) {

        // Removing the only selected channel is refused, so the chart always shows at least one
        // series. When deselecting, the channel's page timing is ended too.
        if (selectedIds.contains(String.valueOf(chartId))) {
            if (selectedIds.size() == 1) {
                return;
            }
            selectedIds.remove(String.valueOf(chartId));
            stopPage(parentIndex(String.valueOf(chartId)));
        } else {
            // At 11 entries, adding another drops the entry at index 1, so the first selected
            // channel (index 0) stays and the oldest later one is evicted.
            if (selectedIds.size() == 11) {
                stopPage(parentIndex(selectedIds.get(1)));
                selectedIds.remove(1);
            }
            selectedIds.add(String.valueOf(chartId));
        }
        // Rebuilds the data sets from scratch in selection order. Ids with no chartDataMap entry,
        // such as rows whose data failed the checks, still get their row colored but add no
        // series.
        refreshParentBackgrounds();
        List<ChartConfig> chartDataList = new ArrayList<>();
        for (int index = 0; index < selectedIds.size(); index++) {
            if (chartDataMap.get(selectedIds.get(index)) != null) {
                chartDataList.add(chartDataMap.get(selectedIds.get(index)));
            }
            applyChannelColor(parentIndex(selectedIds.get(index)));
        }
        startPages();
        EZLog.d("LandscapeSportData", "setStepHrChartDataSets");
        // Both the chart and its touch overlay get the same list. resetTouch runs first, so the
        // overlay does not keep a touch position from the previous data sets.
        multiChart.setDataSets(chartDataList);
        multiChartTouch.resetTouch();
        multiChartTouch.setDataSets(chartDataList);
    }

    /**
     * Runs once the record is loaded. It sets titles, links the chart with its touch overlay, then
     * builds each channel's ChartConfig only when its list is non-empty, not all zero and its
     * range list is present. Each built channel makes its row visible and increments chartNum,
     * which later sizes the filler view.
     */
    private void showData() {
        // The cadence row is relabelled by sport type. Type 26 uses jump frequency, the listed
        // swim and paddle-style types use frequency, types 33 and 34 use the plus-rate string, and
        // all others use step count.
        if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_26) {
            tvStepTitle.setText(R.string.text_data_jump_freq);
        } else if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_36 ||
                sportEntity.getSportType() == SportConstants.SPORT_FIELD_37 ||
                sportEntity.getSportType() == SportConstants.SPORT_FIELD_12 ||
                sportEntity.getSportType() == SportConstants.SPORT_FIELD_11 ||
                sportEntity.getSportType() == SportConstants.SPORT_FIELD_13 ||
                sportEntity.getSportType() == SportConstants.SPORT_FIELD_35) {
            tvStepTitle.setText(R.string.frequency);
        } else if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_33 ||
                sportEntity.getSportType() == SportConstants.SPORT_FIELD_34) {
            tvStepTitle.setText(R.string.plus_rate);
        } else {
            tvStepTitle.setText(R.string.text_step_num);
        }
        List<Integer> arraylist = movementData.getHrListList();
        List<Integer> paceList = movementData.getPaceListList();
        List<Float> speedList = movementData.getSpeedListList();
        EZLog.d("lyq tie rideSpeedList.size:" + speedList.size() + ",paceList.size：" + paceList.size());
        List<Integer> stepList = movementData.getCadenceListList();
        List<Integer> alititudeList = movementData.getAltitudeListList();
        List<Integer> stepSizeList = movementData.getStepSizeListList();
        List<Integer> powerList = movementData.getPowerListList();
        List<Float> tenphernatureList = movementData.getTemperatureListList();
        List<Integer> cdList = movementData.getStanceListList();
        List<Integer> tkList = movementData.getStaFlightRatioListList();
        List<Integer> lrList = movementData.getStaBalanceListList();
        List<Integer> swingList = movementData.getVerticalOscillationListList();
        // Both views get the same render interval and references to each other, so touch positions
        // on the overlay line up with the drawn curves.
        multiChart.setCurveRenderInterval(movementData.getCurveRenderInterval());
        multiChartTouch.setCurveRenderInterval(movementData.getCurveRenderInterval());
        multiChartTouch.setMultiLineChartView(multiChart);
        multiChart.setMultiLineChartTouchView(multiChartTouch);
        valueFormatter = new DashZeroFormatter();
        // rangeFormatter and speedFormatter are also created here. speedFormatter formats the
        // speed series, and rangeFormatter is not passed to any chart in this method.
        rangeFormatter = new DashZeroFormatter(true);
        paceFormatter = new MetricFormatter(true);
        speedFormatter = new SpeedUnitFormatter(false);

        // 统计图表数量
        int chartNum = 0;

        // 心率图表
        if (arraylist != null && arraylist.size() > 0 && movementData.getHrRealCountListList() != null
                && movementData.getHrCountListList() != null && movementData.getHrDistribution() != null
                && movementData.getHrRangeList() != null && !NumberUtils.checkListIsAllZero(movementData.getHrListList())) {
            parentHr.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.red_hr);
            int backColor = getResources().getColor(R.color.red_hr_40);
            ChartConfig hrChartData = buildChartData(toFloatList(arraylist), lineColor, backColor, true, true, 0, false, false, toFloatList(movementData.getHrRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentHr.getId()), hrChartData);
            chartNum++;
        }

        // 触地时间图表
        if (cdList != null && cdList.size() > 0 && movementData.getStanceRangeList() != null
                && !NumberUtils.checkListIsAllZero(movementData.getStanceListList())) {
            parentCd.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.green_23c17f);
            int backColor = getResources().getColor(R.color.green_23c17f_80);
            ChartConfig paceChartData = buildChartData(toFloatList(cdList), lineColor, backColor, true, true, 0, false, false, toFloatList(movementData.getStanceRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentCd.getId()), paceChartData);
            chartNum++;
        }

        // 腾空图表
        if (tkList != null && tkList.size() > 0 && movementData.getStaFlightRatioRangeList() != null
                && !NumberUtils.checkListIsAllZero(movementData.getStaFlightRatioListList())) {
            parentTk.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.blue_38a3e5);
            int backColor = getResources().getColor(R.color.blue_38a3e5_80);
            ChartConfig altiChartData = buildChartData(toFloatList(tkList), lineColor, backColor, true, true, 0, false, false, toFloatList(movementData.getStaFlightRatioRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentTk.getId()), altiChartData);
            chartNum++;
        }

        // 左右平衡图表
        if (lrList != null && lrList.size() > 0 && movementData.getStaBalanceRangeList() != null
                && !NumberUtils.checkListIsAllZero(movementData.getStaBalanceListList())) {
            parentLr.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.green_38e5d4);
            int backColor = getResources().getColor(R.color.green_38e5d4_80);
            // Balance samples and their range values both go through toScaledFloatList, so the
            // series and the section lines share the divided-by-ten scale.
            ChartConfig altiChartData = buildChartData(toScaledFloatList(lrList), lineColor, backColor, true, true, 0, false, false, toScaledFloatList(movementData.getStaBalanceRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentLr.getId()), altiChartData);
            chartNum++;
        }

        // 垂直幅度图表
        if (swingList != null && swingList.size() > 0 && movementData.getVerticalOscillationRangeList() != null
                && !NumberUtils.checkListIsAllZero(movementData.getVerticalOscillationListList())) {
            parentSwing.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.red_e53838);
            int backColor = getResources().getColor(R.color.red_e53838_80);
            ChartConfig altiChartData = buildChartData(toFloatList(swingList), lineColor, backColor, true, true, 0, false, false, toFloatList(movementData.getVerticalOscillationRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentSwing.getId()), altiChartData);
            chartNum++;
        }

        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();

        // 配速图表
        if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_08
                || sportEntity.getSportType() == SportConstants.SPORT_FIELD_10
                || sportEntity.getSportType() == SportConstants.SPORT_FIELD_07
                || sportEntity.getSportType() == SportConstants.SPORT_FIELD_44
                || sportEntity.getSportType() == 30 && movementData.getSummary().getTypeValue() == 2) {
            if (speedList.size() > 0) {
                int lineColor = getResources().getColor(R.color.pace_color);
                int backColor = getResources().getColor(R.color.pace_color_40);
                tvPaceTitle.setText(R.string.text_speed);
                chartNum++;
                parentPace.setVisibility(View.VISIBLE);
                List<Float> offsets = new ArrayList<>();
                List<Float> paceLes = new ArrayList<>();
                if (userInfo.getFlatTypeValue() != 1) {
                    paceLes.addAll(speedList);
                    offsets.addAll(toFloatList(movementData.getSpeedRangeList()));
                } else {
                    for (int index = 0; index < movementData.getSpeedRangeCount(); index++) {
                        offsets.add(NumberUtils.kmSpeedToInSpeedWithFloat(movementData.getSpeedRangeList().get(index)));
                    }
                    for (int index = 0; index < speedList.size(); index++) {
                        paceLes.add(NumberUtils.kmSpeedToInSpeedWithFloat(speedList.get(index)));

                    }
                }
                ChartConfig paceChartData = buildChartData(paceLes, lineColor, backColor, true, true, 0, false, false, offsets, speedFormatter);
                chartDataMap.put(String.valueOf(parentPace.getId()), paceChartData);
            }
        } else {
            // Pace is charted with showZero true, so buildChartData puts the largest range value
            // in minOffset and the smallest in itemWidth, the reverse of every other channel.
            if (movementData.getPaceListCount() > 0 && movementData.getPaceRangeCount() > 0 && !NumberUtils.checkListIsAllZero(movementData.getPaceListList())) {
                chartNum++;
                List<Float> paceLes = new ArrayList<>();
                int lineColor = getResources().getColor(R.color.pace_color);
                int backColor = getResources().getColor(R.color.pace_color_40);
                parentPace.setVisibility(View.VISIBLE);
                List<Float> offsets = new ArrayList<>();
                if (userInfo.getFlatTypeValue() != 1) {
                    for (int index = 0; index < paceList.size(); index++) {
                        paceLes.add((float) (paceList.get(index)));
                    }
                    offsets.addAll(toFloatList(movementData.getPaceRangeList()));
                } else {
                    for (int index = 0; index < movementData.getPaceRangeCount(); index++) {
                        offsets.add(NumberUtils.kmPaceToInPaceWithFloat(movementData.getPaceRangeList().get(index)));
                    }
                    for (int index = 0; index < paceList.size(); index++) {
                        paceLes.add(NumberUtils.kmPaceToInPaceWithFloat(paceList.get(index)));
                    }
                }
                ChartConfig paceChartData = buildChartData(paceLes, lineColor, backColor, true, true, 0, true, false, offsets, paceFormatter);
                chartDataMap.put(String.valueOf(parentPace.getId()), paceChartData);
            }
        }

        // 步频图表
        if (stepList != null && stepList.size() > 0 && !NumberUtils.checkListIsAllZero(movementData.getCadenceListList())
                && movementData.getCadenceRangeCount() > 0) {
            chartNum++;
            parentStep.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.step_frequency);
            int backColor = getResources().getColor(R.color.step_frequency_80);
            // For type 26 the cadence line uses the pace colors, matching the relabelled
            // jump-frequency title.
            if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_26) {
                lineColor = getResources().getColor(R.color.pace_color);
                backColor = getResources().getColor(R.color.pace_color_40);
            }
            ChartConfig stepChartData = buildChartData(toFloatList(stepList), lineColor, backColor, true, true, 0, false, false, toFloatList(movementData.getCadenceRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentStep.getId()), stepChartData);
        }

        // 海拔图表
        if (alititudeList != null) {
            EZLog.d("lyq alititudeList.size:" + alititudeList.size() + ",data.getAltitudePieCount:" + movementData.getAltitudePieCount()
                    + ",AltitudeMax:" + movementData.getAltitudeMax() + ",AltitudeMin:" + movementData.getAltitudeMin()
                    + ",AltitudeRangeCount:" + movementData.getAltitudeRangeCount());
        }
        // Altitude is charted only when the record's max is strictly above its min, so a flat
        // altitude track shows no row. Its minimum value is -1000 instead of 0, so zero meters
        // still counts as a real sample.
        if (alititudeList != null && alititudeList.size() > 0 && movementData.getAltitudeMax() > movementData.getAltitudeMin() && movementData.getAltitudeRangeCount() > 0) {
            int lineColor = getResources().getColor(R.color.red_alti);
            int backColor = getResources().getColor(R.color.red_alti_80);
            chartNum++;
            parentAlti.setVisibility(View.VISIBLE);
            List<Float> normarlList = new ArrayList<>();
            List<Float> normarlOffsets = new ArrayList<>();
            if (userInfo.getFlatTypeValue() != 1) {
                for (int index = 0; index < movementData.getAltitudeListList().size(); index++) {
                    normarlList.add((float) movementData.getAltitudeListList().get(index));
                }
                for (int index = 0; index < movementData.getAltitudeRangeCount(); index++) {
                    normarlOffsets.add((float) movementData.getAltitudeRange(index));
                }
            } else {
                for (int index = 0; index < movementData.getAltitudeListList().size(); index++) {
                    normarlList.add(NumberUtils.mToFt(movementData.getAltitudeListList().get(index)));
                }
                for (int index = 0; index < movementData.getAltitudeRangeCount(); index++) {
                    normarlOffsets.add(NumberUtils.mToFt(movementData.getAltitudeRange(index)));
                }
            }
            // With flat type 1, both the samples and the range values were converted to feet
            // above, keeping the section lines on the same scale as the curve.
            ChartConfig altiChartData = buildChartData(normarlList, lineColor, backColor, true, true, -1000, false, false, normarlOffsets, valueFormatter);
            chartDataMap.put(String.valueOf(parentAlti.getId()), altiChartData);
        }

        // 步幅图表
        if (stepSizeList != null && stepSizeList.size() > 0
                && !NumberUtils.checkListIsAllZero(movementData.getStepSizeListList()) && movementData.getStepSizeRangeCount() > 0) {
            chartNum++;
            int lineColor = getResources().getColor(R.color.step_size);
            int backColor = getResources().getColor(R.color.step_size_80);
            parentStepSize.setVisibility(View.VISIBLE);
            List<Float> normarlList = new ArrayList<>();
            List<Float> normarlOffsets = new ArrayList<>();
            if (userInfo.getFlatTypeValue() != 1) {
                for (int index = 0; index < movementData.getStepSizeListList().size(); index++) {
                    normarlList.add((float) movementData.getStepSizeListList().get(index));
                }
                for (int index = 0; index < movementData.getStepSizeRangeList().size(); index++) {
                    normarlOffsets.add((float) movementData.getStepSizeRangeList().get(index));
                }
            } else {
                for (int index = 0; index < movementData.getStepSizeListList().size(); index++) {
                    normarlList.add(NumberUtils.cmToInWithFloat(movementData.getStepSizeListList().get(index)));
                }
                for (int index = 0; index < movementData.getStepSizeRangeList().size(); index++) {
                    normarlOffsets.add(NumberUtils.cmToInWithFloat(movementData.getStepSizeRangeList().get(index)));
                }
            }
            ChartConfig stepSizeChartData = buildChartData(normarlList, lineColor, backColor, true, true, -1000, false, false, normarlOffsets, valueFormatter);
            chartDataMap.put(String.valueOf(parentStepSize.getId()), stepSizeChartData);
        }

        // 功率图表
        if (powerList != null && powerList.size() > 0 && !NumberUtils.checkListIsAllZero(movementData.getPowerListList())
                && movementData.getPowerRangeCount() > 0) {
            parentPower.setVisibility(View.VISIBLE);
            int lineColor = getResources().getColor(R.color.power_yellow);
            int backColor = getResources().getColor(R.color.power_yellow_80);
            ChartConfig altiChartData = buildChartData(toFloatList(powerList), lineColor, backColor, true, true, -1000, false, false, toFloatList(movementData.getPowerRangeList()), valueFormatter);
            chartDataMap.put(String.valueOf(parentPower.getId()), altiChartData);
            chartNum++;
        }

        // 水温图表
        if (sportEntity.getSportType() == SportConstants.SPORT_FIELD_12) {
            if (tenphernatureList != null && tenphernatureList.size() > 0 && !NumberUtils.checkListIsAllZeroF(movementData.getTemperatureListList())
                    && movementData.getTemperatureRangeCount() > 0) {
                parentSwimTp.setVisibility(View.VISIBLE);
                int lineColor = getResources().getColor(R.color.red_F31C99);
                int backColor = getResources().getColor(R.color.red_F31C99);
                ChartConfig altiChartData = buildChartData(tenphernatureList, lineColor, backColor, true, true, -1000, false, false, movementData.getTemperatureRangeList(), valueFormatter);
                chartDataMap.put(String.valueOf(parentSwimTp.getId()), altiChartData);
                chartNum++;
            }
        }

        multiChart.setOnAnimStatusListener(this);
        multiChartTouch.setOnCallbackTouchDataListener(this);

        int clickId;
        // Maps the launch click code to the row selected first. For example, codes 1 to 4 open on
        // heart rate and codes 0 and 8 open on pace. An unlisted code gives id 0, which matches no
        // chart key, so no series is added for it.
        int intExtra = getIntent().getIntExtra("KEY_CLICK_TYPE", 0);
        switch (intExtra) {
            case 1:
            case 2:
            case 3:
            case 4:
                clickId = parentHr.getId();
                break;
            case 0:
            case 8:
                clickId = parentPace.getId();
                break;
            case 5:
            case 9:
                clickId = parentStep.getId();
                break;
            case 6:
            case 20:
                clickId = parentAlti.getId();
                break;
            case 22:
                clickId = parentStepSize.getId();
                break;
            case 23:
                clickId = parentPower.getId();
                break;
            case 36:
                clickId = parentSwimTp.getId();
                break;
            case 27:
                clickId = parentCd.getId();
                break;
            case 28:
                clickId = parentTk.getId();
                break;
            case 29:
                clickId = parentSwing.getId();
                break;
            case 30:
                clickId = parentLr.getId();
                break;
            default:
                clickId = 0;
        }

        // Selecting the initial channel here also colors its row, starts its page timing and hands
        // the first data set to the chart.
        toggleChannel(clickId);

        //如果数据太少，平均分布，ui显示区域不美观，那么增加空白的view填充区域
        if (chartNum < 3) {
            float right = Math.max(chartNum * 0.5f, 0.5f);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, right);
            parent_empty_fill.setLayoutParams(p);
            parent_empty_fill.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onCallbackData(int index) {
        EZLog.d("LandscapeSportDataActiv", "----------------------------------");
        EZLog.d("LandscapeSportDataActiv", "position :" + index);
        for (String id : chartDataMap.keySet()) {
            ChartConfig data = chartDataMap.get(id);
            if (index >= data.items.size()) {
                continue;
            }
            RulerItem item = data.items.get(index);
            // When the item reports isWithinMax, a fixed value is shown instead of the sample:
            // -1000 for the altitude slot (3) and 0 for every other slot.
            if (item.isWithinMax()) {
                updateValueText(parentIndex(id), parentIndex(id) == 3 ? -1000 : 0);
            } else {
                float itemValue = item.getValue();
                EZLog.d("LandscapeSportDataActiv", "map value :" + itemValue);
                updateValueText(parentIndex(id), itemValue);
            }
        }
        EZLog.d("LandscapeSportDataActiv", "**********************************");
    }

    @OnClick({R.id.parent_hr, R.id.parent_pace, R.id.parent_step,
            R.id.parent_alti, R.id.parent_step_size, R.id.parent_power,
            R.id.parent_swim_tp, R.id.parent_cd, R.id.parent_tk,
            R.id.parent_lr, R.id.parent_swing, R.id.btn_close})
    public void onClick(View view) {
        // Taps are ignored while a finger is on the chart or an animation runs, so the data sets
        // are never swapped mid-gesture.
        if (multiChartTouch.isTouchDown() || animating) {
            return;
        }
        if (view.getId() == R.id.btn_close) {
            finish();
            return;
        }
        toggleChannel(view.getId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatViewCreator.getInstance().setPosition(null);
    }

    @Override
    public void onAnimStatus(boolean start) {
        // Called by the chart with true when an animation starts and false when it ends.
        animating = start;
    }

    /**
     * Builds one chart series. Each value becomes a RulerItem with the minValue and its index.
     * Only values above minValue feed offsetMax and offsetMin. The line color goes in step and the
     * shade color in count. With drawXValues false or at most two offsets, the axis bounds come
     * from the sample extremes. Otherwise they come from the offsets, and the inner offsets become
     * sectionValues.
     */
    public ChartConfig buildChartData(List<Float> values, int color, int colorShader, boolean showUnits, boolean drawXValues, int minValue, boolean showZero, boolean strokeY, List<Float> offsets, ValueFormatter valueFormatter) {
        ChartConfig chartData = new ChartConfig();
        chartData.primaryFormatter = valueFormatter;
        List<RulerItem> arraylist = new ArrayList<>();
        // Seeds are Integer.MIN_VALUE and Integer.MAX_VALUE widened to float. If every value is at
        // or below minValue, they stay unchanged and end up as the axis bounds in the first
        // branch.
        float offsetMax = Integer.MIN_VALUE;
        float offsetMin = Integer.MAX_VALUE;
        for (int index = 0; index < values.size(); index++) {
            Float itemValue = values.get(index);
            if (itemValue <= minValue) {
                arraylist.add(new RulerItem(itemValue, minValue, index));
            } else {
                arraylist.add(new RulerItem(itemValue, minValue, index));
                offsetMax = Math.max(itemValue, offsetMax);
                offsetMin = Math.min(itemValue, offsetMin);
            }
        }
        chartData.items = arraylist;
        chartData.step = color;
        chartData.count = colorShader;
        chartData.showLabels = showUnits;
        chartData.showGrid = strokeY;
        // Every caller passes drawXValues true, so this branch runs only when offsets has two or
        // fewer entries. The inner check then fails, leaving sectionValues unset.
        if (!drawXValues || offsets.size() <= 2) {
            chartData.minOffset = offsetMin;
            chartData.itemWidth = (offsetMax);
            if (offsets != null && offsets.size() > 2) {
                chartData.sectionValues = offsets.subList(1, offsets.size() - 1);
            }
            return chartData;
        }
        // showZero reverses the bounds. For offsets [100, 120, 140, 160], showZero true gives
        // minOffset 160 and itemWidth 100, while false gives 100 and 160.
        if (showZero) {
            chartData.minOffset = (extremum(offsets, true));
            chartData.itemWidth = (extremum(offsets, false));
        } else {
            chartData.minOffset = (extremum(offsets, false));
            chartData.itemWidth = (extremum(offsets, true));
        }
        // Drops the first and last offsets, so [100, 120, 140, 160] yields section lines at 120
        // and 140. The result is a subList view over the caller's list.
        chartData.sectionValues = offsets.subList(1, offsets.size() - 1);
        return chartData;
    }

    @Override
    protected void onPause() {
        // Ending all page timings before the superclass pause pairs with startPages in onResume.
        // Clearing the screenshot listener stops screenshots taken elsewhere from being attributed
        // here.
        stopPages();
        super.onPause();
        ScreenshotListenManager.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        // Restarts timing only for the selected channels. Before showData has selected any,
        // selectedIds is empty and nothing starts.
        startPages();
        super.onResume();
        // 监听截图
        ScreenshotListenManager.getInstance().setListener(new ScreenshotListenManager.ScreenshotListener() {

            @Override
            public void onScreenshot(String mImagePath) {
                // Each screenshot detected while this screen is resumed is reported through
                // Analytics.track.
                Analytics.track();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening runs between onStart and onStop, while the callback set in onResume is
        // attached only between onResume and onPause.
        ScreenshotListenManager.getInstance().startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListening();
    }
}
