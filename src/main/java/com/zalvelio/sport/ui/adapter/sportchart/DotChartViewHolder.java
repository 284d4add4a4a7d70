/*
 * Draws one per-metric dot chart for a workout. bindData calls showData, which uses chartType to
 * take a sample list and its range list from movementData, turns them into floats (converting
 * units for stride and balance) and picks colours. createDataSet then downsamples the samples to
 * at most 80 points and builds a ChartConfig with axis sections, range labels and per-metric
 * headline text, which is handed to multiChart. speedMode and plainStyle are set in showData and
 * read in createDataSet, so showData must run first. onInit starts the draw animation.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.DotChartView;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.ChartConfig;
import app.chart.format.InchCmFormatter;
import app.chart.format.IntSuffixFormatter;
import app.chart.format.MetricFormatter;
import app.chart.format.RulerItem;
import app.chart.format.SpeedUnitFormatter;
import app.chart.format.ValueFormatter;
import app.chart.format.ZeroDashFormatter;

public class DotChartViewHolder extends BaseChartViewHolder {

    /**
     * Starts as an empty config and is replaced each time showData reaches createDataSet. onInit
     * animates whatever it currently holds.
     */
    private ChartConfig dataSet = new ChartConfig();
    /**
     * True only for sport type SPORT_FIELD_07. It switches chart type 8 to speed data, speed
     * formatters and speed headline text.
     */
    private boolean speedMode = false;
    @BindView(R.id.multiChart)
    DotChartView multiChart;
    /**
     * Primary formatter for every chart type except 8; it is recreated on each showData.
     */
    private ZeroDashFormatter lineStyle;
    /**
     * Created in showData just before createDataSet runs. It is the primary formatter for type 8,
     * and the secondary formatter for type 8 when not in speed mode.
     */
    private MetricFormatter plainStyle;
    /**
     * Selects the metric in both switches; -1 makes showData return without doing anything.
     */
    private int chartType;
    private boolean showIntroduce;

    public DotChartViewHolder(View itemView, int chartType, boolean showIntroduce) {
        super(itemView);
        this.chartType = chartType;
        this.showIntroduce = showIntroduce;
    }

    /**
     * Upper bound on the number of points downsample hands to the chart.
     */
    private final int maxPoints = 80;

    /**
     * Keeps peaks while shrinking the list. It first takes the maximum of each block of groupSize
     * samples, then, if still over maxPoints, picks evenly spaced block maxima. For example, 250
     * samples give groupSize 3: 83 full blocks plus a one-element tail make 84 maxima. An interval
     * of 84/80 = 1.05 then picks indices (int)(k*1.05) for k = 0..79, ending at 82, giving 80
     * values.
     */
    private List<Float> downsample(List<Float> srcList) {
        System.out.println("DotChartViewHolder .........srcList.size():" + srcList.size());

        // 当源列表长度小于等于80时，直接返回原列表
        if (srcList.size() <= maxPoints) {
            return srcList;
        }

        // 按组提取最大值
        // 计算每组的大小
        int groupSize = (int) (srcList.size() * 1.0f / maxPoints);
        List<Float> maxList = new ArrayList<>();
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < srcList.size(); i++) {
            // A new group starts every groupSize elements, so the group count is about size /
            // groupSize.
            // 更新当前组的最大值
            if (srcList.get(i) > max) {
                max = srcList.get(i);
            }
            // The second test flushes a final, shorter block so trailing samples are not dropped.
            if ((i + 1) % groupSize == 0 || i == srcList.size() - 1) {
                // 每组结束时添加当前最大值
                maxList.add(max);
                // 重置最大值
                max = -Float.MAX_VALUE;
            }
        }

        if (maxList.size() <= maxPoints) {
            return maxList;
        }
        List<Float> resultList = new ArrayList<>();
        // 实际采样间隔
        float sampleInterval = maxList.size() * 1.0f / maxPoints;
        // 当前采样的索引
        float currentIndex = 0.0f;
        long resultTime = System.currentTimeMillis();
        // 采样直到达到目标长度
        while (currentIndex < maxPoints) {
            // 将当前采样索引转换为整数以获取实际的列表索引
            int index = (int) (currentIndex * sampleInterval);
            // 添加采样值到结果列表
            resultList.add(maxList.get(index));
            // 更新采样索引
            currentIndex += 1;
        }

        System.out.println("点状图 DotChartViewHolder .........resultList.size:" + resultList.size());
        System.out.println("ChartViewHolder use time:" + (System.currentTimeMillis() - resultTime));

        // 返回处理后的列表
        return resultList;
    }

    /**
     * Returns the mean of the list passed through NumberUtils.keepOnePoint. A zero sum, which
     * includes an empty list, returns 0 before dividing, so an empty list never divides 0 by 0.
     */
    private float averageValue(List<Float> srcList) {
        float sum = 0;
        for (int i = 0; i < srcList.size(); i++) {
            sum += srcList.get(i);
        }
        if (sum == 0) {
            return 0;
        }
        return NumberUtils.keepOnePoint(sum / srcList.size());
    }

    /**
     * Widens each Integer to a float in a new list; an empty input gives an empty list.
     */
    private List<Float> toFloatList(List<Integer> srcList) {
        List<Float> floatList = new ArrayList<>();
        for (int i = 0; i < srcList.size(); i++) {
            floatList.add(srcList.get(i) * 1f);
        }
        return floatList;
    }

    /**
     * maxOrMin true gives the largest value, false the smallest; an empty list returns 0.
     */
    private float extremum(List<Float> srcList, boolean maxOrMin) {
        if (srcList.isEmpty()) {
            return 0;
        }
        // Seeded with the opposite extreme so the first element always replaces it.
        float result = maxOrMin ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < srcList.size(); i++) {
            float value = srcList.get(i);
            if (maxOrMin) {
                result = Math.max(result, value);
            } else {
                result = Math.min(result, value);
            }
        }
        return result;
    }

    private void showData() {
        // With type -1 no data set is built, and the chart keeps whatever it already had.
        if (chartType == -1) {
            return;
        }

        List<Float> dataList = new ArrayList<>();
        List<Float> rangeList = new ArrayList<>();

        // May be null; only the speed branch of type 8 reads it, and only after a null check.
        List<Float> speedList = movementData.getSpeedListList();
        lineStyle = new ZeroDashFormatter();

        // These are the colours for any chartType not handled below, which also leaves both lists
        // empty.
        int primaryColor = getContext().getResources().getColor(R.color.red_hr);
        int secondaryColor = getContext().getResources().getColor(R.color.red_hr);

        speedMode = movementEntity.getSportType() == SportConstants.SPORT_FIELD_07;

        switch (chartType) {
            case 2://心率
            {
                // Heart rate and the other plain metrics copy the sample and range lists unchanged
                // apart from widening to float.
                dataList.addAll(toFloatList(movementData.getHrListList()));
                rangeList.addAll(toFloatList(movementData.getHrRangeList()));
                primaryColor = getContext().getResources().getColor(R.color.red_hr);
                secondaryColor = getContext().getResources().getColor(R.color.red_hr);
            }
            break;
            case 8://配速/速度
            {
                // Speed samples are used only in speed mode with a non-empty speed list; otherwise
                // the pace list is charted, even for SPORT_FIELD_07.
                if (speedMode && speedList != null && speedList.size() > 0) {
                    rangeList.addAll(toFloatList(movementData.getSpeedRangeList()));
                    dataList.clear();
                    dataList.addAll(speedList);
                } else {
                    List<Float> paceList = new ArrayList<>();
                    for (int i = 0; i < movementData.getPaceListList().size(); i++) {
                        int value = movementData.getPaceListList().get(i);
                        paceList.add(value * 1f);
                    }
                    dataList.addAll(paceList);
                    // For SPORT_FIELD_08, pace samples are paired with the speed range when that
                    // range is non-empty; otherwise the pace range is used.
                    if (movementEntity.getSportType() == (SportConstants.SPORT_FIELD_08) && movementData.getSpeedRangeList() != null && movementData.getSpeedRangeList().size() > 0) {
                        rangeList.addAll(toFloatList(movementData.getSpeedRangeList()));
                    } else {
                        for (int i = 0; i < movementData.getPaceRangeList().size(); i++) {
                            int value = movementData.getPaceRangeList().get(i);
                            rangeList.add(value * 1f);
                        }
                    }
                }
                primaryColor = getContext().getResources().getColor(R.color.radar_color1);
                secondaryColor = getContext().getResources().getColor(R.color.radar_color1);
            }
            break;
            case 9://步频
            {
                dataList.addAll(toFloatList(movementData.getCadenceListList()));
                rangeList.addAll(toFloatList(movementData.getCadenceRangeList()));
                if (movementEntity.getSportType() != SportConstants.SPORT_FIELD_26) {
                    primaryColor = getContext().getResources().getColor(R.color.step_frequency);
                    secondaryColor = getContext().getResources().getColor(R.color.step_frequency_80);
                } else {
                    primaryColor = getContext().getResources().getColor(R.color.radar_color1);
                    secondaryColor = getContext().getResources().getColor(R.color.radar_color1);
                }
            }
            break;
            case 22://步幅
            {
                // Flat type 1 switches stride to inches, converting each centimetre sample and
                // range value with cmToInWithFloat. createDataSet repeats this check for the
                // average.
                boolean isChinaInch = UserCacheManager.getInstance().getUserInfo().getFlatTypeValue() == 1;//本地单位是英寸
                if (isChinaInch) {
                    for (int i = 0; i < movementData.getStepSizeListList().size(); i++) {
                        dataList.add(NumberUtils.cmToInWithFloat(movementData.getStepSizeListList().get(i)));
                    }
                    for (int i = 0; i < movementData.getStepSizeRangeList().size(); i++) {
                        rangeList.add(NumberUtils.cmToInWithFloat(movementData.getStepSizeRangeList().get(i)));
                    }
                } else {
                    dataList.addAll(toFloatList(movementData.getStepSizeListList()));
                    rangeList.addAll(toFloatList(movementData.getStepSizeRangeList()));
                }
                // SPORT_FIELD_26 uses radar_color1 instead of the stride colours, as the cadence
                // case also does.
                if (movementEntity.getSportType() != SportConstants.SPORT_FIELD_26) {
                    primaryColor = getContext().getResources().getColor(R.color.step_size);
                    secondaryColor = getContext().getResources().getColor(R.color.step_size_80);
                } else {
                    primaryColor = getContext().getResources().getColor(R.color.radar_color1);
                    secondaryColor = getContext().getResources().getColor(R.color.radar_color1);
                }
            }
            break;
            case 20://海拔
            {
                dataList.addAll(toFloatList(movementData.getAltitudeListList()));
                rangeList.addAll(toFloatList(movementData.getAltitudeRangeList()));
                primaryColor = getContext().getResources().getColor(R.color.yellow_alti);
                secondaryColor = getContext().getResources().getColor(R.color.yellow_alti);
            }
            break;
            case 23://功率
            {
                dataList.addAll(toFloatList(movementData.getPowerListList()));
                rangeList.addAll(toFloatList(movementData.getPowerRangeList()));
                primaryColor = getContext().getResources().getColor(R.color.green_sport);
                secondaryColor = getContext().getResources().getColor(R.color.green_sport);
            }
            break;
            case 27://触地时间
            {
                dataList.addAll(toFloatList(movementData.getStanceListList()));
                rangeList.addAll(toFloatList(movementData.getStanceRangeList()));
                primaryColor = getContext().getResources().getColor(R.color.green_23c17f);
                secondaryColor = getContext().getResources().getColor(R.color.green_23c17f_80);
            }
            break;
            case 28:// 触腾比
            {
                dataList.addAll(toFloatList(movementData.getStaFlightRatioListList()));
                rangeList.addAll(toFloatList(movementData.getStaFlightRatioRangeList()));
                primaryColor = getContext().getResources().getColor(R.color.blue_38a3e5);
                secondaryColor = getContext().getResources().getColor(R.color.blue_38a3e5_80);
            }
            break;
            case 29://垂直振幅
            {
                dataList.addAll(toFloatList(movementData.getVerticalOscillationListList()));
                rangeList.addAll(toFloatList(movementData.getVerticalOscillationRangeList()));
                primaryColor = getContext().getResources().getColor(R.color.red_e53838);
                secondaryColor = getContext().getResources().getColor(R.color.red_e53838_80);
            }
            break;
            case 30://左右平衡
            {
                // Balance values are stored scaled by 10, so 505 becomes 50.5 before
                // NumberUtils.getValueOneT.
                for (int i = 0; i < movementData.getStaBalanceRangeList().size(); i++) {
                    int value = movementData.getStaBalanceRangeList().get(i);
                    rangeList.add(NumberUtils.getValueOneT(value / 10f));
                }
                for (int i = 0; i < movementData.getStaBalanceListList().size(); i++) {
                    int value = movementData.getStaBalanceListList().get(i);
                    dataList.add(NumberUtils.getValueOneT(value / 10f));
                }
                primaryColor = getContext().getResources().getColor(R.color.green_38e5d4);
                secondaryColor = getContext().getResources().getColor(R.color.green_38e5d4_80);
            }
            break;
        }


        multiChart.setCurveRenderInterval(movementData.getCurveRenderInterval());
        // plainStyle must exist before createDataSet is called, because that method reads the
        // field for chart type 8.
        plainStyle = new MetricFormatter();
        // A curveWeight of 0 makes zero samples count as gaps in createDataSet. Only type 8 gets
        // plainStyle as its primary formatter and true for showAvgRule.
        dataSet = createDataSet(dataList, primaryColor, secondaryColor, true, true, 0, chartType == 8, false, rangeList, chartType == 8 ? plainStyle : lineStyle);

        EZLog.d("ChartView showData ");
        multiChart.setDataSet(dataSet);
    }

    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    protected void onInit() {
        if (dataSet != null) {
            // Replays the chart's draw animation with the current data set.
            multiChart.startDrawAnimation();
        }
    }

    @Override
    public void bindData(int position) {
        showData();
        // ivIntroduce comes from the base holder; its visibility is fixed by the flag given to the
        // constructor.
        ivIntroduce.setVisibility(showIntroduce ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) multiChart.getLayoutParams();
        lp.width = DeviceUtils.getScreenWidth(getContext());
        // The chart spans the full screen width and is half as tall, so 1080 px wide gives 540 px.
        lp.height = (int) (lp.width / 2f);
        multiChart.setLayoutParams(lp);
    }

    /**
     * Builds the ChartConfig from downsampled values. Every point becomes a RulerItem, but only
     * values above curveWeight feed the total, count, min and max. Two section indices come from
     * the rounded workout duration and three section values from the range list. The chartType
     * switch then fills the headline (title, unit, subtitle, hint), the range ends and the
     * formatters.
     */
    public ChartConfig createDataSet(List<Float> values, int color, int itemColor, boolean curve,
                                     boolean showOutline, int curveWeight, boolean showAvgRule, boolean isEditor,
                                     List<Float> rangeList, ValueFormatter style) {
        UserCacheManager.getInstance().getUserInfo();

        SpeedUnitFormatter speedUnitFormatter = new SpeedUnitFormatter(true);

        float totalValue = 0;
        float rangeTotal = 0;
        // If no value exceeds curveWeight, these keep their seeds and rangeTotal stays 0.
        float maxValue = -Integer.MAX_VALUE;
        float minValue = Integer.MAX_VALUE;

        ChartConfig dataSet = new ChartConfig();
        dataSet.primaryFormatter = style;

        List<RulerItem> listRulerItems = new ArrayList<>();
        List<Integer> sectionIndices = new ArrayList<>();

        List<Float> values_sub = downsample(values);

        for (int i = 0; i < values_sub.size(); i++) {
            Float v = values_sub.get(i);
            // Values at or below curveWeight still get a point, which keeps x positions aligned,
            // but they are left out of the statistics.
            if (v <= curveWeight) {
                listRulerItems.add(new RulerItem(v, curveWeight, i));
            } else {
                totalValue += v;
                rangeTotal += 1;
                maxValue = Math.max(v, maxValue);
                minValue = Math.min(v, minValue);
                listRulerItems.add(new RulerItem(v, curveWeight, i));
            }
        }

        //确定时间线
        int sportDuration = movementEntity.getDuration();
        // Under 600 s, a duration not divisible by 60 is cut down to a multiple of 120, with 120
        // as the floor. For example, 450 gives 450 - 90 = 360, and 100 gives 0 and then 120, while
        // 300 stays 300.
        if (sportDuration < 600) {
            sportDuration = sportDuration % 60 != 0 ? sportDuration - sportDuration % 120 : sportDuration;
            sportDuration = Math.max(120, sportDuration);
        } else {
            // From 600 s up, the duration rounds down to a multiple of 600; for example, 1500
            // gives 1200 with a half mark of 600.
            sportDuration = sportDuration % 600 != 0 ? sportDuration - sportDuration % 600 : sportDuration;
        }
        int sectionIndex = sportDuration / 2;
        // The list holds the rounded duration first, then its half.
        sectionIndices.add(sportDuration);
        sectionIndices.add(sectionIndex);

        dataSet.items = listRulerItems;
        dataSet.color = color;
        dataSet.itemColor = itemColor;
        dataSet.isEditor = isEditor;
        // The axis end uses the raw duration, not the rounded one.
        dataSet.endValue = movementEntity.getDuration();
        List<Float> rangeItem = new ArrayList<>();
        // An empty range list yields 0 for both ends.
        float maxValueInRange = extremum(rangeList, true);
        float minValueInRange = extremum(rangeList, false);

        EZLog.d("lyq dot max:" + maxValue + ",min:" + minValue + ",maxInRange:" + maxValueInRange + ",minInRange:" + minValueInRange);
        // Section values are the top, midpoint and bottom of the range; for example, 80..180 gives
        // 180, 130, 80.
        rangeItem.add(maxValueInRange);
        rangeItem.add((maxValueInRange + minValueInRange) / 2f);
        rangeItem.add(minValueInRange);
        dataSet.sectionValues = rangeItem;
        dataSet.sectionIndices = sectionIndices;
        dataSet.showLabels = true;

        switch (chartType) {
            case 2://心率
                // For most types maxOffset holds the average, itemWidth the range top and
                // minOffset the range bottom.
                dataSet.maxOffset = movementEntity.getAvgHeartRate();
                dataSet.itemWidth = maxValueInRange;
                dataSet.title = ResourceUtil.getString(itemView.getContext(), R.string.com_max);
                dataSet.unit = movementData.getMaxHeart() + "";
                dataSet.minOffset = minValueInRange;
                break;
            case 20://海拔
                // When the stored average is 0 and some samples were positive, the mean of the
                // positive downsampled values is used. For example, 100, 0, 200 gives 300/2 = 150.
                dataSet.maxOffset = movementData.getAltitudeAvg() == 0 && rangeTotal != 0 ? totalValue / rangeTotal : movementData.getAltitudeAvg();
                dataSet.itemWidth = maxValueInRange;
                dataSet.title = ResourceUtil.getString(itemView.getContext(), R.string.text_altitude_max);
                dataSet.unit = "" + (int) maxValue;
                dataSet.minOffset = minValueInRange;
                break;
            case 8://配速/速度
                // In speed mode, a null or zero average speed falls back to the average pace.
                dataSet.maxOffset = speedMode && movementEntity.getAvgSpeed() != null && movementEntity.getAvgSpeed() != 0 ? movementEntity.getAvgSpeed() : movementEntity.getAvgPace();
                dataSet.title = speedMode ? ResourceUtil.getString(itemView.getContext(), R.string.text_jisu) : ResourceUtil.getString(itemView.getContext(), R.string.com_fast);
                // Speed text uses the fastest speed plus km/h, or the fastest pace converted to
                // speed when the fastest speed is not positive. Pace mode formats the fastest pace
                // instead.
                dataSet.unit = "" + (speedMode ? NumberUtils.formatKeepOneNumber(movementData.getFastSpeed() > 0 ? movementData.getFastSpeed() : SportFormatter.paceToSpeed(movementData.getFastPace())) + "km/h" : SportFormatter.formatPace(movementData.getFastPace()));
                if (speedMode) {
                    dataSet.itemWidth = maxValueInRange;
                    dataSet.minOffset = minValueInRange;
                    dataSet.secondaryFormatter = speedUnitFormatter;
                    dataSet.primaryFormatter = new SpeedUnitFormatter(false);
                } else {
                    // For pace the ends are swapped: itemWidth gets the smallest range value and
                    // minOffset the largest.
                    dataSet.itemWidth = minValueInRange;
                    dataSet.minOffset = maxValueInRange;
                    dataSet.secondaryFormatter = plainStyle;
                }

                break;
            case 9://步频
                dataSet.maxOffset = movementEntity.getAvgSteps();
                dataSet.itemWidth = maxValueInRange;
                dataSet.minOffset = minValueInRange;
                dataSet.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                dataSet.hint = "" + (int) dataSet.maxOffset;
                dataSet.title = ResourceUtil.getString(itemView.getContext(), R.string.com_max);
                dataSet.unit = movementData.getMaxCadence() + "";
                break;
            case 22://步幅
                dataSet.itemWidth = maxValueInRange;
                dataSet.minOffset = minValueInRange;
                boolean isChinaInch = UserCacheManager.getInstance().getUserInfo().getFlatTypeValue() == 1;//本地单位是英寸

                if (isChinaInch) {
                    // In inches, the average stride is converted and passed through formatKeepInt.
                    // The hint below then truncates maxOffset to an int.
                    dataSet.maxOffset = NumberUtils.formatKeepInt(NumberUtils.cmToInWithFloat(movementEntity.getStepSize()));
                    InchCmFormatter inchStyle = new InchCmFormatter();
                    inchStyle.setUseInch(isChinaInch);
                    dataSet.secondaryFormatter = inchStyle;
                } else {
                    dataSet.maxOffset = movementEntity.getStepSize();
                    InchCmFormatter cmStyle = new InchCmFormatter();
                    cmStyle.setUseInch(isChinaInch);
                    dataSet.secondaryFormatter = cmStyle;
                }
                dataSet.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                dataSet.hint = "" + (int) dataSet.maxOffset;
                break;
            case 29://垂直振幅
                dataSet.itemWidth = maxValueInRange;
                dataSet.minOffset = minValueInRange;
                dataSet.maxOffset = movementData.getSummary().getAvgVerticalOscillation();
                dataSet.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                dataSet.hint = movementData.getSummary().getAvgVerticalOscillation() + "mm";
                dataSet.secondaryFormatter = new IntSuffixFormatter("mm");
                break;
            case 27://触地时间
                dataSet.itemWidth = maxValueInRange;
                dataSet.minOffset = minValueInRange;
                dataSet.maxOffset = movementData.getSummary().getMeanStance();
                dataSet.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                dataSet.hint = movementData.getSummary().getMeanStance() + "ms";
                dataSet.secondaryFormatter = new IntSuffixFormatter("ms");
                break;
            case 28://触腾比
                dataSet.itemWidth = maxValueInRange;
                dataSet.minOffset = minValueInRange;
                dataSet.maxOffset = movementData.getSummary().getMeanFlightRatio();
                dataSet.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text280);
                dataSet.hint = movementData.getSummary().getMeanFlightRatio() + "%";
                dataSet.secondaryFormatter = new IntSuffixFormatter("%");
                dataSet.startValue = 1;
                break;
            case 30://平衡
                EZLog.d("LeftBalanceRatio:" + movementData.getSummary().getLeftBalanceRatio() + ",RightBalanceRatio:" + movementData.getSummary().getRightBalanceRatio());
                // The balance average is the mean of the range list, not a summary field.
                dataSet.maxOffset = averageValue(rangeList);
                dataSet.itemWidth = maxValueInRange;
                dataSet.minOffset = minValueInRange;
                dataSet.subtitle = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text22);
                // A ratio divisible by 10 is divided by 10 directly, so 500 gives 50. Otherwise it
                // is divided as a float and passed through getValueOneT, so 505 gives 50.5. The
                // left value becomes the hint and the right value the unit.
                float left = movementData.getSummary().getLeftBalanceRatio() % 10 == 0 ? movementData.getSummary().getLeftBalanceRatio() / 10 : NumberUtils.getValueOneT(movementData.getSummary().getLeftBalanceRatio() / 10f);
                float right = movementData.getSummary().getRightBalanceRatio() % 10 == 0 ? movementData.getSummary().getRightBalanceRatio() / 10 : NumberUtils.getValueOneT(movementData.getSummary().getRightBalanceRatio() / 10f);
                dataSet.hint = left + "%";
                dataSet.secondaryFormatter = new IntSuffixFormatter("%");
                dataSet.title = ResourceUtil.getString(itemView.getContext(), R.string.com_gen_text23);
                dataSet.unit = right + "%";
                dataSet.startValue = 2;
                break;
        }

        return dataSet;
    }
}
