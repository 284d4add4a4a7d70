/*
 * Draws a per-lap bar chart in a BarChartView for stroke count, SWOLF or water temperature, chosen
 * by the type passed in at construction (24, 25 or 26). bindData calls loadChart, which gathers
 * each lap's value and duration, a color and reference-line values. buildDataSet then turns these
 * into RulerItems whose widths are the lap's share of the workout's total duration, and adds grid
 * lines, reference lines and a title. movementData and movementEntity must already be set by the
 * base class's bind, which calls bindData. onInit starts the chart animation, at most once per
 * holder through initOnce.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.BarChartView;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.ChartConfig;
import app.chart.format.MetricFormatter;
import app.chart.format.RulerItem;
import app.chart.format.SpeedUnitFormatter;
import app.chart.format.ValueFormatter;
import app.chart.format.ZeroDashFormatter;

//柱状图
public class BarChartViewHolder extends BaseChartViewHolder {

    @BindView(R.id.multiChart)
    BarChartView multiChart;

    /**
     * Starts non-null, so onInit can start the animation even before any chart data has been
     * loaded.
     */
    private ChartConfig dataSet = new ChartConfig();

    private ZeroDashFormatter chartStyle;
    private MetricFormatter styleOther;

    /**
     * Cap on how many values go to the chart; longer lists are thinned by downsample.
     */
    private final int maxPoints = 500;

    private int type;
    private boolean showIntroduce;

    public BarChartViewHolder(View itemView, int type, boolean showIntroduce) {
        super(itemView);
        this.type = type;
        this.showIntroduce = showIntroduce;
    }


    /**
     * With more than 500 values, keeps 500 by stepping the index by size/500 and truncating it.
     * For example, 1200 values give an interval of 2.4 and indices 0, 2, 4, 7, 9 and so on.
     * Shorter lists are returned as the same object, not a copy.
     */
    private List<Float> downsample(List<Float> srcList) {

        System.out.println("ChartViewHolder .........srcList.size():" + srcList.size());

        List<Float> resultList = new ArrayList<>();

        if (srcList.size() > maxPoints) {

            float interval = (srcList.size() * 1.0f) / maxPoints;
            float idx = 0;

            long start = System.currentTimeMillis();

            for (float j = 0; j < 500; j++) {
                idx = j * interval;
                resultList.add(srcList.get((int) idx));
            }


            System.out.println("ChartViewHolder .........resultList.size():" + resultList.size());
            System.out.println("ChartViewHolder use time:" + (System.currentTimeMillis() - start));
            return resultList;
        }


        return srcList;
    }

    private List<Float> toFloatList(List<Integer> integerList) {
        List<Float> resultList = new ArrayList<>();

        for (int i = 0; i < integerList.size(); i++) {
            resultList.add(Float.valueOf(integerList.get(i)));
        }
        return resultList;
    }

    /**
     * Linear scan for the largest or smallest value. On an empty list the starting value is
     * returned unchanged.
     */
    private float findExtreme(List<Float> list, boolean isMax) {
        float width = isMax ? Float.MIN_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < list.size(); i++) {
            float itemValue = list.get(i);

            if (isMax) {
                width = Math.max(width, itemValue);
            } else {
                width = Math.min(width, itemValue);
            }
        }

        return width;
    }

    private void loadChart() {

        // A type of -1 leaves the chart and its previous data untouched.
        if (type == -1) {
            return;
        }

        List<Integer> durationList = new ArrayList<>();
        List<Float> valueList = new ArrayList<>();
        List<Float> offsetLine = new ArrayList<>();
        List<Movement.MovementLap> itemList = movementData.getAutoLapListList();
        chartStyle = new ZeroDashFormatter();

        // This red is kept when the workout's sport type does not match the case below.
        int lineColor = getContext().getResources().getColor(R.color.red_hr);
        int fillColor = getContext().getResources().getColor(R.color.red_hr);
        switch (type) {
            case 24:

                if (itemList != null && itemList.size() > 0) {
                    // The stroke range values become reference lines even when no lap passes the
                    // sport-type check.
                    offsetLine.addAll(toFloatList(movementData.getStrokeRangeList()));

                    valueList.clear();

                    for (int i = 0; i < itemList.size(); i++) {
                        Movement.MovementLap item = itemList.get(i);

                        // The check reads the workout's sport type, not the lap's, so either every
                        // lap is plotted or none is.
                        if (movementEntity.getSportType() == 5
                                || movementEntity.getSportType() == 4
                                || movementEntity.getSportType() == 17
                                || movementEntity.getSportType() == 36
                                || movementEntity.getSportType() == 35) {
                            lineColor = getContext().getResources().getColor(R.color.orange_FA6400);
                            fillColor = getContext().getResources().getColor(R.color.orange_FA6400);
                            EZLog.d("jdo bar StrokeNumber：" + item.getStrokeNumber());
                            valueList.add(Float.valueOf(item.getStrokeNumber()));
                            durationList.add(item.getDuration());
                        }
                    }
                }

                break;

            case 25:

                if (itemList != null && itemList.size() > 0) {
                    offsetLine.addAll(toFloatList(movementData.getSwolfRangeList()));

                    valueList.clear();

                    for (int i = 0; i < itemList.size(); i++) {
                        Movement.MovementLap item = itemList.get(i);

                        // SWOLF is plotted for fewer sport types than stroke count.
                        if (movementEntity.getSportType() == 5
                                || movementEntity.getSportType() == 4
                                || movementEntity.getSportType() == 17) {
                            lineColor = getContext().getResources().getColor(R.color.red_F31C99);
                            fillColor = getContext().getResources().getColor(R.color.red_F31C99);
                            EZLog.d("jdo bar Swolf：" + item.getSwolf());
                            valueList.add(Float.valueOf(item.getSwolf()));
                            durationList.add(item.getDuration());
                        }
                    }
                }

                break;

            case 26:

                if (itemList != null && itemList.size() > 0) {
                    multiChart.enableFloatLabels();
                    valueList.clear();
                    float maxValue = 0;
                    // Max starts at 0 and min at 100, so the reference lines cover the observed
                    // temperatures bounded by those starting values. For example, laps at 24, 26
                    // and 25 give lines at 26, 25 and 24. If no lap is plotted, the lines are 0,
                    // 50 and 100.
                    float minValue = 100f;
                    for (int i = 0; i < itemList.size(); i++) {
                        Movement.MovementLap item = itemList.get(i);

                        if (movementEntity.getSportType() == 5
                                || movementEntity.getSportType() == 4
                                || movementEntity.getSportType() == 17
                        ) {
                            lineColor = getContext().getResources().getColor(R.color.blue_5D9BFF);
                            fillColor = getContext().getResources().getColor(R.color.blue_5D9BFF);
                            EZLog.d("jdo bar Temperature：" + item.getTemperature()
                                    + " duration:" + item.getDuration()
                                    + " getActualDuration:" + item.getActualDuration()
                                    + " totleDuration:" + movementEntity.getDuration());
                            float temperature = Float.valueOf(item.getTemperature());
                            valueList.add(temperature);
                            durationList.add(item.getDuration());

                            maxValue = temperature > maxValue ? temperature : maxValue;
                            minValue = temperature < minValue ? temperature : minValue;

                        }
                    }

                    offsetLine.add(maxValue);
                    offsetLine.add((maxValue + minValue) / 2);
                    offsetLine.add(minValue);
                }

                break;
        }


        // Passes the movement's render interval to the chart before the data set is attached.
        multiChart.setCurveRenderInterval(movementData.getCurveRenderInterval());

        styleOther = new MetricFormatter();

        // Points and fill are turned on and the threshold is 0. Only type 8 switches to the metric
        // formatter and map mode; types 24 to 26 use the zero-dash formatter.
        this.dataSet = buildDataSet(
                durationList,
                valueList,
                lineColor,
                fillColor,
                true,
                true,
                0,
                type == 8,
                false,
                offsetLine,
                type == 8 ? styleOther : chartStyle);
        EZLog.d("ChartView showData ");
        multiChart.setDataSet(this.dataSet);
    }


    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    protected void onInit() {
        // The guard always passes: the field starts non-null and buildDataSet never returns null.
        if (this.dataSet != null)
            multiChart.startAnimation();
    }

    @Override
    public void bindData(final int position) {

        loadChart();

        // Overrides the GONE that applyIntroStyle set just before, following the constructor flag.
        ivIntroduce.setVisibility(showIntroduce ? View.VISIBLE : View.GONE);

        // Sizes the chart to the full screen width and half that as height; for example, 1080 wide
        // gives 540 tall. The cast needs the chart's parent to be a LinearLayout.
        LinearLayout.LayoutParams rec = (LinearLayout.LayoutParams) multiChart.getLayoutParams();
        int width = DeviceUtils.getScreenWidth(getContext());
        rec.width = width;
        rec.height = (int) (width / 2.0f);
        multiChart.setLayoutParams(rec);
    }

    /**
     * Builds the chart configuration. Values pass through downsample, and each value i is paired
     * with durationList entry i to make a RulerItem whose width share is that lap's duration over
     * the workout's duration. Grid lines come from the total duration, reference lines from
     * offsetLineList, and the per-type title text.
     */
    public ChartConfig buildDataSet(
            List<Integer> durationList,
            List<Float> valueList,
            int lineColor,
            int fillColor,
            boolean showPoint,
            boolean showFill,
            int adjuster,
            boolean mapMode,
            boolean colorMe,
            List<Float> offsetLineList,
            ValueFormatter valueFormatter) {
        new SpeedUnitFormatter(true);
        ChartConfig data = new ChartConfig();
        data.primaryFormatter = valueFormatter;
        List<RulerItem> items = new ArrayList<>();
        List<Integer> horizontalLines = new ArrayList<>();
        List<Float> curveValues = downsample(valueList);
        float maxValue = Integer.MIN_VALUE;
        float minValue = Integer.MAX_VALUE;

        for (int i = 0; i < curveValues.size(); i++) {
            float curve = curveValues.get(i);
            // Values at or below the threshold still get a bar, but they are left out of the
            // min/max tracking.
            if (curve <= adjuster) {
                // For example, a 90 s lap in an 1800 s workout gives 0.05. A total duration of
                // zero makes this float division Infinity or NaN rather than throwing.
                float bili = (durationList.get(i) * 1.0f) / (movementEntity.getDuration());
                EZLog.d("jdo chart bar bili 2:" + bili);
                items.add(new RulerItem(curve, adjuster, i, bili));
                continue;
            }

            maxValue = Math.max(curve, maxValue);
            minValue = Math.min(curve, minValue);

            float bili = (durationList.get(i) * 1.0f) / (movementEntity.getDuration());
            EZLog.d("jdo chart bar bili 1:" + bili);
            items.add(new RulerItem(curve, adjuster, i, bili));
        }

        int yLineStep = 0;
        int duration = movementEntity.getDuration();

        // 为整个运动的纵坐标做一个合适的设置 120、180、240、600...
        if (duration < 10 * 60) {
            int adaptivePace = duration % 60 != 0 ? duration % 120 : 0;
            yLineStep = Math.max(120, duration - adaptivePace);
        } else {
            int diff = duration % (10 * 60);
            yLineStep = diff != 0 ? duration - diff : duration;
        }

        // Grid lines go at the step and at half of it; for example, 360 and 180.
        int middle = yLineStep / 2;
        horizontalLines.add(yLineStep);
        horizontalLines.add(middle);

        data.items = items;
        // The step and count fields carry the line and fill colors.
        data.step = lineColor;
        data.count = fillColor;
        data.showGrid = colorMe;
        data.endValue = movementEntity.getDuration();
        List<Float> offsetLines = new ArrayList<>();
        // Reference lines are rebuilt as max, midpoint and min of the given values; for example,
        // [10, 30, 20] gives 30, 20 and 10. An empty list gives no lines, but the unchanged
        // starting values still reach minOffset and itemWidth below.
        float maxOffset = findExtreme(offsetLineList, true);
        float minOffset = findExtreme(offsetLineList, false);
        if (!offsetLineList.isEmpty()) {
            offsetLines.add(maxOffset);
            offsetLines.add((maxOffset + minOffset) / 2);
            offsetLines.add(minOffset);
        }
        data.sectionValues = offsetLines;
        data.sectionIndices = horizontalLines;
        data.showLabels = true;

        // Types 24 and 25 put the average in maxOffset and the maximum as the unit text under a
        // max title. Type 26 clears the title and unit and sets maxOffset to -1. Any other type
        // keeps the defaults of a new ChartConfig.
        switch (type) {
            case 24:
                data.minOffset = minOffset;
                data.maxOffset = movementData.getAvgStroke();
                data.itemWidth = maxOffset;
                data.title = ResourceUtil.getString(itemView.getContext(),
                        R.string.com_max);
                data.unit = movementData.getMaxStroke() + "";
                break;
            case 25:
                data.minOffset = minOffset;
                data.maxOffset = movementData.getAvgSwolf();
                data.itemWidth = maxOffset;
                data.title = ResourceUtil.getString(itemView.getContext(),
                        R.string.com_swim_max);
                data.unit = movementData.getMaxSwolf() + "";
                break;
            case 26:
                data.minOffset = minOffset;
                data.maxOffset = -1;
                data.itemWidth = maxOffset;
                data.title = "";
                data.unit = "";
                break;
        }

        return data;
    }
}
