/*
 * Overlay view for a multi-series line chart. It samples every series on a background timer, then
 * draws the bottom time axis and the selection the user touches: a circle, a vertical line, a time
 * label and one marker per series. setDataSets posts a render message and, 20 ms later, a touch
 * message. The render message runs a TimerTask that publishes sampledPoints and rebuilds
 * axisLabels. The touch message finds the nearest sampled point in series 0 and reads that index
 * from every series. Pinch and drag change scale and offsetX, which are mirrored into the linked
 * MultiLineChartView. On screen, a point lands at display*scale - getScaleShift() + offsetX.
 */
package com.zalvelio.sport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import app.chart.format.ChartConfig;
import app.chart.format.RulerItem;
import app.chart.format.ValueFormatter;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 多剖析图显示
 */
public class MultiLineChartTouchView extends View {

    /**
     * 监听回调
     */
    private TouchDataListener touchDataListener;
    private Paint axisPaint;//坐标画笔
    private Paint pointPaint;
    /** 时间所在X轴的位置 */
    private float selectedTime;
    /** 当前选中的文本 */
    private String selectedLabel;
    /**
     * touchHandler handles what 0 (new touch position) and what 1 (re-pick at the current touchX
     * after pan or zoom). renderHandler starts the background sampling. Both run on the main
     * looper.
     */
    private Handler touchHandler, renderHandler;
    private int plotWidth, plotHeight;
    private int leftOffset, rightOffset;
    private int topOffset, bottomOffset;
    /** 点击区域的判断 */
    private int pointHitRadius;
    private MotionEvent lastEvent;
    /**
     * Set true on the first selection move and cleared only by resetTouch. Panning needs it
     * already true, so the first drag after a reset always moves the selection.
     */
    private boolean dragging;//是否在点线上左右拖动
    private boolean touchOnLine;
    private boolean gestureStarted;
    /**
     * Drawn at 0xFF when idle and 0x80 while a finger is down. Marker labels in drawSelection
     * appear only when it is not 255.
     */
    private int touchAlpha = 0xFF;
    /** 时间坐标文本的颜色 */
    private int timeTextColor;
    /** 默认比例坐标颜色 */
    private int scaleTextColor;
    /** 触控线的颜色 */
    private int touchLineColor;
    /** 背景色 **/
    private int bgColor;
    /** 触摸点 */
    private float touchX, touchY;
    /** 触控线的大小 */
    private int touchLineWidth = 5;
    /** 点线中选中点的宽度 */
    private float pointRadius = 20;
    private List<AxisLabel> axisLabels = new ArrayList<>();
    private List<TouchPoint> touchPoints;
    private List<ChartConfig> dataSets;
    /**
     * Each rebuild replaces the whole list by one assignment, so the touch handler reads a
     * complete snapshot. The list holds one entry per data set, in dataSets order, and an empty
     * series gets an empty list.
     */
    private volatile List<List<RulerItem>> sampledPoints = new ArrayList<>();
    /** 采样间隔 */
    private int sampleStep = 1;
    private int timeLabelWidth;
    private int maxPointCount;
    private int dataLabelWidth;
    private int xLineCount = 6;
    /**
     * Horizontal zoom, kept in 1..maxScale by the pinch code. offsetX is the pan and stays in
     * -(scale-1)*plotWidth..0.
     */
    private float scale = 1.0f;
    private float maxScale = 5;
    /** X 轴坐标自定义格式化 */
    public ValueFormatter xAxisFormatter;
    private int curveRenderInterval = 1;
    private boolean hasData = false;
    private Timer refreshTimer;
    private final Object timerLock = new Object();
    private MultiLineChartView chartView;
    private boolean touching = false;
    private boolean multiTouch;
    /**
     * Finger distance, scale and offset captured when the second pointer goes down. They are the
     * baseline for the ratio and offset computed during the pinch.
     */
    private float pinchStartSpan = 0;
    private float pinchStartScale = 1.0f;
    private float offsetX = 0;
    private float maxScaleLimit = 5f;
    private float pinchStartOffset = 0;
    /** 是否支持缩放 */
    private boolean scalable = true;
    /**
     * As Integer.MAX_VALUE, min(maxCount, size) is always size, so size/maxCount is 1 and the
     * sample step reduces to max(1, curveRenderInterval).
     */
    private final int maxCount = Integer.MAX_VALUE;
    {
        // Synchronized because setDataSets changes it on the caller's thread while the timer task
        // copies it on a background thread.
        dataSets = Collections.synchronizedList(new ArrayList<ChartConfig>());
    }

    public MultiLineChartTouchView(Context context) {
        super(context);
        init(null);
    }

    public MultiLineChartTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiLineChartTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * 增加坐标点
     *
     * @param pixel 像素 0~1
     */
    private void addAxisLabel(ValueFormatter formatter, float value, float pixel) {
        AxisLabel label = new AxisLabel();
        String labelString = formatter == null ? SportFormatter.formatHms((int) value)
                : formatter.format(value);
        label.text = labelString;
        // pixel is a fraction of the plot width measured from the left gutter. With leftOffset 30,
        // timeLabelWidth 60 and plotWidth 800, pixel 0.5 gives a centerX of 490 in unscaled
        // coordinates.
        label.centerX = leftOffset + timeLabelWidth + plotWidth * pixel;
        label.left = label.centerX - axisPaint.measureText(label.text) / 2;
        label.width = axisPaint.measureText(label.text);
        axisLabels.add(label);
    }

    /**
     * The shift keeps the plot's left edge still while zooming. A point at x0 = leftOffset +
     * timeLabelWidth is drawn at x0*scale - x0*(scale-1), which is x0 for any scale.
     */
    private float getScaleShift() {
        return (leftOffset + timeLabelWidth) * (scale - 1);
    }

    /**
     * Keeps panning inside the zoomed content. With scale 2 and plotWidth 800, offsetX is held
     * between -800 and 0.
     */
    private void clampOffset() {
        if (offsetX > 0) {
            //不允许拖过头
            offsetX = 0;
        } else if (offsetX < -(scale - 1) * plotWidth) {
            offsetX = -(scale - 1) * plotWidth;
        }
    }

    /**
     * Drops the pending what-0 messages of both handlers. The timer is cancelled and cleared under
     * timerLock, so a render message handled later finds null and schedules nothing.
     */
    private void cancelTimers() {
        renderHandler.removeMessages(0);
        touchHandler.removeMessages(0);
        synchronized (timerLock) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
    }

    /**
     * 绘制选中的点
     */
    private void drawSelection(Canvas canvas) {
        if (!TextUtils.isEmpty(selectedLabel)) {
            //1,绘制轨迹圆
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setColor(bgColor);
            // The circle sits on the axis baseline. It is filled with the background colour first
            // so the axis line under it is hidden, then outlined in white.
            canvas.drawCircle(touchX, getMeasuredHeight() - bottomOffset, pointHitRadius, pointPaint);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setColor(0xFFFFFFFF);
            pointPaint.setStrokeWidth(touchLineWidth);
            canvas.drawCircle(touchX, getMeasuredHeight() - bottomOffset, pointHitRadius, pointPaint);
            //绘制轨迹圆的线
            pointPaint.setColor(touchLineColor);
            // The line stops at the top of the circle, so it does not cross the ring.
            canvas.drawLine(touchX, topOffset, touchX, getMeasuredHeight() - bottomOffset - pointHitRadius, pointPaint);
            //3,绘制轨迹圆底部数值
            axisPaint.setColor(timeTextColor);
            axisPaint.setAlpha(0xFF);
            // The label is centred horizontally on touchX and lowered by a third of the font
            // height so it sits roughly centred in the circle.
            canvas.drawText(selectedLabel, touchX - axisPaint.measureText(selectedLabel) / 2, getMeasuredHeight()
                    - bottomOffset + DeviceUtils.getFontHeight(axisPaint) / 3, axisPaint);
        }
        //4,绘制进入实时跟踪后的各线的实时数值点
        canvas.save();
        // Uses the same offset and scale shift as drawAxis, so the markers line up with the ticks
        // and with the curve in the linked chart.
        canvas.translate(offsetX, 0);
        canvas.translate(-getScaleShift(), 0);
        for (int i = 0; i < touchPoints.size(); i++) {
            TouchPoint touchPoint = touchPoints.get(i);
            RulerItem point = touchPoint.point;
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setColor(touchPoint.color);
            // Markers use scale*display for x, and the translate above adds offsetX -
            // getScaleShift(). The point's own computePixel gives y.
            canvas.drawCircle(scale * point.computeDisplay(), point.computePixel(), pointRadius, pointPaint);
            // 绘制曲线旁标注,暂时透明度为255的时候不画
            axisPaint.setColor(touchPoint.color);
            if (touchAlpha != 255) {
                canvas.drawText(touchPoint.text, scale * point.computeDisplay() + pointRadius, point.computePixel()
                        - pointRadius, axisPaint);
            }

        }
        canvas.restore();
    }
    /**
     * 绘制坐标轴
     */
    private void drawAxis(Canvas canvas, int width) {
        axisPaint.setColor(scaleTextColor);
        axisPaint.setAlpha(touchAlpha);
        axisPaint.setStrokeWidth(touchLineWidth);
        // The baseline is drawn before the translate across the full width, so it does not move
        // with pan or zoom. Ticks and labels do move.
        final int y = getMeasuredHeight() - bottomOffset;
        canvas.drawLine(0, y, width, y, axisPaint);
        canvas.save();
        canvas.translate(offsetX, 0);
        canvas.translate(-getScaleShift(), 0);
        // Locked on the list because buildAxisLabels clears and refills it from the timer thread.
        synchronized (axisLabels) {
            for (int k = 0; k < axisLabels.size(); k++) {
                AxisLabel axisLabel = axisLabels.get(k);
                // Each tick is a 10 px mark below the baseline, at the scaled label centre. The
                // text is centred on it one font height lower.
                canvas.drawLine(axisLabel.centerX * scale, y, axisLabel.centerX * scale, y + 10, axisPaint);
                canvas.drawText(axisLabel.text, axisLabel.centerX * scale - axisLabel.width / 2, y + DeviceUtils.getFontHeight(axisPaint), axisPaint);
            }
        }
        canvas.restore();
    }
    private void init(AttributeSet attrs) {
        timeTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        touchLineColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        scaleTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        touchLineWidth = Math.min(1, getResources().getDimensionPixelSize(R.dimen.dp1) / 2);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(scaleTextColor);
        axisPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        axisPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp2));
        // 背景色
        bgColor = Color.WHITE;
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(bgColor);
        pointPaint.setStyle(Paint.Style.FILL);
        // One measured sample string sets both the left gutter (time labels) and the right gutter
        // (data labels).
        timeLabelWidth = dataLabelWidth = (int) axisPaint.measureText("00'00\"");
        rightOffset = leftOffset = 30;
        topOffset = 70;
        bottomOffset = 150;
        pointHitRadius = 100;
        touchPoints = new ArrayList<>();
        //硬件加速
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Each attribute is applied only when it is non-zero, so a value of 0, including a
        // transparent colour, keeps the default set above.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MultiLineChartView);
            int point_size = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_point_size, 0);
            if (point_size != 0) {
                pointRadius = point_size;
            }
            int line_size = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_touch_line_size, 0);
            if (line_size != 0) {
                touchLineWidth = line_size;
            }
            int top_offset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_top_offset, 0);
            if (top_offset != 0) {
                topOffset = top_offset;
            }
            int bottom_offset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_bottom_offset, 0);
            if (bottom_offset != 0) {
                bottomOffset = bottom_offset;
            }
            int scale_offset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_bottom_scale_offset, 0);
            if (scale_offset != 0) {
                pointHitRadius = scale_offset;
            }
            int left_right_offset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_left_right_offset, 0);
            if (left_right_offset != 0) {
                leftOffset = rightOffset = left_right_offset;
            }
            int textSize = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_text_size, 0);
            if (textSize != 0) {
                axisPaint.setTextSize(textSize);
            }
            int bg_color = typedArray.getColor(R.styleable.MultiLineChartView_mc_bg_color, 0);
            if (bg_color != 0) {
                bgColor = bg_color;
                pointPaint.setColor(bg_color);
            }
            int textColor = typedArray.getColor(R.styleable.MultiLineChartView_mc_time_text_color, 0);
            if (textColor != 0) {
                timeTextColor = textColor;
            }
            textColor = typedArray.getColor(R.styleable.MultiLineChartView_mc_scale_text_color, 0);
            EZLog.d("MultiLineChartTouchView mc_bottom_offset : " + bottom_offset + ",textColor :" + textColor);
            if (textColor != 0) {
                scaleTextColor = textColor;
                axisPaint.setColor(textColor);
            }
            int lineColor = typedArray.getColor(R.styleable.MultiLineChartView_mc_touch_line_color, 0);
            EZLog.d("MultiLineChartTouchView mc_bottom_offset : " + bottom_offset + ",textColor :" + textColor);
            if (lineColor != 0) {
                touchLineColor = lineColor;
            }
            typedArray.recycle();
        }
        // Created here and again in onAttachedToWindow after a detach cancels it. A cancelled
        // java.util.Timer cannot schedule new tasks.
        refreshTimer = new Timer();
        axisPaint.setStrokeWidth(touchLineWidth);
        renderHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The sampling runs on the Timer thread, off the main thread. It ends with
                // postInvalidate, the variant that may be called from a non-UI thread.
                TimerTask refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        long millis = System.currentTimeMillis();
                        int longest = -1;
                        int longestIndex = -1;
                        List<List<RulerItem>> rebuilt = new ArrayList<>();
                        // Copies the synchronized list so iteration is not disturbed if
                        // setDataSets replaces the contents meanwhile.
                        List<ChartConfig> sets = new ArrayList<>(dataSets);
                        for (int j = 0; j < sets.size(); j++) {
                            List<RulerItem> points = sets.get(j).items;
                            if (points.isEmpty()) {
                                // The placeholder keeps sampled indices aligned with dataSets
                                // indices, which the touch handler relies on when it looks up the
                                // config for series k.
                                rebuilt.add(new ArrayList<RulerItem>());
                                continue;
                            }
                            // Tracks which series has the most raw points. That series supplies
                            // the last X value for the axis labels.
                            maxPointCount = points.size();
                            if (maxPointCount > longest) {
                                longest = maxPointCount;
                                longestIndex = j;
                            }
                            int maxCount = Math.min(MultiLineChartTouchView.this.maxCount, points.size());
                            // With curveRenderInterval 3 and 10 points, the step is max(10/10, 3)
                            // = 3, so the loop keeps indices 0, 3, 6 and 9.
                            sampleStep = Math.max(points.size() / maxCount, curveRenderInterval);
                            List<RulerItem> sampled = new ArrayList<RulerItem>();
                            // 最后一个点一直加上
                            for (int i = 0; i < points.size(); i += sampleStep) {
                                sampled.add(points.get(i));
                            }
                            // This keeps the final point even when the step skips it. When the
                            // step lands on it, as with index 9 above, it appears twice.
                            sampled.add(points.get(points.size() - 1));
                            rebuilt.add(sampled);
                        }
                        sampledPoints = rebuilt;
                        computePlotSize();
                        if (longestIndex != -1) {
                            // Skipped when every series is empty, so the previous labels stay.
                            buildAxisLabels(longestIndex);
                        }
                        postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
                        EZLog.d("MultiLineChartView", "use time :" + (System.currentTimeMillis() - millis));
                    }
                };
                synchronized (timerLock) {
                    if (refreshTimer != null) {
                        refreshTimer.schedule(refreshTask, 0);
                    }
                }
            }
        };
        touchHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0:
                    case 1:
                        int x = msg.arg1;
                        int y = msg.arg2;
                        if (msg.what == 0) {
                            // what 0 clamps x into the plot area between the two label gutters.
                            // what 1 skips this and reuses the stored touchX.
                            if (x < leftOffset + timeLabelWidth) {
                                x = leftOffset + timeLabelWidth;
                            }
                            if (x > getMeasuredWidth() - dataLabelWidth - rightOffset) {
                                x = getMeasuredWidth() - dataLabelWidth - rightOffset;
                            }
                            touchX = x;
                            touchY = y;
                            hasData = true;
                        }
                        // Cleared before the search, so if touchX falls outside every sampled pair
                        // no markers are drawn. selectedLabel keeps its old text.
                        touchPoints.clear();
                        List<List<RulerItem>> sampledSets = sampledPoints;
                        // datas
                        if (dataSets.size() > 0 && sampledSets.size() > 0) {
                            List<RulerItem> sampled = sampledSets.get(0);
                            int match = -1;
                            // Looks for two neighbouring points of series 0 whose screen positions
                            // bracket touchX. The loop compares screen positions, not raw values,
                            // so it stays correct after pan and zoom.
                            for (int i = 0; i < sampled.size() - 1; i++) {
                                RulerItem left = sampled.get(i);
                                RulerItem right = sampled.get(i + 1);
                                if (left.computeDisplay() * scale - getScaleShift() + offsetX <= touchX
                                        && right.computeDisplay() * scale - getScaleShift() + offsetX >= touchX) {
                                    float distanceLeft = Math.abs(touchX - (left.computeDisplay() * scale - getScaleShift()+ offsetX));
                                    float distanceRight = Math.abs(right.computeDisplay() * scale- getScaleShift() + offsetX - touchX);
                                    // The nearer of the two wins, and ties go left. With scaling
                                    // turned off the left point is always chosen.
                                    match = distanceLeft <= distanceRight || !scalable ? i : i + 1;
                                    break;
                                }
                            }
                            if (match != -1) {
                                // The index found in series 0 is read from every series that has
                                // at least match+1 entries. Walking from the
                                // last series down leaves selectedTime holding series 0's X value.
                                for (int k = sampledSets.size() - 1; k >= 0; k--) {
                                    if (match >= sampledSets.get(k).size()) {
                                        continue;
                                    }
                                    RulerItem point = sampledSets.get(k).get(match);
                                    selectedTime = point.getScale();
                                    // Points reporting isWithinMax get no marker. The size check
                                    // guards against sampled lists built from an older, longer
                                    // data set list.
                                    if (!point.isWithinMax() && k < dataSets.size()) {
                                        ChartConfig config = dataSets.get(k);
                                        touchPoints.add(new TouchPoint(point, config.step, config.primaryFormatter.format(point.getValue())));
                                        EZLog.d("MultiLineChartView", "datas :" + point.getValue() + ", time :" + selectedTime);
                                    }
                                }
                                selectedLabel = xAxisFormatter == null ? SportFormatter.formatHms((int) selectedTime)
                                        : xAxisFormatter.format(selectedTime);
                                if(touchDataListener != null){
                                    // Converts the sampled index back to a raw index. For example,
                                    // with sampleStep 3 and match 12 it reports 36, capped at
                                    // the last index of series 0.
                                    touchDataListener.onCallbackData(Math.min(match *sampleStep,dataSets.get(0).items.size() - 1));
                                }
                                // The short delay spreads out redraws while a finger moves fast.
                                postInvalidateDelayed(20,0, 0, getMeasuredWidth(), getMeasuredHeight());
                            }
                        }
                        break;
                }
            }
        };
    }
    private void computePlotSize() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The horizontal gutters and the label widths are taken off both sides. The bottom also
        // loses pointHitRadius to make room for the selection circle.
        plotWidth = w - leftOffset - rightOffset - timeLabelWidth - dataLabelWidth;
        plotHeight = h - topOffset - bottomOffset - pointHitRadius;
    }

    private void buildAxisLabels(int longest) {
        synchronized (axisLabels) {
            axisLabels.clear();
            // Reads the raw series, not the sampled one, so the last label shows the true final X
            // value.
            List<RulerItem> longestSet = dataSets.get(longest).items;
            final float lastPoint = longestSet.get(longestSet.size() - 1).getScale();
            final float xAxisQuadrant = xLineCount - 1;
            // With xLineCount 6 and a last value of 1003, there are 5 segments and a step of
            // (int)200.6 = 200. Labels read 0, 200, 400, 600 and 800 at fractions 0 to 0.8, and
            // 1003 at 1.
            int seconds = (int) (lastPoint / (xAxisQuadrant));
            for (int i = 0; i < xAxisQuadrant; i++) {
                addAxisLabel(xAxisFormatter, seconds * i, i / (xAxisQuadrant));
            }
            addAxisLabel(xAxisFormatter, longestSet.get(longestSet.size() - 1).getScale(), 1);
        }
    }
    /** 是否在线上 */
    private boolean isTouchOnLine(MotionEvent ev) {
        // The band is open on both sides. With touchX 400 and pointHitRadius 100, x must be
        // strictly between 300 and 500.
        return ev.getX() > touchX - pointHitRadius && ev.getX() < touchX + pointHitRadius;
    }
    /**
     * span is the new scale, not a finger distance. avgX is the pinch centre relative to the view
     * centre.
     */
    private void applyScale(float span, float avgX) {
        span = Math.min(span, maxScale);
        if (span <= maxScale) {
            // The offset is moved by half the added width, then shifted by the pinch centre. From
            // offset 0 and scale 1 to scale 2 with plotWidth 800 and a centred pinch, offsetX
            // becomes -400, which keeps the middle in view.
            offsetX = pinchStartOffset - (span - pinchStartScale) * plotWidth / 2.0f - avgX;
        }
        clampOffset();
        // The linked chart gets the new scale and then the new offset, so the curves follow the
        // overlay.
        if (chartView != null) {
            chartView.setXScaleNotDraw(span);
            chartView.setCanvasMove(offsetX);
        }
    }
    public boolean isTouchDown(){
        return touching;
    }
    /**
     * With hasData false, onDraw stops after the axis, which hides the selection. Clearing
     * dragging makes the next move pick a point again instead of panning.
     */
    public void resetTouch() {
        touchX = 0;
        touchY = 0;
        hasData = false;
        gestureStarted = false;
        dragging = false;
        postInvalidate();
    }
    /** 恢复到缩放前的样子 */
    public void resetZoom() {
        scale = 1.0f;
        pinchStartScale = 1.0f;
        offsetX = 0;
        pinchStartSpan = 0;
        pinchStartOffset = 0;
        if(chartView != null){
            chartView.setXScaleNotDraw(1.0f);
            chartView.setCanvasMove(offsetX);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Locked so it does not race with cancelTimers or with a render message reading the field.
        synchronized (timerLock) {
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        cancelTimers();
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        // The width is 0 before the first measure, when nothing can be laid out.
        if (width == 0) {
            return;
        }
        drawAxis(canvas, width);
        if (!hasData) {
            return;
        }
        drawSelection(canvas);
    }
    @SuppressLint("Recycle")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int pointCount = event.getPointerCount();
        // Latched: once two pointers appear, the gesture stays in pinch mode until UP or CANCEL,
        // even after one finger lifts. This stops the remaining finger from panning.
        if (pointCount >= 2) {
            multiTouch = true;
        }
        if (multiTouch && scalable) {
            if (pointCount >= 2) {
                MotionEvent.PointerCoords pt0 = new MotionEvent.PointerCoords();
                MotionEvent.PointerCoords pt1 = new MotionEvent.PointerCoords();
                event.getPointerCoords(0, pt0);
                event.getPointerCoords(1, pt1);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchAlpha = 0x80;
                        touching = true;
                        break;
                    // Masked getAction() equals this constant when the second pointer (index 1)
                    // goes down. The baseline for the pinch ratio is taken here.
                    case MotionEvent.ACTION_POINTER_2_DOWN:
                        pinchStartSpan = Math.abs(pt0.x - pt1.x);
                        pinchStartScale = scale;
                        pinchStartOffset = offsetX;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchAlpha = 0xFF;
                        touching = false;
                        multiTouch = false;
                        gestureStarted = false;
                        postInvalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float span = Math.abs(pt0.x - pt1.x);
                        float x = (pt1.x - pt0.x) / 2 + pt0.x - getMeasuredWidth() / 2;
                        // The ratio scales the starting zoom. A start span of 200 px at scale 1
                        // that widens to 400 px gives scale 2, clamped to 1..maxScale.
                        scale = Math.max(Math.min(span / pinchStartSpan * pinchStartScale, maxScale), 1.0f);
                        applyScale(scale, x);
                        // Coalesces: only the newest re-pick message stays queued, so the markers
                        // follow the new zoom at the unchanged touchX.
                        touchHandler.removeMessages(1);
                        touchHandler.obtainMessage(1, (int) event.getX(), (int) event.getY()).sendToTarget();
                        break;
                }
            } else {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touchAlpha = 0xFF;
                    touching = false;
                    multiTouch = false;
                    gestureStarted = false;
                    postInvalidate();
                }
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchAlpha = 0x80;
                touching = true;
                // A copy of the down event, kept as the reference point for computing pan deltas.
                lastEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchAlpha = 0xFF;
                touching = false;
                multiTouch = false;
                gestureStarted = false;
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move of each gesture decides the mode. A finger starting within
                // pointHitRadius of the selection line moves the selection; elsewhere it pans.
                if (!gestureStarted) {
                    gestureStarted = true;
                    touchOnLine = isTouchOnLine(event);
                }
                Message msg;
                if (dragging && !touchOnLine && scalable) {
                    // Pans by the distance since the last handled event, then clamps and mirrors
                    // the offset to the linked chart.
                    float dx = event.getX() - lastEvent.getX();
                    offsetX += dx;
                    clampOffset();
                    if (chartView != null) {
                        chartView.setCanvasMove(offsetX);
                    }
                    lastEvent = MotionEvent.obtain(event);
                    touchHandler.removeMessages(1);
                    msg = touchHandler.obtainMessage(1, (int) event.getX(), (int) event.getY());
                } else {
                    // The first move ever, or the first after resetTouch, always selects. It also
                    // sets touchOnLine, so the whole gesture keeps selecting.
                    if (!dragging) {
                        touchOnLine = true;
                        dragging = true;
                    }
                    touchHandler.removeMessages(0);
                    msg = touchHandler.obtainMessage(0, (int) event.getX(), (int) event.getY());
                }
                msg.sendToTarget();
                break;
        }
        return true;
    }
    /**
     * 设置曲线渲染的间隔
     */
    public void setCurveRenderInterval(int stepTime) {
        this.curveRenderInterval = stepTime;
    }
    public void setDataSets(List<ChartConfig> dataSets) {
        // Markers for series that no longer exist are dropped when the new list is shorter.
        if (this.dataSets.size() > dataSets.size()) {
            touchPoints.clear();
        }
        // Replaces contents in place, so the timer task keeps copying the same synchronized list.
        this.dataSets.clear();
        this.dataSets.addAll(dataSets);
        // The render message goes out at 100 ms and the touch re-pick at 120 ms, so the selection
        // is rebuilt after sampling has been scheduled.
        renderHandler.sendEmptyMessageDelayed(0, 100);
        Message message = touchHandler.obtainMessage(0, (int) touchX, (int) touchY);
        touchHandler.sendMessageDelayed(message, 120);
    }
    /**
     * 是否支持缩放
     */
    public void setHaveScaleable(boolean isScalable){
        scalable = isScalable;
    }
    /**
     * 设置放大比例
     */
    public void setMaxXScale(float scale) {
        // The request is capped at maxScaleLimit, so asking for 8 gives 5.
        this.maxScale = Math.min(maxScaleLimit, scale);
    }
    public void setMultiLineChartView(MultiLineChartView chartView) {
        this.chartView = chartView;
    }

    public void setOnCallbackTouchDataListener(TouchDataListener touchDataListener) {
        this.touchDataListener = touchDataListener;
    }
    /**
     * 设置X轴格式化
     */
    public void setXAxisFormater(ValueFormatter formatter) {
        this.xAxisFormatter = formatter;
    }
    /**
     * 设置X轴的线（4段时x为5）
     */
    public void setXLine(int lineNum) {
        // The value is the number of labels. With 3, labels go at fractions 0 and 0.5 plus the end
        // value at 1.
        this.xLineCount = lineNum;
    }
    public interface TouchDataListener {
        /**
         * touchIndex is an index into the raw items of series 0: the sampled index times
         * sampleStep, capped at the last item.
         */
        void onCallbackData(int touchIndex);
    }

    /**
     * Positions are stored unscaled. drawAxis multiplies centerX by scale inside its translated
     * canvas.
     */
    private class AxisLabel {
        /** 文本 */
        String text;
        /** 坐标 */
        float left;
        float centerX;
        float width;
    }

    /**
     * A marker for one series at the selected index. The colour comes from the series config's
     * step field, and the text from its primaryFormatter.
     */
    private class TouchPoint {
        RulerItem point;
        int color;
        String text;
        public TouchPoint(RulerItem point, int color, String text) {
            this.point = point;
            this.color = color;
            this.text = text;
        }

    }
}
