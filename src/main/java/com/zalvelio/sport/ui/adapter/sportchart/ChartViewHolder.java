/*
 * Draws one workout-metric curve in a list item, choosing the metric by the item type given to the
 * constructor: altitude, power, temperature, speed or pace, heart rate, cadence, stance time,
 * flight ratio, vertical oscillation or balance. bindData calls updateChartData, which copies that
 * metric's samples and its y-range list out of movementData, converts them to imperial units when
 * the cached user's flat type value is 1, and picks colors. It then calls buildDataSet, which
 * thins the samples to at most maxPointCount points, wraps them as RulerItems, and fills a
 * ChartConfig with axis labels and per-metric summary text for multiChart. speedBased, lineStyle
 * and pointStyle are set in updateChartData and read inside buildDataSet, so buildDataSet relies
 * on updateChartData running first.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.NewMultiLineChartView;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.ChartConfig;
import app.chart.format.FootMeterFormatter;
import app.chart.format.IntSuffixFormatter;
import app.chart.format.MetricFormatter;
import app.chart.format.RulerItem;
import app.chart.format.SpeedUnitFormatter;
import app.chart.format.ValueFormatter;
import app.chart.format.ZeroDashFormatter;
import cn.zalvelio.www.http.UserCacheManager;

public class ChartViewHolder extends BaseChartViewHolder {
    /**
     * ButterKnife fills this from the R2 id; it has to be bound before bindData, because
     * updateChartData and bindData both dereference it.
     */
    @BindView(R2.id.multiChart)
    NewMultiLineChartView multiChart;

    /**
     * Starts as an empty config, so onInit has something to animate before the first bind; each
     * updateChartData run replaces it with the result of buildDataSet.
     */
    private ChartConfig chartData = new ChartConfig();
    /**
     * True when the workout's sport type equals one of the four SPEED_SPORT constants; for
     * itemType 8 it decides between a speed curve and a pace curve, in both the data and the
     * summary labels.
     */
    private boolean speedBased = false;
    /**
     * Selects the metric; -1 makes updateChartData return at once, and a value not listed in the
     * switches leaves the data and range lists empty.
     */
    private int itemType;
    /**
     * Controls whether ivIntroduce is shown or hidden in bindData.
     */
    private boolean showIntroduce;
    /**
     * Upper bound on the number of points newDataSet hands to the chart.
     */
    private final int maxPointCount = 100;


    public ChartViewHolder(View view, int type, boolean isShowIntroduce) {
        super(view);
        itemType = type;
        showIntroduce = isShowIntroduce;
    }

    /**
     * Thins the samples in two stages: bucket maxima first, then even striding if more than
     * maxPointCount values remain, so peaks survive the first stage.
     */
    private List<Float> newDataSet(List<Float> dataSet, boolean showMax) {
        System.out.println("lyq newDataSet ChartViewHolder 原始未抽稀的数据个数(未去0):" + dataSet.size());
        // Lists of 100 or fewer, empty ones included, come back as the same list object,
        // unchanged.
        if (dataSet.size() <= maxPointCount)
            return dataSet;
        List<Float> list = new ArrayList<>();
        // The size is above 100 here, so the truncated bucket width is at least 1 and the modulo
        // below never divides by zero; for 101 to 199 samples it is 1 and each sample is its own
        // bucket.
        int intevalLen = (int) (dataSet.size() * 1.0f / maxPointCount);
        float maxValue = dataSet.get(0);
        for (int i = 0; i < dataSet.size(); i++) {
            // Each bucket boundary emits the maximum of the previous bucket, then seeds the next
            // one with its first sample. The last bucket is emitted after the loop. With 250
            // samples this pass yields 125 entries.
            if (i % intevalLen == 0) {
                if (i > 0)
                    list.add(maxValue);
                maxValue = dataSet.get(i);
            }
            if (dataSet.get(i) > maxValue)
                maxValue = dataSet.get(i);
        }
        // Flushes the maximum of the last bucket, which the loop never reaches a boundary for.
        list.add(maxValue);
        // An exact fit ends here: 300 samples give a width of 3 and exactly 100 buckets.
        if (list.size() <= maxPointCount)
            return list;
        List<Float> arrayList = new ArrayList<>();
        // Stride over the bucket list. With 125 buckets the stride is 1.25, giving indices 0, 1,
        // 2, 3, 5, 6 and so on. The largest index is 99 × stride = 0.99 × size, so it stays in
        // range, and exactly 100 values are produced.
        float sec = (list.size() * 1.0f) / maxPointCount;
        long time = System.currentTimeMillis();
        for (float i = 0; i < maxPointCount; i++) {
            arrayList.add(list.get((int) (i * sec)));
        }
        System.out.println("lyq newDataSet ChartViewHolder 抽稀后的数据个数(最大500里面会包含数据为0的值):" + arrayList.size());
        System.out.println("ChartViewHolder use time:" + (System.currentTimeMillis() - time));
        return arrayList;
    }

    /**
     * Mean of the list after NumberUtils.keepOnePoint. A zero total returns 0 directly, which also
     * keeps an empty list from producing 0/0 = NaN. For example, [48, 52] gives 50.
     */
    private float getAverage(List<Float> list) {
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += list.get(i);
        }
        if (total == 0) return 0f;
        return NumberUtils.keepOnePoint(total / list.size());
    }

    /**
     * Converts the protobuf integer lists into floats so every metric goes through the same float
     * pipeline.
     */
    private List<Float> intListToFloatList(List<Integer> list) {
        List<Float> floats = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            floats.add((float) list.get(i));
        }
        return floats;
    }


    /**
     * Returns the largest or smallest value, seeded with the first element; an empty list returns
     * 0. For example, [3, 9, 5] gives 9 for max and 3 for min. It is used on the y-range lists to
     * get the axis bounds.
     */
    private float getExtremum(List<Float> dataSet, boolean getMax) {
        float target = 0;
        for (int i = 0; i < dataSet.size(); i++) {
            if (getMax) {
                if (i == 0) {
                    target = dataSet.get(0);
                } else if (dataSet.get(i) > target) {
                    target = dataSet.get(i);
                }
            } else {
                if (i == 0) {
                    target = dataSet.get(0);
                } else if (dataSet.get(i) < target) {
                    target = dataSet.get(i);
                }
            }
        }
        return target;

    }

    /**
     * Recreated on each updateChartData run and passed to buildDataSet as the value formatter for
     * every metric except pace/speed.
     */
    private ZeroDashFormatter lineStyle;
    /**
     * Recreated after the metric switch; it is the value formatter for itemType 8 and also the
     * secondary formatter in buildDataSet's pace branch.
     */
    private MetricFormatter pointStyle;

    private void updateChartData() {
        // Returns without touching chartData or the chart, so the view keeps whatever it showed
        // before.
        if (itemType == -1) return;
        EZLog.d("lyq newDataSet ChartViewHolder itemType:" + itemType);
        List<Float> dataSet = new ArrayList<>();
        List<Float> yRange = new ArrayList<>();
        // Read up front but used only by the speed branch of case 8.
        List<Float> speedList = movementData.getSpeedListList();
        lineStyle=new ZeroDashFormatter();
        // Default colors, kept when itemType matches none of the cases below.
        int showColor1 = getContext().getResources().getColor(R.color.red_hr);
        int showColor2 = getContext().getResources().getColor(R.color.red_hr);
        EZLog.d("lyq CLICK_CHART_PACE SportType:" + movementEntity.getSportType() + ",itemType:" + itemType);
        speedBased = movementEntity.getSportType() == SportConstants.SPEED_SPORT_FIRST || movementEntity.getSportType() == SportConstants.SPEED_SPORT_SECOND || movementEntity.getSportType() == SportConstants.SPEED_SPORT_THIRD || movementEntity.getSportType() == SportConstants.SPEED_SPORT_FOURTH;
        // Passed to buildDataSet as the zero reference: samples at or below it are still drawn but
        // left out of the sum, min and max. It stays 0 except for altitude.
        int showZeroLine = 0;
        switch (itemType) {
            case 20:   //海拔类型
                // A null user info falls back to metric; flat type value 1 turns every altitude in
                // meters into feet through NumberUtils.mToFt.
                User.GetUserInfoResponse myUserInfo = UserCacheManager.getInstance().getUserInfo();
                for (int i = 0; i < movementData.getAltitudeListList().size(); i++) {
                    dataSet.add((myUserInfo != null && myUserInfo.getFlatTypeValue() == 1) ? NumberUtils.mToFt(movementData.getAltitudeListList().get(i)) : movementData.getAltitudeListList().get(i).floatValue());

                }
                // The range is converted the same way as the samples, so the axis bounds match the
                // plotted values.
                for (int i = 0; i < movementData.getAltitudeRangeList().size(); i++) {
                    yRange.add((myUserInfo != null && myUserInfo.getFlatTypeValue() == 1) ? NumberUtils.mToFt(movementData.getAltitudeRangeList().get(i)) : movementData.getAltitudeRangeList().get(i).floatValue());
                }
                showColor1 = getContext().getResources().getColor(R.color.red_alti);
                showColor2 = getContext().getResources().getColor(R.color.red_alti_80);
                // Lets altitudes down to -1000 count toward the statistics instead of dropping
                // everything at or below zero.
                showZeroLine = -1000;
                break;

            case 23:
                dataSet.addAll(intListToFloatList(movementData.getPowerListList()));
                yRange.addAll(intListToFloatList(movementData.getPowerRangeList()));
                showColor1 = getContext().getResources().getColor(R.color.power_yellow);
                showColor2 = getContext().getResources().getColor(R.color.power_yellow_80);
                break;
            case 36:
                dataSet.addAll(movementData.getTemperatureListList());
                yRange.addAll(movementData.getTemperatureRangeList());
                showColor1 = getContext().getResources().getColor(R.color.red_F31C99);
                showColor2 = getContext().getResources().getColor(R.color.red_F31C99);
                break;

            case 8:  //配速、平均速度
                User.GetUserInfoResponse myUserInfo1 = UserCacheManager.getInstance().getUserInfo();
                // The speed curve needs both a speed sport and a non-empty speed list; otherwise
                // the pace lists are used, even for speed sports.
                if (speedBased && speedList != null && speedList.size() > 0) {
                    dataSet.clear();
                    // Seeds for the running min and max, used only when no server range is
                    // available.
                    float minspeed = 100000, maxspeed = 0;
                    for (int i = 0; i < speedList.size(); i++) {
                        float v = myUserInfo1 != null && myUserInfo1.getFlatTypeValue() == 1 ? NumberUtils.kmSpeedToInSpeedWithFloat(speedList.get(i)) : speedList.get(i);
                        if (v > maxspeed) {
                            maxspeed = v;
                        }
                        if (v < minspeed) {
                            minspeed = v;
                        }
                        dataSet.add(v);
                    }
                    EZLog.d("lyq CLICK_CHART_PACE maxSpeed:" + maxspeed + ",minSpeed:" + minspeed + ",SpeedRangeCount:" + movementData.getSpeedRangeCount() + ",SpeedListCount:" + movementData.getSpeedListCount());
                    // With no server range, a three-value range is built from the data: 0, (min +
                    // 1.1·max)/2 and 1.1·max. For example, min 10 and max 20 give 0, 16 and 22,
                    // leaving 10% headroom above the fastest sample.
                    if (movementData.getSpeedRangeCount() <= 0) {
                        yRange.add(0f);
                        yRange.add((float) ((minspeed + maxspeed * 1.1) / 2.0));
                        yRange.add((float) (maxspeed * 1.1));
                    } else {
                        // A leading 0 is prepended to the server range, so getExtremum's minimum,
                        // and with it the bottom axis label, is at most 0.
                        yRange.add(0f);
                        for (int i = 0; i < movementData.getSpeedRangeList().size(); i++) {
                            yRange.add((myUserInfo1 != null && myUserInfo1.getFlatTypeValue() == 1) ? NumberUtils.kmSpeedToInSpeedWithFloat(movementData.getSpeedRangeList().get(i)) : movementData.getSpeedRangeList().get(i));
                        }
                    }
                } else {
                    // Pace samples and pace range are converted with kmPaceToInPaceWithFloat for
                    // imperial users, and used unchanged otherwise.
                    List<Float> paceList = new ArrayList<>();
                    for (int j = 0; j < movementData.getPaceListList().size(); j++) {
                        paceList.add((myUserInfo1 != null && myUserInfo1.getFlatTypeValue() == 1) ? NumberUtils.kmPaceToInPaceWithFloat(movementData.getPaceListList().get(j)) : movementData.getPaceListList().get(j));
                    }
                    dataSet.addAll(paceList);

                    for (int k = 0; k < movementData.getPaceRangeList().size(); k++) {
                        float pace = (myUserInfo1 != null && myUserInfo1.getFlatTypeValue() == 1) ? NumberUtils.kmPaceToInPaceWithFloat(movementData.getPaceRangeList().get(k)) : movementData.getPaceRangeList().get(k);
                        yRange.add(pace);
                    }
                }

                showColor1 = getContext().getResources().getColor(R.color.radar_color1);
                showColor2 = getContext().getResources().getColor(R.color.radar_color1);
                break;

            case 2:
                dataSet.addAll(intListToFloatList(movementData.getHrListList()));
                yRange.addAll(intListToFloatList(movementData.getHrRangeList()));
                showColor1 = getContext().getResources().getColor(R.color.red_hr);
                showColor2 = getContext().getResources().getColor(R.color.red_hr_80);

                break;
            // Radar cadence sports take the radar color, the same one used for pace; other sports
            // take the step frequency colors.
            case 9:  //计步
                dataSet.addAll(intListToFloatList(movementData.getCadenceListList()));
                yRange.addAll(intListToFloatList(movementData.getCadenceRangeList()));
                if (movementEntity.getSportType() == SportConstants.RADAR_CADENCE_SPORT) {
                    showColor1 = getContext().getResources().getColor(R.color.radar_color1);
                    showColor2 = getContext().getResources().getColor(R.color.radar_color1);
                } else {
                    showColor1 = getContext().getResources().getColor(R.color.step_frequency);
                    showColor2 = getContext().getResources().getColor(R.color.step_frequency_80);
                }
                break;

            case 27: //触地时间
                dataSet.addAll(intListToFloatList(movementData.getStanceListList()));
                yRange.addAll(intListToFloatList(movementData.getStanceRangeList()));
                showColor1 = getContext().getResources().getColor(R.color.green_23c17f);
                showColor2 = getContext().getResources().getColor(R.color.green_23c17f_80);
                break;

            case 28: //腾空比
                dataSet.addAll(intListToFloatList(movementData.getStaFlightRatioListList()));
                yRange.addAll(intListToFloatList(movementData.getStaFlightRatioRangeList()));
                showColor1 = getContext().getResources().getColor(R.color.blue_38a3e5);
                showColor2 = getContext().getResources().getColor(R.color.blue_38a3e5_80);
                break;

            case 29: //垂直振幅
                dataSet.addAll(intListToFloatList(movementData.getVerticalOscillationListList()));
                yRange.addAll(intListToFloatList(movementData.getVerticalOscillationRangeList()));
                showColor1 = getContext().getResources().getColor(R.color.red_e53838);
                showColor2 = getContext().getResources().getColor(R.color.red_e53838_80);
                break;
            // Balance values are stored in tenths, so each is divided by ten before
            // NumberUtils.getValueOne; a stored 503 becomes 50.3. The range and the samples are
            // scaled identically.
            case 30: //触地平衡
                for (int i = 0; i < movementData.getStaBalanceRangeList().size(); i++) {
                    yRange.add(NumberUtils.getValueOne(movementData.getStaBalanceRangeList().get(i)/10.0f));
                }
                for (int i = 0; i < movementData.getStaBalanceListList().size(); i++) {
                    dataSet.add(NumberUtils.getValueOne(movementData.getStaBalanceListList().get(i)/10.0f));
                }
                showColor1 = getContext().getResources().getColor(R.color.green_38e5d4);
                showColor2 = getContext().getResources().getColor(R.color.green_38e5d4_80);
                break;
        }
        // The server-provided render interval is set on the chart before the new data arrives.
        multiChart.setCurveRenderInterval(movementData.getCurveRenderInterval());
        pointStyle=new MetricFormatter();

        // Both colors are passed in, and the two true flags go into parameters buildDataSet does
        // not read. showSpeed is true only for pace/speed and showUnderground only for altitude,
        // which also clears the primary formatter. The grid is always off.
        chartData = buildDataSet(
                dataSet,
                showColor1,
                showColor2,
                true,
                true,
                showZeroLine,
                itemType==8,  // 配速和其他分开画
                itemType == 20,
                false,
                yRange, itemType==8?pointStyle:lineStyle);


        // Hands the finished config to the chart view.
        multiChart.setDataSet(chartData);
    }

    @Override
    protected View getClickView() {
        // The whole item view is the click target.
        return itemView;
    }

    @Override
    protected void onInit() {
        // The field starts non-null and buildDataSet always returns a new object, so this animates
        // either the initial empty config or the last bound one.
        if (chartData != null) {
            multiChart.startAnimation();
        }
    }

    @Override
    public void bindData(int position) {
        // Data is rebuilt before the view is resized, so each bind reflects the current movement
        // data.
        updateChartData();
        ivIntroduce.setVisibility(showIntroduce ? View.VISIBLE : View.GONE);
        // The cast expects a LinearLayout parent. The chart is made screen-wide at a 2:1 ratio, so
        // a 1080-pixel screen gives a height of 540.
        LinearLayout.LayoutParams multiChartParams = (LinearLayout.LayoutParams) multiChart.getLayoutParams();
        multiChartParams.width = DeviceUtils.getScreenWidth(getContext());
        multiChartParams.height = (int) (multiChartParams.width / 2.0f);
        multiChart.setLayoutParams(multiChartParams);
    }


    /*
     *Chart图表控件设置数据
     * */
    public ChartConfig buildDataSet(List<Float> dataSet, int dotStrokeColor, int shadeColor, boolean fullShade, boolean pointSelected, int zeroReference, boolean showSpeed, boolean showUnderground, boolean showGrid, List<Float> yRange, ValueFormatter valueFormatter) {
        // Always shows a unit label, switched to mph for imperial users; it is used only as the
        // secondary formatter of the speed branch.
        SpeedUnitFormatter showUnitAlways = new SpeedUnitFormatter(true);
        User.GetUserInfoResponse myUserInfo = UserCacheManager.getInstance().getUserInfo();
        if (myUserInfo != null && myUserInfo.getFlatTypeValue() == 1) {
            showUnitAlways.setUseMph(true);
        }
        ChartConfig chartConfig = new ChartConfig();
        // Altitude charts get no primary formatter; every other metric gets the formatter passed
        // in.
        chartConfig.primaryFormatter = showUnderground ? null : valueFormatter;
        List<RulerItem> rulerItemList = new ArrayList<>();
        List<Integer> showTimeList = new ArrayList<>();
        // Thinned to at most 100 points before anything is counted or drawn.
        List<Float> allData = newDataSet(dataSet, (!showUnderground));
        EZLog.d("lyq newDataSet filterData.size:" + allData.size() + ",isPace:" + showSpeed);

        // Min and max are seeded with the integer extremes, so if no point is above the reference
        // they keep those seed values and vCount stays 0.
        float vSum = 0, vCount = 0, maxValue = Integer.MIN_VALUE, minValue = Integer.MAX_VALUE;

        // Every point becomes a RulerItem at its index in the thinned list, but only points above
        // the reference count toward the statistics. With reference 0, [0, 5, 7] gives three
        // items, a sum of 12, a count of 2, a max of 7 and a min of 5.
        for (int i = 0; i < allData.size(); i++) {
            Float point = allData.get(i);
            if (point <= zeroReference) {
                rulerItemList.add(new RulerItem(point, zeroReference, i));
                continue;
            }
            vSum += point;
            vCount++;
            maxValue = Math.max(point, maxValue);
            minValue = Math.min(point, minValue);
            rulerItemList.add(new RulerItem(point, zeroReference, i));
        }

        EZLog.d("lyq newDataSet 抽稀后的画图数据(至少要大于2个点以上才绘图):" + rulerItemList.size()+",isPace:"+showSpeed+",itemType:"+itemType);
        // Rounds the duration down for the two time labels. Below 600, a value that is not a
        // multiple of 60 loses its remainder modulo 120, and the result is at least 120: 450
        // becomes 360, 90 becomes 120, and 300 stays. From 600 up it is floored to a multiple of
        // 600: 1830 becomes 1800.
        int averageX = movementEntity.getDuration();
        if (averageX < 600) {
            if (averageX % 60 != 0) {
                averageX = averageX - averageX % 120;
            }
            averageX = Math.max(120, averageX);
        } else {
            if (averageX % 600 != 0) {
                averageX = averageX - averageX % 600;
            }
        }

        // The second time label is half of the first, so 1800 gives labels 1800 and 900.
        int next = averageX / 2;
        showTimeList.add(averageX);
        showTimeList.add(next);

        // 只画100个点
        chartConfig.items = rulerItemList;
        // The stroke and shade colors are carried in the config's step and count fields.
        chartConfig.step = dotStrokeColor;
        chartConfig.count = shadeColor;
        chartConfig.showGrid = showGrid;
        // The x extent is the unrounded duration, while the labels use the rounded value.
        chartConfig.endValue = movementEntity.getDuration();
        List<Float> speedLevelList = new ArrayList<>();
        // Bounds come from the y-range list rather than the plotted data; an empty range gives 0
        // for both.
        final float speedBigger = getExtremum(yRange, true);  //这个从从服务器取过来的值
        final float speedSmaller = getExtremum(yRange, false);
        if(showSpeed){ //看是配速
            EZLog.d("lyq newDataSet- 实际数据范围内 max:" + maxValue + ",min:" + minValue+",isPace:"+showSpeed);
        }
        EZLog.d("lyq newDataSet- 服务器计算的 maxInRange:" + speedBigger + ",minInRange:" + speedSmaller+",isPace:"+showSpeed);

        // Three axis labels, top, middle and bottom: a range of [0, 16, 22] gives 22, 11 and 0.
        speedLevelList.add(NumberUtils.getValueOne(speedBigger));//这里可以控制显示几位数
        speedLevelList.add(NumberUtils.getValueOne((speedBigger + speedSmaller) / 2));
        speedLevelList.add(NumberUtils.getValueOne(speedSmaller));

        chartConfig.sectionValues = speedLevelList;//速度值区间
        chartConfig.sectionIndices = showTimeList;//时间值区间
        chartConfig.showLabels = true;//是否显示速度值区间

        // In each case maxOffset carries the average, itemWidth and minOffset carry the range
        // bounds, hint carries the average text, and title with unit forms a second label pair
        // where it is set.
        switch (itemType) {
            case 27://触地时间
                chartConfig.maxOffset = movementData.getSummary().getMeanStance();  //这里是平均值，具体日志显示的要看chartConfig.hint显示的值
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                chartConfig.hint = movementData.getSummary().getMeanStance() + "ms";
                chartConfig.secondaryFormatter = new IntSuffixFormatter("ms");
                break;
            case 8:  //速度和配速
                // Uses average speed when the sport is speed-based and the speed is non-null and
                // non-zero; otherwise it uses average pace, converted for imperial users before
                // rounding.
                chartConfig.maxOffset = NumberUtils.keepOnePoint((speedBased && movementEntity.getAvgSpeed() != null && movementEntity.getAvgSpeed() != 0) ? (myUserInfo != null && myUserInfo.getFlatTypeValue() == 1 ? NumberUtils.kmSpeedToInSpeedWithFloat(movementEntity.getAvgSpeed()) : movementEntity.getAvgSpeed()) : (myUserInfo != null && myUserInfo.getFlatTypeValue() == 1 ? NumberUtils.kmPaceToInPaceWithFloat(movementEntity.getAvgPace()) : movementEntity.getAvgPace()));

                chartConfig.title = ResourceUtil.getString(itemView.getContext(), speedBased ? R.string.text_jisu : R.string.com_fast);
                // The fastest-value label. In speed mode it prefers fastSpeed when positive and
                // otherwise derives a speed from fastPace, with a km/h or mi/h suffix; in pace
                // mode it formats fastPace.
                String unit = (speedBased ? (myUserInfo != null && myUserInfo.getFlatTypeValue() == 1 ? (NumberUtils.keepOnePoint(movementData.getFastSpeed() > 0 ? NumberUtils.kmSpeedToInSpeedWithFloat(movementData.getFastSpeed()) : SportFormatter.paceToSpeed(NumberUtils.kmPaceToInPaceWithFloat(movementData.getFastPace()))) + "mi/h") : (NumberUtils.keepOnePoint(movementData.getFastSpeed() > 0 ? movementData.getFastSpeed() : SportFormatter.paceToSpeed(movementData.getFastPace()))) + "km/h") : SportFormatter.formatPace(myUserInfo != null && myUserInfo.getFlatTypeValue() == 1 ? NumberUtils.kmPaceToInPaceWithFloat(movementData.getFastPace()) : movementData.getFastPace()));
                chartConfig.unit = "" + unit;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                // The average is shown in the same form as the fastest value: a speed with a unit
                // suffix, or a formatted pace.
                chartConfig.hint = (speedBased ? (chartConfig.maxOffset + (myUserInfo != null && myUserInfo.getFlatTypeValue() == 1 ? "mi/h" : "km/h")) : SportFormatter.formatPace(chartConfig.maxOffset));
                if (speedBased) {
                    chartConfig.itemWidth = speedBigger;
                    chartConfig.minOffset = speedSmaller;
                    chartConfig.secondaryFormatter = showUnitAlways;
                    chartConfig.primaryFormatter = new SpeedUnitFormatter(false);
                } else {
                    // For pace the bounds are swapped, so itemWidth takes the smaller range value
                    // and minOffset the larger.
                    chartConfig.itemWidth = speedSmaller;
                    chartConfig.minOffset = speedBigger;
                    chartConfig.secondaryFormatter = pointStyle;
                }
                break;
            case 20://海拔
                FootMeterFormatter footMeterFormatter = new FootMeterFormatter();
                if (myUserInfo != null && myUserInfo.getFlatTypeValue() == 1) {
                    footMeterFormatter.setUseFoot(true);
                    // Shows the maximum above the reference in feet; if nothing counted it holds
                    // the integer-minimum seed value.
                    chartConfig.unit = "" + maxValue + "ft";
                    // The local mean is replaced by the server altitude average when that average
                    // is non-zero, or when no sample counted, which avoids dividing by zero. Only
                    // the feet branch converts the server value.
                    chartConfig.maxOffset = NumberUtils.getValueOne(vSum / vCount);
                    if (movementData.getAltitudeAvg() != 0 || vCount == 0) {
                        chartConfig.maxOffset = NumberUtils.getValueOne(NumberUtils.mToFt(movementData.getAltitudeAvg()));
                    }

                } else {
                    footMeterFormatter.setUseFoot(false);
                    chartConfig.unit = "" + maxValue + "m";
                    chartConfig.maxOffset = NumberUtils.getValueOne(vSum / vCount);
                    if (movementData.getAltitudeAvg() != 0 || vCount == 0) {
                        chartConfig.maxOffset = movementData.getAltitudeAvg();
                    }
                }
                chartConfig.secondaryFormatter = footMeterFormatter;
                chartConfig.itemWidth = speedBigger;
                // title and unit are overwritten below, so the final pair shows the fall label
                // with altitudeDown, and subtitle with hint shows the rise label with altitudeUp.
                chartConfig.title = ResourceUtil.getString(itemView.getContext(), R.string.text_altitude_max);
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.rise);
                chartConfig.hint = "" + movementData.getAltitudeUp();
                chartConfig.title = ResourceUtil.getString(itemView.getContext(), R.string.fall);
                chartConfig.unit = "" + movementData.getAltitudeDown();
                break;

            case 2://心率
                chartConfig.maxOffset = movementEntity.getAvgHeartRate();
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                chartConfig.hint = "" + movementEntity.getAvgHeartRate();
                chartConfig.title = ResourceUtil.getString(itemView.getContext(), R.string.com_max);
                chartConfig.unit = movementData.getMaxHeart() + "";
                break;

            case 9:  //计步
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                // Cadence sets only the average and the max label; it has no subtitle or hint.
                chartConfig.maxOffset = movementEntity.getAvgSteps();
                chartConfig.title = ResourceUtil.getString(itemView.getContext(), R.string.com_max);
                chartConfig.unit = "" + movementData.getMaxCadence();
                break;

            case 23://功率
                chartConfig.maxOffset = movementData.getAvgPower();
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.title = ResourceUtil.getString(itemView.getContext(), R.string.com_max);
                chartConfig.unit = "" + movementData.getMaxPower();
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                // The hint truncates the average, so 187.6 is shown as 187.
                chartConfig.hint = (int) (chartConfig.maxOffset) + "";
                break;
            case 28: //腾空比
                chartConfig.maxOffset = movementData.getSummary().getMeanFlightRatio();
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                chartConfig.hint = movementData.getSummary().getMeanFlightRatio() + "%";
                chartConfig.secondaryFormatter = new IntSuffixFormatter("%");
                // A start value of 1 is set only for flight ratio; balance uses 2.
                chartConfig.startValue = 1;
                break;

            case 29: //垂直振幅
                chartConfig.maxOffset = movementData.getSummary().getAvgVerticalOscillation();
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                chartConfig.hint = movementData.getSummary().getAvgVerticalOscillation() + "mm";
                chartConfig.secondaryFormatter = new IntSuffixFormatter("mm");
                break;
            case 30:
                EZLog.d("LeftBalanceRatio:"+movementData.getSummary().getLeftBalanceRatio()+",RightBalanceRatio:"+movementData.getSummary().getRightBalanceRatio());
                // The average is taken over the balance range list, not the plotted samples.
                chartConfig.maxOffset = getAverage(yRange);
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text22);
                // Ratios are stored in tenths. A value divisible by ten is divided directly; any
                // other is divided by 10.0 and passed through NumberUtils.getValueOne, so 503
                // becomes 50.3 first.
                float leftBalance=movementData.getSummary().getLeftBalanceRatio()%10==0?movementData.getSummary().getLeftBalanceRatio()/10:NumberUtils.getValueOne(movementData.getSummary().getLeftBalanceRatio()/10.0f);
                float rightBalance=movementData.getSummary().getRightBalanceRatio()%10==0?movementData.getSummary().getRightBalanceRatio()/10:NumberUtils.getValueOne(movementData.getSummary().getRightBalanceRatio()/10.0f);
                chartConfig.hint=leftBalance+"%";
                chartConfig.title=ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text23);
                chartConfig.unit=(rightBalance)+"%";
                chartConfig.startValue = 2;
                chartConfig.secondaryFormatter = new IntSuffixFormatter("%");
                break;
            case 36:
                chartConfig.maxOffset = movementData.getSummary().getAvgTemperature();
                chartConfig.itemWidth = speedBigger;
                chartConfig.minOffset = speedSmaller;
                chartConfig.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                // Average temperature is truncated to an integer and suffixed with °C.
                chartConfig.hint = (int) (chartConfig.maxOffset) + "°C";
                break;
        }

        // Returns a fresh config on every call; updateChartData stores it in chartData.
        return chartConfig;
    }

}
