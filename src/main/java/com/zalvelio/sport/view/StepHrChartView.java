/*
 * Draws a step bar chart when stepMode is true, and otherwise a heart-rate style chart: a polyline
 * with dots, or filled rectangles when a data set carries rangeEntries. Data comes from one or
 * more StepHrDataSet objects and is drawn with Y-axis labels, X-axis labels, optional dots under
 * the X axis, value labels and an optional dashed reference line. The data setters hide the series
 * until startProgressAnimation runs; its animator drives animProgress from 0 to 1 through
 * setObjectAnimatorProgress, and each step triggers onDraw. onDraw calls drawChartContent, which
 * lays out the plot and draws the data sets from last to first through drawDataSet, which scales
 * and computes points and then draws axes and series. Because index 0 is drawn last, its xStep,
 * xOffset and pointCount remain in the shared fields. The touch handler maps touch x to a slot
 * index with those fields, stores touchIndexValue, redraws and notifies the listener.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.chart.format.ChartEntry;
import app.chart.format.DashZeroFormatter;
import app.chart.format.StepHrDataSet;
import app.chart.format.ValueFormatter;

/**
 * 步数的图表
 */

public class StepHrChartView extends View {
    //每个x位置的最大值,用于在x轴下方画点
    private List<Float> maxValues = new ArrayList<>();
    /**
     * Gets onTouchChart for every handled touch message, and also onClickChart when the gesture
     * ends within 500 ms of ACTION_DOWN.
     */
    private OnTouchChartListener touchListener;
    /**
     * Bound to the main looper in initViews; it turns queued MotionEvent copies into a selected
     * slot index.
     */
    private Handler touchHandler;
    private Paint pointCirclePaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint valueTextPaint;
    private Paint linePaint;
    //Y坐标的单位值,图表下方显示的x单位
    private String yAxisUnit = "", xAxisUnit = "";
    private List<String> yLabels = new ArrayList<>();
    //间隔为2部分
    private final int yLabelCount = 3;
    private int labelTextSize;
    private int titleTextSize;
    /**
     * Starts as a resource size but is recomputed on every draw in drawChartContent, from the
     * widest axis label or from rightPadding when the Y axis is hidden.
     */
    private int leftPadding;
    private int rightPadding;
    private int bottomPadding;
    private int topPadding;
    private int textPadding;
    private int pointRadius;
    private int maxPointRadius;
    private int lineWidth;
    private int textColor;
    private int highlightTextColor;
    private int axisLineColor;
    private int lineColor;
    private int fillColor;
    private int highlightPointColor;
    private int chartBgColor;
    private int pointBgColor;
    private int mainBgColor;
    /**
     * Horizontal slot width per entry in pixels. computePoints overwrites it for each data set,
     * and the touch handler divides by it.
     */
    private float xStep;
    /**
     * Pixels per value unit (plot height / value range), set in computePoints and read by
     * drawYReferenceLine.
     */
    private float yScale;
    /**
     * Left offset that centres the slots inside the plot width, plus the data set's own xOffset.
     * The touch handler subtracts it before dividing by xStep.
     */
    private float xOffset;
    /**
     * Number of points in the most recently computed data set; the touch handler ignores indexes
     * outside 0..pointCount-1.
     */
    private int pointCount;
    private int minLabelWidth;
    private Path linePath = new Path();
    private Path gridPath = new Path();
    /**
     * List i holds the screen points of data set i. A data set with rangeEntries also writes the
     * right-hand ends of its rectangles into list i+1.
     */
    private List<List<PointF>> pointGroups = new ArrayList<>();
    private List<ChartLabel> labels = new ArrayList<>();// 峰值数值
    private List<StepHrDataSet> dataSets = new ArrayList<>();
    private List<StepHrDataSet> previousDataSets = new ArrayList<>();
    /**
     * When true, step bars all take the highlight colour (or the fixed colour of highlightBlue
     * sets), whatever the selection.
     */
    private boolean allChartHighLight = false;
    /**
     * Animation progress from 0 to 1. computePoints multiplies each point's height above the
     * baseline by it, so at 0 every point sits on the baseline.
     */
    private float animProgress;
    /**
     * While true, drawChartContent skips value labels, so they only appear on frames drawn once
     * the animator has reported its end.
     */
    private boolean animating, initDrawEnabled = true;
    private int gridLineWidth;
    //参考线，红色
    private int redLineColor;
    private Paint redDashPaint;
    private Paint redTextPaint;
    /**
     * Copied from the last data set in setStepHrChartDataSets; it switches addValueLabel and
     * drawPeakPoints to the -999 skip rule.
     */
    private boolean useInvalidMarker = false;
    //是否在x轴显示点，默认不显示
    private boolean xAxisPointEnabled = false;
    //是否绘制背景
    private boolean drawBgChart = false;

    //步数模式还是心率模式,true为步数，false为心率
    private boolean stepMode = true;
    /**
     * False means dots are drawn only for the touched index, selected entries, or a series with a
     * single valid point.
     */
    private boolean showAllPoints = true;
    private boolean drawDefaultBg = false;
    private boolean drawYAxis = true;
    private boolean markXAxisData = true;
    private boolean canTouch = false;
    private boolean onlyXAxisTouch = false;// 是否只有X轴触摸生效
    private boolean canInterceptTouch = true;// 是否允许滑动监听父View的滑动事件
    /**
     * Sums of absolute x movement since ACTION_DOWN; compared with touchSlop to decide the gesture
     * direction.
     */
    private float totalDx;
    /**
     * Sums of absolute y movement; cleared on ACTION_UP or ACTION_CANCEL.
     */
    private float totalDy;
    /**
     * System touch slop in pixels; movement below it leaves gestureState at 0.
     */
    private float touchSlop;
    private int gestureState = 0;// 0：未知，1：x轴动，2：y轴动
    private boolean touchInside = false;//touch事件落点是否在x坐标显示区域
    /**
     * Compared with the time of the final touch message; under 500 ms counts as a click.
     */
    private long touchDownTime;
    /**
     * When -1, highlighting follows each entry's selected flag; otherwise only the entry at this
     * index is highlighted.
     */
    private int touchIndexValue = -1;// 默认不选中某一点
    /**
     * Private copy of the previous event, used to measure per-move deltas; it is recycled before
     * being replaced.
     */
    private MotionEvent lastMotionEvent;

    /**
     * Every constructor ends in initViews; attrs is null only from this code-only constructor, and
     * then the XML overrides are skipped.
     */
    public StepHrChartView(Context context) {
        super(context);
        initViews(null);
    }

    public StepHrChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public StepHrChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    //是否绘制Y轴的横向参考线
    private boolean yAxisLineEnabled = true;

    //步数与心率的图表数据范围，步数现在是按照从0-2500-5000显示，心率是20-120-220显示
    private String[] stepYLabels = new String[]{"0", "2.5K", "5K"};
    private String[] hrYLabels = new String[]{"20", "120", "220"};

    //数值文字的格式化
    private String formatValue(StepHrDataSet dataSet, ChartEntry entry) {
        // Concatenating with "" turns the formatter result into a String. Without a formatter the
        // float prints in Java's default form, so 1200f shows as "1200.0".
        if (null != dataSet.valueFormatter) {
            return dataSet.valueFormatter.format(entry.value) + "";
        } else {
            return entry.value + "";
        }
    }

    /**
     * Draws a dashed horizontal line at the value position and its value label left of the plot,
     * both in the red paints. y = topPadding + yScale * (top - position); with topPadding 20,
     * yScale 0.04 and top 5000, position 2500 lands at y = 120.
     */
    private void drawYReferenceLine(StepHrDataSet dataSet, float maxScaleRounded, Canvas canvas, int position) {
        ValueFormatter defaultFormatter;
        // Falls back to a new DashZeroFormatter on each call when the data set has no axis
        // formatter.
        if (null == dataSet.axisFormatter) {
            defaultFormatter = new DashZeroFormatter();
        } else {
            defaultFormatter = dataSet.axisFormatter;
        }

        // gridPath is shared, so it is cleared before this line's segment is built.
        gridPath.reset();
        int y = (int) (topPadding + yScale * (maxScaleRounded - position));
        gridPath.moveTo(leftPadding, y);
        gridPath.lineTo(getMeasuredWidth() - rightPadding, y);
        canvas.drawPath(gridPath, redDashPaint);

        String yValue = defaultFormatter.format(position);
        // The label is right-aligned two textPadding left of the plot edge, and shifted down a
        // third of the font height so its baseline sits roughly centred on the line.
        canvas.drawText(yValue, leftPadding - labelPaint.measureText(yValue) - 2 * textPadding, y + TypeFaceUtils.getFontHeight(labelPaint) / 3, redTextPaint);
    }

    //绘制背景
    private void drawVerticalGrid(Canvas canvas) {

        // Background columns exist only in step mode and use group 0's x positions, so they line
        // up with the bars of the first data set.
        if (stepMode && pointGroups.size() > 0) {
            List<PointF> points = pointGroups.get(0);
            for (int i = 0; i < points.size(); i++) {
                // Stroke width of three quarters of a slot leaves a quarter-slot gap between
                // columns; the bars below use the same width so they cover the columns.
                gridPaint.setStrokeWidth(xStep * 3 / 4);
                gridPaint.setColor(chartBgColor);
                float x = points.get(i).x;
                canvas.drawLine(x, topPadding, x, getMeasuredHeight() - bottomPadding, gridPaint);
            }
        }
    }

    /**
     * Draws one data set from the points that computePoints just produced. In step mode each bar
     * is a thick vertical line from the point down to the plot bottom. Otherwise it draws filled
     * range rectangles, or a polyline with dots.
     */
    private void drawDataSeries(StepHrDataSet dataSet, int index, Canvas canvas) {
        List<ChartEntry> entries = dataSet.entries;
        List<PointF> points = pointGroups.get(index);
        if (stepMode) {
            gridPaint.setStrokeWidth(xStep * 3 / 4);
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                ChartEntry e = entries.get(i);
                // Colour precedence: allChartHighLight first, then a touched index if one is set,
                // else each entry's selected flag.
                if (allChartHighLight) {

                    if (dataSet.highlightBlue) {
                        // highlightBlue sets use this fixed colour literal instead of
                        // highlightPointColor.
                        gridPaint.setColor(Color.parseColor("#05CECA"));
                    } else {
                        gridPaint.setColor(highlightPointColor);
                    }
                } else if (touchIndexValue == -1) {
                    gridPaint.setColor(e.selected ? highlightPointColor : fillColor);
                } else {
                    gridPaint.setColor(i == touchIndexValue ? highlightPointColor : fillColor);
                }
                //画柱状图
                float x = point.x;
                // Fades the bar toward its bottom: (color & 0x00FFFFFF) keeps the RGB part and |
                // 0x33000000 sets alpha to 0x33, which is 51 of 255.
                if (dataSet.showGradient) {
                    int color = gridPaint.getColor();
                    gridPaint.setShader(new LinearGradient(x, point.y, x, getMeasuredHeight() - bottomPadding,
                            color, color & 0x00FFFFFF | 0x33000000, Shader.TileMode.CLAMP));
                }
                canvas.drawLine(x, point.y, x, getMeasuredHeight() - bottomPadding, gridPaint);
            }
            // Clears the gradient after the loop so later drawing with gridPaint is flat again.
            gridPaint.setShader(null);
        } else {
            // Range mode: each entry becomes a filled rectangle from the slot's left edge (point)
            // to its right edge (rangePoint), spanning vertically between the two values,
            // whichever is higher.
            if (dataSet.rangeEntries != null) {
                List<PointF> rangePoints = pointGroups.get(index + 1);
                linePath.reset();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(dataSet.color == 0 ? lineColor : dataSet.color);
                linePaint.setAlpha(255);
                linePaint.setStrokeWidth(0);
                for (int i = 0; i < entries.size(); i++) {
                    ChartEntry e = entries.get(i);
                    PointF point = points.get(i);
                    PointF rangePoint = rangePoints.get(i);
                    // Entries below minValue or not positive produce no rectangle, leaving a gap
                    // in that slot.
                    if (e.value < dataSet.minValue || e.value <= 0) {
                        continue;
                    }
                    canvas.drawRect(point.x, Math.min(point.y, rangePoint.y), rangePoint.x, Math.max(point.y, rangePoint.y), linePaint);
                }
            } else {
                // Line mode: valid points are joined in order, so a skipped entry is bridged by a
                // straight segment between its neighbours.
                linePath.reset();
                //是否已有起点
                boolean firstSelected = false;
                //有效点的个数
                int number = 0;
                for (int i = 0; i < entries.size(); i++) {
                    ChartEntry e = entries.get(i);
                    PointF point = points.get(i);
                    // With invalidMarker, only values below minValue or exactly -999 are skipped,
                    // so zero and negative values at or above minValue stay on the line. Without
                    // it, anything not positive is skipped.
                    if (dataSet.invalidMarker) {
                        if (e.value < dataSet.minValue || e.value == -999) {
                            continue;
                        }
                    } else {
                        if (e.value < dataSet.minValue || e.value <= 0) {
                            continue;
                        }
                    }
                    // After this loop number is the total count of valid points. The dot loop
                    // below reads it, so number == 1 means the series has a single valid point and
                    // that point is always drawn, since it has no line.
                    number++;
                    if (!firstSelected) {
                        firstSelected = true;
                        linePath.moveTo(point.x, point.y);
                    } else {
                        linePath.lineTo(point.x, point.y);
                    }

                }
                linePaint.setStrokeWidth(lineWidth);
                linePaint.setAlpha(255);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(dataSet.color == 0 ? lineColor : dataSet.color);
                canvas.drawPath(linePath, linePaint);
                // Dots are filled circles, so the fill-and-stroke paint gets no extra stroke
                // width.
                gridPaint.setStrokeWidth(0);

                //线的颜色,dataSet 中的颜色优先
                int lineColor = dataSet.color == 0 ? redLineColor : dataSet.color;

                for (int i = 0; i < entries.size(); i++) {
                    ChartEntry e = entries.get(i);
                    PointF point = points.get(i);

                    if (dataSet.invalidMarker) {
                        if (e.value < dataSet.minValue || e.value == -999) {
                            continue;
                        }
                    } else {
                        if (e.value < dataSet.minValue || e.value <= 0) {
                            continue;
                        }
                    }

                    if (touchIndexValue == -1) {
                        gridPaint.setColor(e.selected ? lineColor : fillColor);
                    } else {
                        gridPaint.setColor(i == touchIndexValue ? lineColor : fillColor);
                    }

                    if (dataSet.invalidMarker) {
                        //不显示全部点时只画选中的点
                        if (showAllPoints || i == touchIndexValue || number == 1 || (e.selected && e.value != 0)) {
                            // linePaint still has lineWidth here. If pointRadius has shrunk below
                            // that width, maxPointRadius / 2 is used so the dot stays visible over
                            // the line.
                            canvas.drawCircle(point.x, point.y, pointRadius < linePaint.getStrokeWidth() ? maxPointRadius / 2 : pointRadius, gridPaint);

                            // Adds a stroked ring in pointBgColor around every dot when all points
                            // are shown.
                            if (showAllPoints) {
                                canvas.drawCircle(point.x, point.y, pointRadius, pointCirclePaint);
                            }
                        }

                    } else {
                        if (showAllPoints || i == touchIndexValue || number == 1 || (e.selected && e.value > 0)) {
                            canvas.drawCircle(point.x, point.y, pointRadius < linePaint.getStrokeWidth() ? maxPointRadius / 2 : pointRadius, gridPaint);

                            if (showAllPoints) {
                                canvas.drawCircle(point.x, point.y, pointRadius, pointCirclePaint);
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Queues at most one value label per data set, for the last entry that matches the selection
     * rule; range data sets get none. The labels are collected first and drawn together by
     * drawValueLabels so overlaps can be resolved.
     */
    private void addValueLabel(StepHrDataSet dataSet, int index, Canvas canvas) {
        if (null != dataSet.rangeEntries) return;
        String text = "";
        String subText = "";
        float textX = 0;
        float textY = 0;
        List<ChartEntry> entries = dataSet.entries;
        List<PointF> points = pointGroups.get(index);

        // Step mode places the text centred over the bar, 2 * textPadding above its top, and
        // requires a positive value.
        if (stepMode) {
            gridPaint.setStrokeWidth(xStep * 3 / 4);
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                ChartEntry e = entries.get(i);
                if (touchIndexValue == -1) {
                    if (e.selected && e.value > 0) {
                        subText = e.label;
                        text = formatValue(dataSet, e);
                        textX = point.x - valueTextPaint.measureText(text) / 2;
                        textY = point.y - 2 * textPadding;
                    }
                } else {
                    if (i == touchIndexValue && e.value > 0) {
                        subText = e.label;
                        text = formatValue(dataSet, e);
                        textX = point.x - valueTextPaint.measureText(text) / 2;
                        textY = point.y - 2 * textPadding;
                    }
                }
            }

        } else {
            for (int i = 0; i < entries.size(); i++) {
                ChartEntry e = entries.get(i);
                PointF point = points.get(i);
                // This uses the view-wide useInvalidMarker from the last data set, not
                // dataSet.invalidMarker.
                if (useInvalidMarker) {
                    if (e.value < dataSet.minValue || e.value == -999) {
                        continue;
                    }
                } else {
                    if (e.value < dataSet.minValue || e.value <= 0) {
                        continue;
                    }
                }

                if (touchIndexValue == -1) {
                    if (e.selected) {
                        subText = e.label;
                        text = formatValue(dataSet, e);
                        textX = point.x - valueTextPaint.measureText(text) / 2;
                        // Line mode raises the text by the dot radius plus two line widths, so it
                        // clears the dot.
                        textY = point.y - pointRadius - 2 * lineWidth;
                    }
                } else {
                    if (i == touchIndexValue) {
                        subText = e.label;
                        text = formatValue(dataSet, e);
                        textX = point.x - valueTextPaint.measureText(text) / 2;
                        textY = point.y - pointRadius - 2 * lineWidth;
                    }
                }
            }
        }
        // text stays empty when nothing is selected or touched, or when the only match failed the
        // value check, and then no label is added.
        if (!TextUtils.isEmpty(text)) {
            labels.add(new ChartLabel(text, subText, textX, textY, dataSet.color == 0 ? highlightTextColor : dataSet.color, dataSet.subTextColor, dataSet.hasSubText));
        }
    }

    /**
     * Works out the top of the value scale, computes points, and then draws this data set's axes,
     * bars or lines and reference line. leftAxis and bottomAxis select which layers this call
     * draws.
     */
    private void drawDataSet(StepHrDataSet dataSet, int index, int width, int height, boolean leftAxis, boolean bottomAxis, Canvas canvas) {

        List<ChartEntry> entries = null;
        float maxScaleRounded = 0f;
        float axisMax = 5000f;
        // fixedMax replaces the 5000 default only when useFixedMax is false and fixedMax is
        // non-zero.
        if (!dataSet.useFixedMax) {//0为默认值
            if (dataSet.fixedMax != 0) {
                axisMax = dataSet.fixedMax;
            }
        }
        entries = dataSet.entries;
        // fixedRange and highlightBlue sets take maxValue as the scale top without rounding.
        if (dataSet.fixedRange) {
            maxScaleRounded = dataSet.maxValue;
        } else if (dataSet.highlightBlue) {
            maxScaleRounded = dataSet.maxValue;
        } else {
            // Values above axisMax round up to the next multiple of it. For example, maxValue 7200
            // with axisMax 5000 gives multiple = 2, so the top is 10000, while 10000 stays 10000. At or
            // below axisMax, step mode keeps axisMax as the top and other modes use maxValue.
            if (dataSet.maxValue > axisMax) {
                if (dataSet.maxValue % axisMax != 0.0f) {
                    int multiple = (int) (dataSet.maxValue / axisMax) + 1;
                    maxScaleRounded = axisMax * multiple;
                } else {
                    maxScaleRounded = dataSet.maxValue;
                }
            } else {
                if (stepMode) {//步数图
                    maxScaleRounded = axisMax;
                } else {//心率图或者其他
                    maxScaleRounded = dataSet.maxValue;
                }
            }

        }
        float maxRange = maxScaleRounded - dataSet.minValue;
        // Writes the chosen scale top back into the data set as computedMax.
        dataSet.computedMax = maxScaleRounded;

        // Must run before the axes and series, which read pointGroups, xStep and yScale from it.
        computePoints(dataSet, width, height, index, maxRange);

        // Only the last data set, which is drawn first, gets the Y axis, so the axis sits beneath
        // every series.
        if (leftAxis) {
            drawYAxis(dataSet, height, canvas, maxScaleRounded);
        }
        if (drawBgChart) {
            drawVerticalGrid(canvas);
        }

        // width / entries.size() is integer division, so entries must not be empty. With width 300
        // and 24 entries: 12 * 0.8 = 9.6, cast to 9; if 9 < 2 * maxPointRadius the radius becomes
        // 4, else maxPointRadius.
        int radius = (int) (width / entries.size() * 0.80f);
        if (radius < maxPointRadius * 2) {
            pointRadius = radius / 2;
        } else {
            pointRadius = maxPointRadius;
        }

        // Only data set 0 draws X labels, from pointGroups group 0.
        if (bottomAxis) {
            drawXAxisLabels(height, canvas, entries, dataSet);
        }
        // Data setters clear drawDataEnabled, so axes and labels appear while series and reference
        // line wait for startProgressAnimation.
        if (!drawDataEnabled) {
            return;
        }

        drawDataSeries(dataSet, index, canvas);


        // The reference line is drawn only in step mode, when useFixedMax is false and markIndex
        // lies in (0, max(maxValue, scale top)].
        if (stepMode && !dataSet.useFixedMax) {
            if (dataSet.markIndex > 0 && dataSet.markIndex <= Math.max(dataSet.maxValue, maxScaleRounded)) {
                drawYReferenceLine(dataSet, maxScaleRounded, canvas, dataSet.markIndex);
            }
        }
    }

    /**
     * Placeholder axes shown when no data set exists: three lines at the bottom, middle and top of
     * the plot area with the fixed step or heart-rate labels.
     */
    private void drawDefaultAxes(Canvas canvas) {
        int width = getMeasuredWidth();
        // Plot height halved: with height 250, top 20 and bottom 30 the step is 100, so i = 0
        // lands at y = 220 and i = 2 at y = 20.
        float yStep = (getMeasuredHeight()) - (topPadding + bottomPadding);
        yStep = yStep / 2;
        for (int i = 0; i < yLabelCount; i++) {
            float yPos = (2 - i) * yStep + topPadding;
            labelPaint.setColor(axisLineColor);
            labelPaint.setStrokeWidth(0);
            if (yAxisLineEnabled) {
                canvas.drawLine(leftPadding, yPos, width - rightPadding, yPos, labelPaint);
            }
            String yValue;
            if (stepMode) {
                yValue = stepYLabels[i];
            } else {
                yValue = hrYLabels[i];
            }
            labelPaint.setColor(textColor);
            labelPaint.setStrokeWidth(0);
            canvas.drawText(yValue, leftPadding - labelPaint.measureText(yValue) - textPadding, yPos + TypeFaceUtils.getFontHeight(labelPaint) / 3, labelPaint);
        }
    }

    /**
     * Sorts labels by descending textY, so index 0 is the lowest on screen. A backward pass keeps
     * each label below the top edge and pushes the label beneath it further down. A forward pass
     * then draws them, moving a label up to sit exactly one text step above the one below when
     * closer. Example with y = 10 and lineWidth 4: labels at 100 and 95 become 109 and 95.
     */
    private void drawValueLabels(Canvas canvas) {
        Collections.sort(labels, new Comparator<ChartLabel>() {

            @Override
            public int compare(ChartLabel lhs, ChartLabel rhs) {
                float sub = lhs.textY - rhs.textY;
                if (sub < 0) {
                    return 1;
                } else if (sub > 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Two thirds of the font height; used as the vertical spacing unit between stacked labels.
        float y = TypeFaceUtils.getFontHeight(valueTextPaint) * 2 / 3;
        for (int i = labels.size() - 1; i >= 0; i--) {
            ChartLabel label = labels.get(i);
            // Keeps the text top at least lineWidth below the view's top edge.
            if (label.textY - y <= lineWidth) {
                label.textY = lineWidth + y;
            }
            if (i > 0) {
                ChartLabel prevLabel = labels.get(i - 1);
                if (prevLabel.textY - y <= label.textY + lineWidth) {
                    prevLabel.textY = label.textY + y + lineWidth;
                }
            }
        }
        for (int i = 0; i < labels.size(); i++) {
            ChartLabel label = labels.get(i);
            valueTextPaint.setColor(label.textColor);
            if (i > 0) {
                ChartLabel prevLabel = labels.get(i - 1);
                if (prevLabel.textY - y - lineWidth <= label.textY) {
                    label.textY = prevLabel.textY - y - lineWidth;
                }
            }
            canvas.drawText(label.text, label.textX, label.textY, valueTextPaint);
            if (label.hasSubText) {
                valueTextPaint.setColor(label.subTextColor);
                // Subtext is centred under the main text, 2 * y below its baseline.
                canvas.drawText(label.subText, label.textX + valueTextPaint.measureText(label.text) / 2 - valueTextPaint.measureText(label.subText) / 2, label.textY + 2 * y, valueTextPaint);
            }
        }
    }

    /**
     * baseY is the plot height, so labels go one font height below the plot bottom. Colour and
     * bold follow the touched index, or each entry's selected flag when none is touched.
     */
    private void drawXAxisLabels(int baseY, Canvas canvas, List<ChartEntry> entries, StepHrDataSet dataSet) {
        if (pointGroups.size() == 0) {
            return;
        }
        List<PointF> points = pointGroups.get(0);

        for (int i = 0; i < entries.size(); i++) {
            ChartEntry e = entries.get(i);
            PointF point = points.get(i);
            if (touchIndexValue == -1) {
                if (e.selected) {
                    if (dataSet.highlightBlue) {
                        labelPaint.setColor(Color.parseColor("#05CECA"));
                    } else {
                        labelPaint.setColor(highlightTextColor);
                    }
                } else {
                    labelPaint.setColor(textColor);
                }
                labelPaint.setFakeBoldText(e.selected);
            } else {
                if (i == touchIndexValue) {
                    if (dataSet.highlightBlue) {
                        labelPaint.setColor(Color.parseColor("#05CECA"));
                    } else {
                        labelPaint.setColor(highlightTextColor);
                    }
                } else {
                    labelPaint.setColor(textColor);
                }
                labelPaint.setFakeBoldText(i == touchIndexValue);
            }

            // Moves labels down half a textPadding when dots are drawn under the axis, so text and
            // dots do not collide.
            int offset = xAxisPointEnabled ? textPadding / 2 : 0;
            if (dataSet.showIndexLabels) {
                String label = e.label;
                if (dataSet.indexFormatter != null) {
                    label = dataSet.indexFormatter.formatItem(i, label);
                    // A formatter returning an empty string hides that slot's label.
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                }
                canvas.drawText(label, point.x - labelPaint.measureText(label) / 2, topPadding + baseY + TypeFaceUtils.getFontHeight(labelPaint) + offset, labelPaint);
            } else if ((i + 1 + dataSet.startOffset) % (dataSet.labelInterval > 0 ? dataSet.labelInterval : 5) == 0 || i == 0) {
                canvas.drawText((i + 1 + dataSet.startOffset) + "", point.x - labelPaint.measureText(e.label) / 2, topPadding + baseY + TypeFaceUtils.getFontHeight(labelPaint) + offset, labelPaint);
            }
        }
    }

    /**
     * Draws one dot per slot on the plot bottom line. The dot is full size and in the background
     * or highlight colour when the slot has data, otherwise half size in fillColor.
     */
    private void drawPeakPoints(int baseY, Canvas canvas) {
        if (pointGroups.size() == 0) {
            return;
        }
        // Runs only when X-axis dots are enabled or the first data set asks for dots.
        if (!xAxisPointEnabled && (dataSets.isEmpty() || !dataSets.get(0).showDots)) {//不显示x轴坐标点，直接退出
            return;
        }
        List<PointF> points = pointGroups.get(0);

        maxValues.clear();
        // Indexes every data set with group 0's positions, so each data set needs at least as many
        // entries as data set 0.
        for (int i = 0; i < points.size(); i++) {
            float slotValue = 0;
            if (markXAxisData) {
                for (int k = 0; k < dataSets.size(); k++) {
                    // With the invalid marker the last data set's value overwrites the slot;
                    // otherwise the largest value across data sets is kept.
                    if (useInvalidMarker) {
                        //直接覆盖
                        slotValue = dataSets.get(k).entries.get(i).value;
                    } else {
                        slotValue = Math.max(dataSets.get(k).entries.get(i).value, slotValue);
                    }
                }
            }

            // With markXAxisData false every slot stays 0 and gets the small no-data dot.
            maxValues.add(slotValue);
        }

        for (int i = 0; i < points.size(); i++) {
            float maxValue = maxValues.get(i);
            PointF point = points.get(i);
            // Here only -999 counts as no data, so a zero value still gets a full-size dot.
            if (useInvalidMarker) {//有-999标志的
                if (maxValue == -999 || !markXAxisData) {
                    gridPaint.setColor(fillColor);
                } else {
                    gridPaint.setColor(i == touchIndexValue ? highlightPointColor : mainBgColor);
                }
                int r;
                if (maxValue == -999 || !markXAxisData) {
                    r = pointRadius / 2;
                } else {
                    r = pointRadius;
                }
                //无数据时画个小点
                canvas.drawCircle(point.x, topPadding + baseY, r, gridPaint);
            } else {
                // Without the marker, any value not above zero counts as no data.
                if (maxValue <= 0 || !markXAxisData) {
                    gridPaint.setColor(fillColor);
                } else {
                    gridPaint.setColor(i == touchIndexValue ? highlightPointColor : mainBgColor);
                }
                int r;
                if (maxValue > 0 && markXAxisData) {
                    r = pointRadius;
                } else {
                    r = pointRadius / 2;
                }
                //无数据时画个小点
                canvas.drawCircle(point.x, topPadding + baseY, r, gridPaint);

            }
        }
    }

    /**
     * Builds labelCount labels: labelCount - 1 evenly spaced from minValue, then max itself. With
     * minValue 0, max 5000 and labelCount 3 the step is 2500, giving 0, 2500 and 5000 through the
     * formatter. labelCount must be at least 2, since both steps divide by labelCount - 1.
     */
    private void drawYAxis(StepHrDataSet dataSet, float baseY, Canvas canvas, float max) {
        yLabels.clear();

        labelPaint.setFakeBoldText(false);

        ValueFormatter defaultFormatter;
        if (null == dataSet.axisFormatter) {
            defaultFormatter = new DashZeroFormatter();
        } else {
            defaultFormatter = dataSet.axisFormatter;
        }
        float yStep = (max - dataSet.minValue) / (dataSet.labelCount - 1);
        for (int i = 0; i < dataSet.labelCount - 1; i++) {
            yLabels.add(defaultFormatter.format(i * yStep + dataSet.minValue));
        }
        yLabels.add(defaultFormatter.format(max));

        float step = baseY / (dataSet.labelCount - 1);
        int width = getMeasuredWidth();
        for (int i = 0; i < yLabels.size(); i++) {
            String yValue = yLabels.get(i);
            // Label 0 sits at the plot bottom (topPadding + baseY) and the last at topPadding.
            float yPos = topPadding + (yLabels.size() - 1 - i) * step;

            labelPaint.setStrokeWidth(gridLineWidth);
            labelPaint.setColor(axisLineColor);
            // The bottom line is always drawn; the others only when horizontal grid lines are
            // enabled, dashed when showDashedLine is set.
            if (yAxisLineEnabled || i == 0) {
                labelPaint.setStrokeWidth(2f);
                labelPaint.setPathEffect(dataSet.showDashedLine && i != 0 ? new DashPathEffect(new float[]{8f, 8f}, 0f) : null);
                canvas.drawLine(leftPadding, yPos, width - rightPadding, yPos, labelPaint);
                // The dash effect is cleared straight away so the tick and axis lines below stay
                // solid.
                labelPaint.setPathEffect(null);
            }
            labelPaint.setStrokeWidth(0);
            labelPaint.setColor(textColor);
            if (drawYAxis) {
                // The x position is clamped at 0 so a label wider than the left padding is not
                // drawn off-screen.
                canvas.drawText(yValue, Math.max(leftPadding - labelPaint.measureText(yValue) - 2 * textPadding, 0), TypeFaceUtils.getFontHeight(labelPaint) / 3 + yPos, labelPaint);
            }

            // Without grid lines, short ticks of textPadding length mark each non-bottom label.
            if (!yAxisLineEnabled && drawYAxis && i != 0) {
                canvas.drawLine(leftPadding - textPadding, yPos, leftPadding, yPos, labelPaint);
            }
        }

        if (!yAxisLineEnabled && drawYAxis) {
            labelPaint.setStrokeWidth(1);
            canvas.drawLine(leftPadding, getMeasuredHeight() - bottomPadding, leftPadding, topPadding, labelPaint);
        }

        // The unit text goes above the plot, centred on the left edge, in the title size; the
        // label size is restored after it so later labels keep their size.
        if (!TextUtils.isEmpty(yAxisUnit) && drawYAxis) {
            labelPaint.setTextSize(titleTextSize);
            canvas.drawText(yAxisUnit, leftPadding - labelPaint.measureText(yAxisUnit) / 2, topPadding - TypeFaceUtils.getFontHeight(labelPaint) / 3.0f * 2.0f, labelPaint);
            labelPaint.setTextSize(labelTextSize);
        }

        // The X unit is drawn at the bottom right only when this method runs, which means only for
        // the data set that draws the left axis.
        if (!TextUtils.isEmpty(xAxisUnit)) {
            labelPaint.setTextSize(titleTextSize);
            canvas.drawText(xAxisUnit, getMeasuredWidth() - rightPadding - labelPaint.measureText(xAxisUnit) / 2, getMeasuredHeight() - TypeFaceUtils.getFontHeight(labelPaint) / 3.0f, labelPaint);
            labelPaint.setTextSize(labelTextSize);
        }
    }

    /**
     * 计算Y轴的宽度
     */
    private float measureMaxLabelWidth(List<StepHrDataSet> list) {
        // Measures the axis formatter's output for every entry value across all data sets; sets
        // without an axis formatter add nothing, so minLabelWidth is the floor.
        float maxW = 0;
        for (int i = 0; i < list.size(); i++) {
            StepHrDataSet dataSet = list.get(i);
            List<ChartEntry> entries = dataSet.entries;
            for (int j = 0; j < entries.size(); j++) {
                float w = 0;
                if (dataSet.axisFormatter != null) {
                    w = labelPaint.measureText(dataSet.axisFormatter.format(entries.get(j).value));
                }
                if (w > maxW) {
                    maxW = w;
                }
            }
        }
        return Math.max(maxW, minLabelWidth);
    }

    /**
     * Creates the paints, reads theme colours and sizes, applies XML overrides, and then builds
     * the touch handler; the overrides must follow the theme defaults they replace.
     */
    private void initViews(AttributeSet attrs) {
        // Used by the move handling in onTouchEvent to decide between horizontal and vertical
        // gestures.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pointCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointCirclePaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);


        redDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redDashPaint.setStyle(Paint.Style.STROKE);
        redDashPaint.setColor(getResources().getColor(R.color.red_hr));
        // Five-on, five-off dash pattern for the reference line.
        redDashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 5));
        redDashPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));

        redTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redTextPaint.setColor(getResources().getColor(R.color.red_hr));
        redTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));

        //字体颜色
        textColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        highlightTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.sport_color_run);

        //坐标轴的线颜色
        axisLineColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);
        lineColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);// bg_system_gray
        chartBgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        fillColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        highlightPointColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.sport_color_run);
        redLineColor = getResources().getColor(R.color.red_hr);
        mainBgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_main_bg_color);
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.dp10);
        labelTextSize = getResources().getDimensionPixelSize(R.dimen.dp12);
        //画笔的宽度和颜色
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(labelTextSize);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setColor(highlightTextColor);
        valueTextPaint.setTextSize(labelTextSize);

        minLabelWidth = getResources().getDimensionPixelSize(R.dimen.dp40);
        leftPadding = getResources().getDimensionPixelSize(R.dimen.dp40);
        rightPadding = getResources().getDimensionPixelSize(R.dimen.dp18);
        bottomPadding = getResources().getDimensionPixelSize(R.dimen.dp30);// 该值在整个类内没有改变，所以x轴点击区域是图表下方一截,离底部30dp
        topPadding = getResources().getDimensionPixelSize(R.dimen.dp20);
        textPadding = getResources().getDimensionPixelSize(R.dimen.dp5);
        // Starting value only; drawDataSet recomputes pointRadius from slot width on every draw.
        pointRadius = getResources().getDimensionPixelSize(R.dimen.dp5);
        maxPointRadius = getResources().getDimensionPixelSize(R.dimen.dp5);
        lineWidth = getResources().getDimensionPixelSize(R.dimen.dp2);
        gridLineWidth = getResources().getDimensionPixelSize(R.dimen.dphalf);
        linePaint.setStrokeWidth(lineWidth);
        gridPaint.setStrokeWidth(0);
        pointBgColor = getResources().getColor(R.color.bg_white);
        pointCirclePaint.setStrokeWidth(lineWidth);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StepHrChartView);
            textColor = a.getColor(R.styleable.StepHrChartView_scv_text_color, textColor);
            labelPaint.setColor(textColor);
            axisLineColor = a.getColor(R.styleable.StepHrChartView_scv_axis_line_color, axisLineColor);
            // The fallback is the theme colour, so an earlier setHighLightPointColor call is not
            // kept when attrs are present.
            highlightPointColor = a.getColor(R.styleable.StepHrChartView_scv_high_light_chart_color, ResourceUtil.getColorFromAttr(getContext(), R.attr.sport_color_run));
            lineColor = a.getColor(R.styleable.StepHrChartView_scv_line_color, lineColor);
            linePaint.setColor(lineColor);
            fillColor = a.getColor(R.styleable.StepHrChartView_scv_fill_color, fillColor);
            chartBgColor = a.getColor(R.styleable.StepHrChartView_scv_chart_bg_color, chartBgColor);
            pointBgColor = a.getColor(R.styleable.StepHrChartView_scv_hr_point_color, pointBgColor);
            pointCirclePaint.setColor(pointBgColor);
            // The TypedArray is recycled right after its values are read.
            a.recycle();
        }
        // Messages carry a copy of the MotionEvent passed to onTouchEvent and are handled later on
        // the main looper, not inside the touch call.
        touchHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MotionEvent touchEvent = (MotionEvent) msg.obj;
                // Truncates the slot position: with leftPadding 40, xOffset 5 and xStep 12, x =
                // 100 gives 55 / 12 = 4.58, so index 4. Values between -1 and 0 truncate to 0, so
                // a touch just left of the first slot still selects it.
                int index = (int) ((touchEvent.getX() - leftPadding - xOffset) / xStep);
                // The copy made in onTouchEvent is recycled once its x has been read.
                touchEvent.recycle();
                if (index < 0 || index >= pointCount) return;// 点击了图表区域外
                touchIndexValue = index;

                postInvalidate();

                if (touchListener != null) {
                    touchListener.onTouchChart(StepHrChartView.this, touchIndexValue);
                }

                // what == 1 is sent only on ACTION_UP or ACTION_CANCEL. onTouchChart has already
                // fired for that index before the click callback.
                if (msg.what == 1 && (System.currentTimeMillis() - touchDownTime) < 500 && touchListener != null) {
                    touchListener.onClickChart(StepHrChartView.this, touchIndexValue);
                }
            }
        };
    }

    /**
     * Maps each entry to screen space: x from the slot index, y from the value's share of the
     * range times animProgress. range must be non-zero, because yScale and every y divide by it.
     */
    private void computePoints(StepHrDataSet dataSet, float width, float height, int index, float range) {
        List<ChartEntry> entries = dataSet.entries;
        List<ChartEntry> rangeEntries = dataSet.rangeEntries;
        yScale = height / range;

        if (dataSet.barWidth == 0) {
            // Without a bar width each entry gets an equal share of the plot; a set bar width is
            // capped at that share.
            xStep = width / entries.size();
        } else {
            xStep = Math.min(dataSet.barWidth, width / entries.size());// 柱子宽度
        }

        List<PointF> dataPoints = pointGroups.get(index);
        dataPoints.clear();

        // Centres narrower slots: width 300, 10 entries and barWidth 20 give xStep 20 and xOffset
        // (300 - 200) / 2 = 50.
        xOffset = (width - xStep * entries.size()) / 2 + dataSet.xOffset;// x坐标游标起点值

        if (rangeEntries == null) {
            for (int i = 0; i < entries.size(); i++) {
                ChartEntry e = entries.get(i);
                // Points sit in the middle of their slot.
                int x = (int) (i * xStep + xStep / 2f + leftPadding + xOffset);//点位于每段的中间
                float rangeY = (e.value - dataSet.minValue) / range;//分段展示,下面+topPadding是表示上方还有一段空隙,由topPadding表示
                // minValue maps to the plot bottom and the scale top to topPadding. With height
                // 200, topPadding 20, range 5000 and value 2500, progress 1 gives y = 120 and
                // progress 0.5 gives y = 170.
                int y = (int) (topPadding + (1 - rangeY * animProgress) * height);
                dataPoints.add(new PointF(x, y));
            }
        } else {
            List<PointF> rangePoints = pointGroups.get(index + 1);
            rangePoints.clear();
            for (int i = 0; i < entries.size(); i++) {
                ChartEntry e = entries.get(i);
                // Range mode uses the slot's left edge here and its right edge for the paired
                // range point, so each rectangle fills its whole slot.
                int x = (int) (xStep * i + leftPadding + xOffset);
                float rangeY = (e.value - dataSet.minValue) / range;
                int y = (int) (topPadding + (1 - rangeY * animProgress) * height);
                dataPoints.add(new PointF(x, y));

                ChartEntry rangeE = rangeEntries.get(i);
                int rangeX = (int) (i * xStep + xStep + leftPadding + xOffset);
                float rangeRangeY = (rangeE.value - dataSet.minValue) / range;
                int rangeY2 = (int) (topPadding + (1 - rangeRangeY * animProgress) * height);
                rangePoints.add(new PointF(rangeX, rangeY2));
            }
        }

        // Data sets are drawn last to first, so data set 0 sets the final pointCount the touch
        // handler checks.
        pointCount = dataPoints.size();
    }

    /**
     * Lays out the plot from the label width, makes sure pointGroups has lists for every data set,
     * draws all data sets, then the dots under the axis and, when not animating, the value labels.
     * The default axes are drawn only when there are no data sets.
     */
    private void drawChartContent(Canvas canvas) {
        if (dataSets.size() > 0) {
            int width = getMeasuredWidth();
            int maxW = Math.round(measureMaxLabelWidth(dataSets));
            // 不显示左侧坐标时不占用左侧位置
            leftPadding = drawYAxis ? maxW + lineWidth : rightPadding;
            // bottomHeight is the plot height between the top and bottom padding; later calls also
            // use it as the y of the plot bottom, relative to topPadding.
            int bottomHeight = getMeasuredHeight() - topPadding - bottomPadding;
            int widthNew = width - leftPadding - rightPadding;
            // Lists are only added, never removed, so a later call with fewer data sets keeps the
            // extra lists.
            if (pointGroups.size() < dataSets.size()) {
                for (int i = 0; i < dataSets.size(); i++) {
                    if (i < pointGroups.size()) {
                        pointGroups.get(i).clear();
                    } else {
                        pointGroups.add(new ArrayList<PointF>());
                        if (dataSets.get(i).rangeEntries != null) {
                            pointGroups.add(new ArrayList<PointF>());
                        }
                    }
                }
            }
            // Adds the i+1 list a range data set needs when it is still missing.
            for (int i = 0; i < dataSets.size(); i++) {
                if (dataSets.get(i).rangeEntries != null && pointGroups.size() <= i + 1) {
                    pointGroups.add(new ArrayList<PointF>());
                }
            }
            // Reverse order: the Y axis comes from the last data set, and data set 0 is painted on
            // top and leaves its layout in the shared fields.
            for (int i = dataSets.size() - 1; i >= 0; i--) {
                drawDataSet(dataSets.get(i), i, widthNew, bottomHeight, i == dataSets.size() - 1, i == 0, canvas);
            }
            //是否在x轴的时间轴下方画对应的点
            drawPeakPoints(bottomHeight, canvas);
            if (!animating) {
                labels.clear();
                for (int i = 0; i < dataSets.size(); i++) {
                    addValueLabel(dataSets.get(i), i, canvas);
                }
                drawValueLabels(canvas);
            }
        } else if (initDrawEnabled && drawDefaultBg) {
            EZLog.d("drawDefaultChart............");

            drawDefaultAxes(canvas);
        }
    }

    /**
     * Ends any running animator, which jumps it to its end, re-enables data drawing and animates
     * progress from 0 to 1 over a second. ObjectAnimator finds setObjectAnimatorProgress from the
     * property name "ObjectAnimatorProgress" by reflection, so renaming that setter breaks the
     * animation.
     */
    public void startProgressAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
            progressAnimator = null;
        }
        drawDataEnabled = true;
        progressAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", new float[]{0.0f, 1.0f});
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        progressAnimator.setDuration(1000);
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout sizes feed every position, so nothing is drawn before the view has been measured.
        if (getMeasuredHeight() == 0) {
            return;
        }

        drawChartContent(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled, events go to the default View handling.
        if (canTouch) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    gestureState = 0;
                    totalDx = 0f;
                    // The X-axis touch band spans the plot width and the bottom 2 * bottomPadding
                    // pixels of the view.
                    RectF rectF = new RectF(leftPadding, getHeight() - (bottomPadding * 2), getWidth() - rightPadding, getHeight());
                    if (onlyXAxisTouch) {
                        touchInside = rectF.contains(event.getX(), event.getY());
                        if (touchInside) {
                            // Stops the parent from taking over a gesture that began on the axis
                            // band.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        touchInside = true;
                    }
                    if (touchInside) {
                        // The framework may recycle the event after dispatch, so a copy is queued;
                        // the handler recycles it.
                        touchHandler.obtainMessage(0, MotionEvent.obtain(event)).sendToTarget();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastMotionEvent != null) {
                        // Deltas come from the previous event's copy; the direction is fixed once
                        // either total passes the slop, and x is checked first.
                        totalDx += Math.abs(lastMotionEvent.getX() - event.getX());
                        totalDy += Math.abs(lastMotionEvent.getY() - event.getY());
                        if (gestureState == 0) {
                            if (totalDx >= touchSlop) {
                                gestureState = 1;
                            } else if (totalDy >= touchSlop) {
                                gestureState = 2;
                            }
                        }
                    }
                    // A horizontal gesture keeps the parent from intercepting, so dragging across
                    // the chart moves the selection rather than scrolling the parent.
                    if (canInterceptTouch && gestureState == 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (touchInside) {
                        touchHandler.obtainMessage(0, MotionEvent.obtain(event)).sendToTarget();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchInside) {
                        touchHandler.obtainMessage(1, MotionEvent.obtain(event)).sendToTarget();
                    }
                    gestureState = 0;
                    totalDx = 0f;
                    totalDy = 0f;
                    break;
            }
            if (lastMotionEvent != null) {
                lastMotionEvent.recycle();
            }
            lastMotionEvent = MotionEvent.obtain(event);

            if (touchInside) {
                // getAction() == 1 is ACTION_UP; touchInside is reset there, but this final event
                // is still consumed.
                if (event.getAction() == 1 || event.getAction() == 1) {
                    touchInside = false;
                }
                // Returning true while touchInside keeps later events of the gesture coming to
                // this view.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Like the other plain setters, this only stores the flag; the change shows on the next draw.
     */
    public void setAllChartHighLight(boolean allChartHighLight) {
        this.allChartHighLight = allChartHighLight;
    }

    /**
     * 设置成true时，横向滑动会阻止父view拦截滑动事件
     */
    public void setCanInterceptTouch(boolean canInterceptTouch) {
        this.canInterceptTouch = canInterceptTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setDownHrPoint(boolean show) {
        this.showAllPoints = show;
    }

    public void setDrawBgChart(boolean drawBgChart) {
        this.drawBgChart = drawBgChart;
    }

    public void setDrawDefaultBg(boolean show) {
        this.drawDefaultBg = show;
    }

    //不显示左侧坐标
    public void setDrawYAxis(boolean drawYAxis) {
        this.drawYAxis = drawYAxis;
    }

    public void setHighLightPointColor(int color) {
        this.highlightPointColor = color;
    }

    public void setInitDrawData(boolean isDraw) {
        this.initDrawEnabled = isDraw;
    }


    public void setMarkXAxisData(boolean markData) {
        this.markXAxisData = markData;
    }

    public void setNeedYAxisLine(boolean isNeed) {
        this.yAxisLineEnabled = isNeed;
    }

    /**
     * Called by the animator through reflection; each call schedules a redraw with the new point
     * heights.
     */
    public void setObjectAnimatorProgress(float progress) {
        this.animProgress = progress;
        postInvalidate();
    }

    public void setOnTouchChartListener(OnTouchChartListener onTouchChartListener) {
        this.touchListener = onTouchChartListener;
    }

    /**
     * 只有x轴点击生效
     */
    public void setOnlyXAxisTouch(boolean touchInside) {
        this.onlyXAxisTouch = touchInside;
    }

    public void setStepChart(boolean isStepChart) {
        this.stepMode = isStepChart;
    }


    /**
     * Replaces all data with one set and hides the series until startProgressAnimation;
     * useInvalidMarker keeps its previous value.
     */
    public void setStepHrChartDataSet(StepHrDataSet dataSet) {
        previousDataSets.clear();
        previousDataSets.addAll(dataSets);
        dataSets.clear();
        dataSets.add(dataSet);
        drawDataEnabled = false;
        initDrawEnabled = true;
    }

    /**
     * The list must not be empty: the last element's invalidMarker becomes the view-wide
     * useInvalidMarker.
     */
    public void setStepHrChartDataSets(List<StepHrDataSet> dataSets) {
        previousDataSets.clear();
        previousDataSets.addAll(this.dataSets);
        this.dataSets.clear();
        this.dataSets.addAll(dataSets);

        StepHrDataSet dataSet = dataSets.get(dataSets.size() - 1);
        useInvalidMarker = dataSet.invalidMarker;
        drawDataEnabled = false;
        initDrawEnabled = true;
    }

    /**
     * Passing -1 returns highlighting to the entries' selected flags.
     */
    public void setTouchIndex(int touchIndexValue) {
        this.touchIndexValue = touchIndexValue;
        postInvalidate();
    }

    public void setXAxisPointData(boolean xAxisPointData) {
        this.xAxisPointEnabled = xAxisPointData;
    }

    public void setXAxisUnitText(String value) {
        this.xAxisUnit = value;
    }

    public void setYAxisUnitText(String value) {
        this.yAxisUnit = value;
    }

    /**
     * 隐藏图表数据并把动画进度重置为0
     */
    public void resetAnimation() {
        drawDataEnabled = false;
        // At progress 0 computePoints puts every point on the plot bottom line.
        setObjectAnimatorProgress(0);
        postInvalidate();
    }

    /**
     * Held so startProgressAnimation can end an animation that is still running before starting a
     * new one.
     */
    private ObjectAnimator progressAnimator;

    /**
     * Both callbacks receive the slot index computed by the touch handler.
     */
    public interface OnTouchChartListener {

        void onClickChart(StepHrChartView chartView, int selectedIndex);

        void onTouchChart(StepHrChartView chartView, int selectedIndex);
    }

    /**
     * One queued value label; drawValueLabels changes textY to stop labels overlapping, so it is
     * left mutable.
     */
    private class ChartLabel {
        String text;
        String subText;
        float textX;
        float textY;
        int textColor;
        int subTextColor;
        boolean hasSubText;

        public ChartLabel(String text, String subText, float textX, float textY, int textColor, int subTextColor, boolean hasSubText) {
            this.text = text;
            this.subText = subText;
            this.textX = textX;
            this.textY = textY;
            this.textColor = textColor;
            this.subTextColor = subTextColor;
            this.hasSubText = hasSubText;
        }
    }

    /**
     * Cleared by the data setters and resetAnimation and set by startProgressAnimation;
     * drawDataSet returns before the series while it is false.
     */
    private boolean drawDataEnabled = false;
}
