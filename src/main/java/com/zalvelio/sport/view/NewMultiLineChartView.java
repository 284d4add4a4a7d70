/*
 * Draws a zoomable line chart of a ChartConfig's RulerItem list, with a translucent fill under
 * each run of points, a left value axis, two bottom time labels, a title row and an optional
 * dashed average line. setDataSet or onLayout posts a debounced main-thread message. Its handler
 * sets canDraw and starts a background thread that computes bounds, axis labels and paths while
 * holding the view's monitor, which onDraw and setXScaleNotDraw also take. buildPaths stores each
 * run both as a Path and as unscaled PathSegments, so a later X zoom from the touch view can
 * rebuild the paths without recomputing items. Drawing progress comes from drawSugment, which an
 * ObjectAnimator drives from 0 to 1 through its public setter.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.ChartConfig;
import app.chart.format.RulerItem;
import app.chart.format.ValueFormatter;

public class NewMultiLineChartView extends View {

    /**
     * Margins in pixels around the plot area. Defaults come from dimension resources and can be
     * overridden by styled attributes in initPaints, where left and right are always set to one
     * shared value.
     */
    private int leftOffset;
    private int rightOffset;
    private int topOffset;
    private int bottomOffset;
    private int titleTextColor;
    private int subTextColor;
    private float smallTextSize;
    private float largeTextSize;
    private float textGap;
    private float labelSpacing;

    /**
     * Plot baseline and left edge in pixels, recomputed in computeBounds and again at the start of
     * every onDraw.
     */
    private float bottomY;
    private float leftX;
    private float fontHeight;

    private List<Path> segmentPaths = new ArrayList<>();//存放单个线段path的集合

    private List<Path> fillPaths = new ArrayList<>();//存放单个线段的填充path集合

    /**
     * Left-axis labels with their screen y stored in the x field. They are ordered top (maximum),
     * then section values, then bottom (minimum), and are rebuilt by buildAsync.
     */
    private List<ChartLabel> labels;
    private Path segmentPath;//动画时使用这个
    private Paint axisPaint;
    private Paint fillPaint;
    private Paint curvePaint;
    private Paint textPaint;
    private Paint backgroundPaint;
    private int textColor;
    /**
     * Set true only by the flagOn handler and set false by setDataSet; it gates invalidation from
     * the progress setter and startAnimation.
     */
    private boolean canDraw = false;
    /**
     * Horizontal zoom applied to every x coordinate of the curves; 1 draws at the built width.
     */
    private float xScale = 1;
    /**
     * Derived in setXScaleNotDraw as leftX * (xScale - 1); with leftX 100 and xScale 2 it is 100.
     */
    private float xOffset = 0;
    private float canvasMove = 0;// 画布整体偏移，默认偏移0
    private int leftRightTextWidth;// 左右的坐标能占用的宽度，好计算leftX的偏移位置

    /**
     * Progress animator created by startAnimation, cancelled and released on detach or before the
     * next start.
     */
    private ObjectAnimator animator;

    // 触摸缩放的控件，记录一份
    private MultiLineChartTouchView touchView;

    /**
     * One recorded drawing step with unscaled x values, kept so setXScaleNotDraw can replay a run
     * at any zoom.
     */
    private class PathSegment {

        private int type = 0; // 0直线,1移动,2带控制点的曲线

        private float x, y;
        private float control1X, control1Y, control2X, control2Y;

        public PathSegment() {

        }

        private PathSegment setLine(float x, float y) {
            this.type = 0;
            this.x = x;
            this.y = y;
            return this;
        }

        /**
         * path move不能直接连
         *
         * @param x
         * @param y
         * @return
         */
        private PathSegment setMove(float x, float y) {
            this.type = 1;
            this.x = x;
            this.y = y;
            return this;
        }

        public PathSegment setCubic(float control1X, float control1Y, float control2X, float control2Y, float x,
                                    float y) {
            this.type = 2;
            this.x = x;
            this.y = y;
            this.control1X = control1X;
            this.control1Y = control1Y;
            this.control2X = control2X;
            this.control2Y = control2Y;
            return this;
        }

        /**
         * Replays the step onto p, multiplying every x (control points included) by xScale and
         * leaving y unchanged. It returns true when the scaled end point, shifted by canvasMove -
         * xOffset, falls left of 0 or right of the measured width. For example, x 500, xScale 2,
         * canvasMove 0 and xOffset 100 give 900, outside an 800-pixel view.
         */
        public boolean drawTo(Path p, float xScale, float xOffset, float canvasMove) {
            switch (type) {
                case 0:
                    p.lineTo(x * xScale, y);
                    break;
                case 1:
                    p.moveTo(x * xScale, y);
                    break;
                case 2:
                    p.cubicTo(control1X * xScale, control1Y, control2X * xScale, control2Y, x * xScale, y);
                    break;

                default:
                    break;
            }
            return x * xScale + canvasMove - xOffset < 0 || x * xScale + canvasMove - xOffset > getMeasuredWidth();
        }

        public boolean isMove() {
            return type == 1;
        }
    }

    // 存放线段的集合
    private List<List<PathSegment>> segmentLists = new ArrayList<>();

    /**
     * Axis label whose x field holds the label's screen y, not a horizontal position.
     */
    private class ChartLabel {
        float x;
        String text;

        public ChartLabel(float x, String text) {
            this.x = x;
            this.text = text;
        }
    }

    /**
     * Main-looper handler whose messages start a build (flagOn) or cancel the animator (flagOff).
     */
    private Handler handler;

    /**
     * Y of the dashed average line; Float.MAX_VALUE means it has not been computed yet and makes
     * drawAvgLine skip.
     */
    private float avgLineY = Float.MAX_VALUE;

    // 保存计算必要值
    private int chartWidth;
    /**
     * Plot height in pixels, h - topOffset - bottomOffset, divided by (max - min) to get pixels
     * per value unit.
     */
    private int chartHeight;

    /**
     * Replaced wholesale by setDataSet. Its fields drive the scale (itemWidth as maximum,
     * minOffset as minimum), the curve colour (step), the labels and the titles.
     */
    private ChartConfig dataSet = new ChartConfig();

    private boolean buildScheduled = false;// 是否处于排期中
    private int renderInterval = 1;// 绘制间隔，一般不处理，大批量点绘制才处理
    /**
     * Integer.MAX_VALUE makes items.size() / maxPoints in buildPaths equal 1 for any non-empty
     * list, so the sampling step comes from renderInterval alone.
     */
    private final int maxPoints = Integer.MAX_VALUE;// 最大允许的显示点数目,如果数据超过这个则采用抽样绘制
    private float lineWidth = 3;

    /**
     * Fraction of the neighbouring point distance used to place Bezier control points in
     * buildPaths. The y offsets are multiplied by both factors, so with the defaults they shrink
     * to 1%.
     */
    private float smoothFactorX = 0.1f;
    private float smoothFactorY = 0.1f;

    private int avgLineColor;

    private float spacing = 10;

    /**
     * Used in buildPaths as a cull margin: items whose x is left of -4 * dotRadius (-20 px) are
     * skipped.
     */
    private final float dotRadius = 5f;

    private int lineAlpha = 255;// 底线透明度 0~255
    private float labelMargin = 20;

    public NewMultiLineChartView(Context context) {
        super(context);
        initPaints(null);
    }

    public NewMultiLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);
    }

    public NewMultiLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs);
    }

    /**
     * Debounces builds: each call drops any pending flagOn message and posts a new one 100 ms
     * later, so calls within that window cause one build. Without a measured size nothing is
     * posted and buildScheduled stays unchanged, leaving onLayout to schedule the build later.
     */
    private void scheduleBuild() {
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        buildScheduled = true;
        handler.removeMessages(flagOn);
        handler.sendEmptyMessageDelayed(flagOn, 100);
    }

    /**
     * 在子线程中生成纵轴标签并构建折线路径
     */
    private void buildAsync() {
        // The thread holds the view's monitor for the whole build. onDraw and setXScaleNotDraw
        // synchronize on the same object, so a frame never sees half-built paths or labels.
        new Thread() {
            @Override
            public void run() {
                synchronized (NewMultiLineChartView.this) {
                long time = System.currentTimeMillis();
                // Labels are cleared first so a rebuild never appends to the previous axis.
                labels.clear();
                computeBounds();
                ChartConfig dataset = dataSet;
                if (dataset == null) {
                    return;
                }
                // Pixels per value unit; for example, chartHeight 300 with max 200 and min 0 gives
                // 1.5. The maximum must exceed the minimum for a finite scale.
                float unitHeight = (float) chartHeight / (getValueMax() - getValueMin());
                ValueFormatter valueFormatter = dataset.primaryFormatter;

                // With the grid shown, the maximum label sits at the top edge of the plot
                // (topOffset).
                if (dataset.showGrid) {
                    labels.add(new ChartLabel(topOffset,
                            valueFormatter == null ? String.valueOf(getValueMax()) : valueFormatter.format(
                                    dataset.itemWidth)));
                }
                // 添加区间文字
                if (dataset.sectionValues != null) {
                    // Each section value becomes a label at its own screen y via toScreenY.
                    for (int i = 0; i < dataset.sectionValues.size(); i++) {
                        float value = dataset.sectionValues.get(i);
                        labels.add(new ChartLabel(toScreenY(value, getValueMin(), unitHeight),
                                dataset.primaryFormatter == null ? String.valueOf(value) : valueFormatter.format(
                                        value)));
                    }
                }
                // maxOffset is mapped to the y of the dashed average line.
                avgLineY = toScreenY(dataset.maxOffset, getValueMin(), unitHeight);
                if (dataset.showGrid) {
                    // The minimum label sits at the plot bottom, topOffset + chartHeight.
                    labels.add(new ChartLabel(topOffset + chartHeight,
                            valueFormatter == null ? String.valueOf(getValueMin()) : valueFormatter.format(
                                    (getValueMin()))));
                }
                buildPaths();
                EZLog.d("ChartView NewMultiLineChartView buildPath after isCanDraw : "+canDraw);
                // After a build the full curve is shown at once (progress 1) rather than animated;
                // startAnimation can replay it from 0.
                if (canDraw) {
                    animating = true;
                    setObjectAnimatorDrawSugment(1f);
                }
                EZLog.d("NewMultiLineChartView", "use time :" + (System.currentTimeMillis() - time));
                }
            }
        }.start();

    }

    /**
     * 计算画布的边界
     */
    private void computeBounds() {
        // The fill colour is the curve colour (step) at alpha 50 of 255, so the area under the
        // curve stays translucent.
        fillPaint.setColor(dataSet.step);
        fillPaint.setAlpha(50);
        // 提取基础数值
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // For example, a 1080 x 600 view with 45-pixel side margins, a 90-pixel label width and
        // 90-pixel top and bottom margins gives chartWidth 900, chartHeight 420, leftX 135 and
        // bottomY 510.
        bottomY = getMeasuredHeight() - bottomOffset;
        leftX = leftOffset + leftRightTextWidth;

        chartWidth = w - leftOffset - rightOffset - leftRightTextWidth;
        chartHeight = h - topOffset - bottomOffset;

    }

    /**
     * 根据配置数据建立相应的folyline
     */
    private void buildPaths() {
        // Outputs are rebuilt from scratch: segmentLists ends with exactly one segment list, and
        // segmentPaths with one Path per run.
        segmentLists.clear();
        List<PathSegment> segments = new ArrayList<>();
        segmentPaths.clear();
        float top = this.chartHeight;
        float max = getValueMax();
        float min = getValueMin();
        float maxMin = getValueMax() - getValueMin();
        float chartYScale = (float) chartHeight / maxMin;
        List<RulerItem> items = this.dataSet.items;
        // This local Path is separate from the segmentPath field, which drawCurves reuses for the
        // partly drawn curve.
        final Path segmentPath = new Path();
        // Lists of two or fewer items produce no paths; segmentLists then holds one empty list and
        // fillPaths ends empty.
        if (items.size() > 2) {
            segmentPath.reset();
            // Pixels per scale unit, chosen so the last item's scale maps to the full chart width;
            // for example, chartWidth 900 and a last scale of 3600 give 0.25.
            float xscale = (chartWidth) / items.get(items.size() - 1).getScale();
            // A zero xscale leaves the touch view untouched. Below 5 pixels per unit, zoom is
            // capped where one unit reaches 5 pixels, so xscale 0.25 gives a maximum of 20;
            // otherwise the maximum zoom is 1.
            if (touchView != null && xscale != 0) {
                if (xscale < 5) {
                    touchView.setMaxXScale(5 / xscale);
                } else {
                    touchView.setMaxXScale(1);
                }

            }
            int maxPoints = Math.min(this.maxPoints, items.size());
            // The sampling step is never below 1: renderInterval 3 reads every third item, and 0
            // or negative values fall back to every item.
            final int step = Math.max(renderInterval, items.size() / maxPoints);
            List<List<RulerItem>> totalVaildity = new ArrayList<>();
            List<RulerItem> eachVaildity = new ArrayList<RulerItem>();
            for (int i = 0, len = items.size(); i < len; i += step) {
                RulerItem item = items.get(i);
                // computeDisplay and computePixel are called only after this geometry setup, here
                // and in every pass below.
                item.setSpecial(!this.dataSet.showLabels, min, max, min);
                item.setBase(chartHeight, top, topOffset);
                item.setVar(xscale, chartYScale, chartYScale, chartYScale);
                item.setSectionBaseValue(leftOffset + leftRightTextWidth);
                float x = item.computeDisplay();
                float y = item.computePixel();
                // Items far left of the view, or for which isWithinMax returns true, are left out;
                // a skipped item can open a scale gap that the next check turns into a break.
                if (x < -dotRadius * 4 || item.isWithinMax()) {
                    continue;
                }
                // A new run starts when the scale jumps by more than step from the last kept item.
                // For example, with step 1 and scales 10, 11, 12, 15 the runs are [10, 11, 12] and
                // [15], drawn as separate paths.
                if (i > 0 && eachVaildity.size() > 0 && item.getScale()
                        - eachVaildity.get(eachVaildity.size() - 1).getScale() > step) {
                    totalVaildity.add(new ArrayList<>(eachVaildity));
                    eachVaildity.clear();
                }
                eachVaildity.add(item);
            }
            if (eachVaildity.size() > 0) {
                totalVaildity.add(new ArrayList<>(eachVaildity));
            }

            // This second pass turns each run into one Path plus matching PathSegments. The first
            // point moves. The second point, the last two points and any point whose value equals
            // the previous one get straight lines. The remaining inner points get cubic curves.
            for (int j = 0; j < totalVaildity.size(); j++) {
                RulerItem prev = null;
                List<RulerItem> vaildity = totalVaildity.get(j);
                segmentPath.reset();
                boolean isFill = false;
                for (int i = 0, len = vaildity.size(); i < len; i++) {
                    RulerItem item = vaildity.get(i);
                    item.setSpecial(!this.dataSet.showLabels, getValueMin(), max, min);
                    item.setBase(chartHeight, top, topOffset);
                    item.setVar(xscale, chartYScale, chartYScale, chartYScale);
                    item.setSectionBaseValue((int) leftX);
                    float x = item.computeDisplay();
                    float y = item.computePixel();
                    if (i >= 1) {
                        prev = vaildity.get(i - 1);
                    }
                    if (i == 0) {
                        // A single-point run gets a 1-pixel line so it has length for PathMeasure
                        // and the fill. The recorded segment adds 1 to the unscaled x, so after a
                        // zoom it becomes xScale pixels long.
                        if (vaildity.size() == 1) {
                            segmentPath.moveTo(x * xScale, y);
                            segments.add(new PathSegment().setMove(x, y));
                            segmentPath.lineTo(x * xScale + 1, y);
                            segments.add(new PathSegment().setLine(x + 1, y));
                            isFill = true;
                        } else {
                            segmentPath.moveTo(x * xScale, y);
                            segments.add(new PathSegment().setMove(x, y));
                            isFill = true;
                        }
                    } else if (i >= 1 && !isFill) {
                        prev = vaildity.get(i - 1);
                        prev.setSpecial(!this.dataSet.showLabels, getValueMin(), max, min);
                        prev.setBase(chartHeight, top, topOffset);
                        prev.setVar(xscale, chartYScale, chartYScale, chartYScale);
                        prev.setSectionBaseValue((int) leftX);
                        prev.computeDisplay();
                        prev.computePixel();
                        segmentPath.moveTo(x * xScale, y);
                        segments.add(new PathSegment().setMove(x, y));
                        isFill = true;
                    } else if (i < 1) {
                        segmentPath.lineTo(x * xScale, y);
                        segments.add(new PathSegment().setLine(x, y));

                    } else if (i < 2) {
                        segmentPath.lineTo(x * xScale, y);
                        segments.add(new PathSegment().setLine(x, y));

                    } else if (prev != null && prev.getValue() == item.getValue()) {
                        segmentPath.lineTo(x * xScale, y);
                        segments.add(new PathSegment().setLine(x, y));

                    } else if (i >= 2 && i < vaildity.size() - 2) {
                        // Control points come from the neighbours. With lastLast (0,100), prev
                        // (10,110), this point (20,120) and the item at i + 1 (held in nextNext)
                        // at (30,130), prevSmooth and prevYSmooth are 2, so control 1 is (12,
                        // 110.2). nextSmooth and nextYSmooth are also 2, so control 2 is (18,
                        // 119.8).
                        RulerItem lastLast = vaildity.get(i - 2);
                        prev = vaildity.get(i - 1);
                        RulerItem nextNext = vaildity.get(i + 1);
                        lastLast.setSpecial(!this.dataSet.showLabels, getValueMin(), max, min);
                        lastLast.setBase(chartHeight, top, topOffset);
                        lastLast.setVar(xscale, chartYScale, chartYScale, chartYScale);
                        lastLast.setSectionBaseValue((int) leftX);
                        prev.setSpecial(!this.dataSet.showLabels, getValueMin(), max, min);
                        prev.setBase(chartHeight, top, topOffset);
                        prev.setVar(xscale, chartYScale, chartYScale, chartYScale);
                        prev.setSectionBaseValue((int) leftX);
                        nextNext.setSpecial(!this.dataSet.showLabels, getValueMin(), max, min);
                        nextNext.setBase(chartHeight, top, topOffset);
                        nextNext.setVar(xscale, chartYScale, chartYScale, chartYScale);
                        nextNext.setSectionBaseValue((int) leftX);
                        final float prevSmooth = (x - lastLast.computeDisplay()) * smoothFactorX;
                        final float prevYSmooth = (y - lastLast.computePixel()) * smoothFactorX;
                        final float nextSmooth = (nextNext.computeDisplay() - prev.computeDisplay()) * smoothFactorX;
                        final float nextYSmooth = (nextNext.computePixel() - prev.computePixel()) * smoothFactorX;
                        segmentPath.cubicTo((prev.computeDisplay() + prevSmooth) * xScale,
                                prev.computePixel() + prevYSmooth * smoothFactorY, (x - nextSmooth) * xScale,
                                y - nextYSmooth * smoothFactorY, x * xScale, y);

                        // The same curve is recorded with unscaled x so setXScaleNotDraw can
                        // replay it.
                        segments.add(new PathSegment().setCubic((prev.computeDisplay() + prevSmooth),
                                prev.computePixel() + prevYSmooth * smoothFactorY, (x - nextSmooth),
                                y - nextYSmooth * smoothFactorY, x, y));
                    } else if (i >= vaildity.size() - 2 && i <= vaildity.size() - 1) {
                        segmentPath.lineTo(x * xScale, y);
                        segments.add(new PathSegment().setLine(x, y));
                    }
                    // The finished run is copied into segmentPaths; the copy is needed because
                    // segmentPath is reset for the next run.
                    if (i == vaildity.size() - 1) {
                        segmentPaths.add(new Path(segmentPath));
                    }

                }
            }
        }
        // Fills are built from the fresh paths, then the single segment list is stored for later
        // zoom rebuilds.
        buildFillPaths();
        segmentLists.add(segments);
    }

    /**
     * Scratch arrays for PathMeasure.getPosTan in buildFillPaths, shared across calls.
     */
    private float[] endPos = new float[2];
    private float[] startPos = new float[2];
    private float[] tangent = new float[2];

    /**
     * 根据构建好的线段添加填充
     */
    private void buildFillPaths() {
        // Each fill copies a run's path and closes it down to the baseline. A run from (100,180)
        // to (400,150) with bottomY 330 adds lines to (400,330) and (100,330), so a fill covers
        // exactly the horizontal span of its run.
        fillPaths.clear();
        for (int i = 0; i < segmentPaths.size(); i++) {
            Path p = new Path(segmentPaths.get(i));
            PathMeasure pathMeasure = new PathMeasure(p, false);
            pathMeasure.getPosTan(0, startPos, tangent);
            pathMeasure.getPosTan(pathMeasure.getLength(), endPos, tangent);
            p.lineTo(endPos[0], bottomY);
            p.lineTo(startPos[0], bottomY);
            p.close();
            fillPaths.add(p);
        }
    }

    /**
     * Maps a value to a screen y, with larger values higher. With chartHeight 300, topOffset 30,
     * min 0 and unitHeight 1.5, the value 100 lands at 180, 200 at the top edge 30, and 0 at the
     * bottom 330.
     */
    public float toScreenY(float value, float min, float unitHeight) {
        return chartHeight - (value - min) * unitHeight + topOffset;
    }

    /**
     * itemWidth serves as the value-axis maximum and minOffset as its minimum.
     */
    private float getValueMax() {
        return dataSet.itemWidth;
    }

    private float getValueMin() {
        return dataSet.minOffset;
    }

    /**
     * The animator is cancelled before the reference is dropped so a running animator stops
     * calling the progress setter.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // 绘制左侧纵轴及刻度文字
    private void drawSideLabels(Canvas canvas, int w, ChartConfig config) {
        if (labels.size() <= 0 || dataSet == null) {
            return;
        }
        axisPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray));
        int count = labels.size();
        int baseY = getMeasuredHeight() - bottomOffset;

        int textX = leftOffset;
        // Moves the baseline down by a third of the font height so each label sits around its tick
        // y rather than above it.
        float fontHeightOffset = TypeFaceUtils.getFontHeight(axisPaint) / 3;

        if (count > 0) {
            // Points are inserted at index 0, reversing the label order. The text loop also reads
            // labels from the end, so points.get(i) and its text refer to the same label.
            List<PointF> points = new ArrayList<>();//画出轴线
            canvas.drawLine(leftX, topOffset, leftX, baseY, axisPaint);
            for (int i = 0; i < labels.size(); i++) {
                ChartLabel info = labels.get(i);
                float textY = info.x;
                points.add(0, new PointF(textX, textY));
            }

            for (int i = 0; i < points.size(); i++) {
                String text = labels.get(labels.size() - 1 - i).text;
                // config.startValue picks a suffix mode. Mode 1 appends % to every label. Mode 2
                // replaces the first drawn label (the last one added, which is the minimum when
                // the grid is shown) with a fixed string and marks the final one (the first added)
                // with %R.
                if (config.startValue == 1) {
                    text += "%";
                } else if (config.startValue == 2) {
                    if (i == 0) {
                        canvas.drawText("60%L", points.get(i).x, points.get(i).y + fontHeightOffset, textPaint);
                        continue;
                    }
                    text += i == points.size() - 1 ? "%R" : "%";
                }
                canvas.drawText(text, points.get(i).x, points.get(i).y + fontHeightOffset, textPaint);
            }
        }
    }

    // 绘制底部横坐标文字
    private void drawTimeLabels(Canvas canvas, int w) {
        // Exactly two section indices are required; anything else draws neither the baseline nor
        // the time labels.
        if (null == dataSet.sectionIndices || dataSet.sectionIndices.size() != 2) {
            return;
        }

        // Pixels per index unit across the plot width; an index equal to endValue lands at the
        // right margin.
        float pxofs = (w - rightOffset - leftX) / (dataSet.endValue * 1.0f);
        axisPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray));
        axisPaint.setAlpha(lineAlpha);
        canvas.drawLine(leftX, bottomY, w - rightOffset, bottomY, axisPaint);

        // Index values are passed to DateUtils.convertTime together with a flag for values under
        // 3600.
        String leftStr = DateUtils.convertTime(dataSet.sectionIndices.get(0),
                dataSet.sectionIndices.get(0) < 3600);
        String rightStr = DateUtils.convertTime(dataSet.sectionIndices.get(1),
                dataSet.sectionIndices.get(1) < 3600);

        // Each label is centred under its index. The first label is then kept inside the right
        // margin, and the second is kept no further left than leftX.
        float secondPosition = leftX + dataSet.sectionIndices.get(0) * pxofs - textPaint.measureText(leftStr) / 2;//取中间位置
        float thirdPosition = leftX + dataSet.sectionIndices.get(1) * pxofs - textPaint.measureText(rightStr) / 2;//取中间位置

        secondPosition = Math.min(secondPosition, w - rightOffset - textPaint.measureText(leftStr));
        thirdPosition = Math.max(thirdPosition, leftX);

        // On overlap the texts are separated by labelMargin. The first label moves right if it
        // lies past the right limit; otherwise the second moves left so it ends labelMargin before
        // the first starts.
        if (thirdPosition + textPaint.measureText(rightStr) > secondPosition) {
            if (secondPosition > w - rightOffset - textPaint.measureText(leftStr)) {
                secondPosition = thirdPosition + textPaint.measureText(rightStr) + labelMargin;
            } else {
                thirdPosition = secondPosition - labelMargin - textPaint.measureText(leftStr);
            }
        }
        // Both texts sit one font height plus textGap below the baseline, inside bottomOffset.
        canvas.drawText(leftStr, secondPosition, bottomY + TypeFaceUtils.getFontHeight(textPaint) + textGap,
                textPaint);
        canvas.drawText(rightStr, thirdPosition, bottomY + TypeFaceUtils.getFontHeight(textPaint) + textGap,
                textPaint);

    }

    /**
     * 画标题
     *
     * @param canvas
     */
    private void drawTitles(Canvas canvas) {
        // Titles are laid out right to left from the right margin in the order unit, title, hint,
        // subtitle. Each is placed left of the previous one with textGap or labelSpacing between
        // them, and empty strings take no space. The baseline is two thirds of the way down the
        // top margin.
        int w = getMeasuredWidth();
        if (labels.size() <= 0) {
            return;
        }
        float posX = w;
        float posY = topOffset * 2.0f / 3.0f;

        if (!TextUtils.isEmpty(dataSet.unit)) {
            textPaint.setColor(titleTextColor);
            textPaint.setTextSize(largeTextSize);
            textPaint.setFakeBoldText(true);
            posX = posX - textPaint.measureText(dataSet.unit) - rightOffset;
            canvas.drawText(dataSet.unit, posX, posY, textPaint);
        }

        if (!TextUtils.isEmpty(dataSet.title)) {
            textPaint.setColor(subTextColor);
            textPaint.setTextSize(smallTextSize);
            textPaint.setFakeBoldText(true);
            posX = posX - textPaint.measureText(dataSet.title) - textGap;
            canvas.drawText(dataSet.title, posX, posY, textPaint);
        }

        if (!TextUtils.isEmpty(dataSet.hint)) {
            textPaint.setColor(titleTextColor);
            textPaint.setTextSize(largeTextSize);
            textPaint.setFakeBoldText(true);
            posX = posX - textPaint.measureText(dataSet.hint) - labelSpacing;
            canvas.drawText(dataSet.hint, posX, posY, textPaint);
        }

        if (!TextUtils.isEmpty(dataSet.subtitle)) {
            textPaint.setColor(subTextColor);
            textPaint.setTextSize(smallTextSize);
            textPaint.setFakeBoldText(true);
            posX = posX - textPaint.measureText(dataSet.subtitle) - textGap;
            canvas.drawText(dataSet.subtitle, posX, posY, textPaint);
        }
        // textPaint is shared with the axis labels, so its size, colour and bold setting are
        // restored for them.
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(false);
    }

    // 绘制曲线及填充
    private void drawCurves(Canvas canvas) {
        if (dataSet == null) {
            return;
        }
        // Fills are painted first so the curves draw over them.
        for (int w = 0; w < fillPaths.size(); w++) {
            canvas.drawPath(fillPaths.get(w), fillPaint);
        }
        EZLog.d("dev chart drawSugment："+drawSugment);
        // At progress 1 every run is drawn whole. Otherwise the runs are treated as one line of
        // total length r, and the first drawSugment * r pixels of it are drawn in order.
        if (drawSugment == 1) {

            curvePaint.setColor(dataSet.step);
            for (int i = 0; i < segmentPaths.size(); i++) {
                canvas.drawPath(segmentPaths.get(i), curvePaint);
            }
        } else {
            curvePaint.setColor(dataSet.step);
            float r = 0;
            Path p = new Path();
            for (int i = 0; i < segmentPaths.size(); i++) {
                r = r + new PathMeasure(segmentPaths.get(i), false).getLength();
                p.addPath(segmentPaths.get(i));
            }
            // For example, runs of length 300 and 200 at progress 0.5 give s = 250. The first run
            // gets a 250-pixel segment and r becomes 300, which exceeds s, so the loop stops
            // before the second run.
            float s = drawSugment * r;
            r = 0;
            for (int i = 0; i < segmentPaths.size(); i++) {

                PathMeasure pathMeasure = new PathMeasure(segmentPaths.get(i), false);
                segmentPath.reset();
                // Each run is either drawn whole, when it ends before s, or cut at s - r, with the
                // segment starting by a move to the run's start point.
                pathMeasure.getSegment(0, pathMeasure.getLength() + r < s ? pathMeasure.getLength() : s - r,
                        segmentPath, true);
                canvas.drawPath(segmentPath, curvePaint);
                r = r + pathMeasure.getLength();
                if (r > s) {
                    break;
                }
            }

        }

    }

    // 绘制平均线
    private void drawAvgLine(Canvas canvas, int w) {
        if (avgLineY == Float.MAX_VALUE) {
            return;
        }
        axisPaint.setColor(avgLineColor);
        axisPaint.setStrokeWidth(2);
        // Dashes are 20 pixels long on a 30-pixel pitch starting at leftX. A 500-pixel span gives
        // 16 whole pitches plus a remainder, so 17 dashes, the last running from 480 to 500.
        float count = (w - rightOffset - leftX) / 30;

        int dashCount = (int) count;
        if ((w - rightOffset - leftX) % 30 != 0) {
            dashCount++;
        }
        for (int i = 0; i < dashCount; i++) {
            canvas.drawLine(leftX + 30 * i, avgLineY, leftX + 30 * i + 20, avgLineY, axisPaint);
        }
        textPaint.setColor(avgLineColor);
        String text;
        // Without secondaryFormatter the value is truncated to an int. The text is right-aligned
        // at the margin, 10 pixels above the line.
        if (dataSet.secondaryFormatter == null) {
            text = "" + (int) dataSet.maxOffset;
        } else {
            text = dataSet.secondaryFormatter.format(dataSet.maxOffset);
        }
        canvas.drawText(text, w - rightOffset - textPaint.measureText(text), avgLineY - 10, textPaint);
        // axisPaint's stroke width and textPaint's colour are restored because both paints are
        // shared with other draw methods.
        axisPaint.setStrokeWidth(1);
        textPaint.setColor(textColor);
    }

    private boolean animating = false;

    /**
     * Does nothing until the first build message has set canDraw. The animator finds
     * setObjectAnimatorDrawSugment by the property name, so renaming that setter stops the
     * animation. It runs from 0 to 1 over 1000 ms.
     */
    public void startAnimation() {
        if (!canDraw) {
            return;
        }
        animating = true;
        cancelAnimator();
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorDrawSugment", new float[]{0.0F, 1.0F});
        animator.setDuration(1000);
        animator.start();
    }

    //吧背景画上才能避免线超出
    private void drawBorders(Canvas canvas) {

        // Covers the bottom, left and right margins with the background colour so curve parts
        // pushed outside the plot by zoom are hidden. This works only because onDraw calls it
        // after drawCurves.
        canvas.drawRect(0, getMeasuredHeight() - bottomOffset, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
        canvas.drawRect(0, 0, leftOffset + leftRightTextWidth, getMeasuredHeight(), backgroundPaint);
        canvas.drawRect(getMeasuredWidth() - rightOffset, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
        // The top strip uses the theme background colour through axisPaint rather than
        // backgroundPaint.
        axisPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color));
        //吧上面画上背景，避免线和表头overlaying
        canvas.drawRect(0, 0, getMeasuredWidth(), topOffset, axisPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the current progress so the view is invalidated again when it is attached,
        // provided canDraw is set.
        setObjectAnimatorDrawSugment(drawSugment);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the progress animator so it no longer calls the setter after the view leaves the
        // window.
        cancelAnimator();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Synchronized with the build thread and setXScaleNotDraw; a zero width skips the frame.
        final int w = getMeasuredWidth();
        if (w == 0) {
            return;
        }

        // 每次绘制前重新计算底部和左侧的基准位置
        bottomY = getMeasuredHeight() - bottomOffset;
        leftX = leftOffset + leftRightTextWidth;

        // Curves, borders and the average line are drawn only after a build has set animating.
        // Titles and axes are drawn only when dataSet.animated is true, and they come after
        // drawBorders so the margins do not cover them.
        if (animating) {//有动画
            drawCurves(canvas);
            drawBorders(canvas);
            // The average line is drawn only when maxOffset lies strictly between the last and
            // first section values. It is skipped when sectionValues is null or empty.
            if (dataSet.sectionValues != null && !dataSet.sectionValues.isEmpty() && dataSet.maxOffset > dataSet.sectionValues.get(dataSet.sectionValues.size() - 1) && dataSet.maxOffset < dataSet.sectionValues.get(0)) {
                drawAvgLine(canvas, w);
            }
            if (dataSet == null || !dataSet.animated) {
                return;
            }
        } else {
            if (dataSet == null || !dataSet.animated) {
                return;
            }
        }
        drawTitles(canvas);
        drawSideLabels(canvas, w, dataSet);
        drawTimeLabels(canvas, w);

    }

    /**
     * 布局完成后，若尚未排期则安排构建
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout with a height schedules a build; setDataSet resets buildScheduled
        // to allow the next one.
        if (dataSet == null || getMeasuredHeight() <= 0) {
            return;
        }
        if (!buildScheduled) {
            scheduleBuild();
        }
    }

    // 设置参数
    private void initPaints(AttributeSet attrs) {
        // Defaults are set first. Styled attributes below override them only when non-zero, so a 0
        // dimension or a fully transparent colour in XML keeps the default.
        avgLineColor = Color.WHITE;

        textColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(textColor);
        axisPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        axisPaint.setStrokeWidth(1);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(Color.WHITE);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(1);

        smallTextSize = getResources().getDimensionPixelSize(R.dimen.dp12);
        largeTextSize = getResources().getDimensionPixelSize(R.dimen.dp22);
        textGap = getResources().getDimensionPixelOffset(R.dimen.dp5);
        labelSpacing = getResources().getDimensionPixelOffset(R.dimen.dp15);

        segmentPath = new Path();

        // 参数计算
        leftRightTextWidth = (int) axisPaint.measureText("00'00\"");
        leftOffset = getResources().getDimensionPixelOffset(R.dimen.dp15);
        rightOffset = leftOffset;
        fontHeight = TypeFaceUtils.getFontHeight(textPaint);
        topOffset = getResources().getDimensionPixelOffset(R.dimen.dp30);
        bottomOffset = getResources().getDimensionPixelOffset(R.dimen.dp30);
        titleTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        subTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);

        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        setLayerType(LAYER_TYPE_HARDWARE, null);// 开启硬件加速

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NewMultiLineChartView);
            int lineWidth = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_line_size,
                    0);
            if (lineWidth != 0) {
                this.lineWidth = (float) lineWidth;
                curvePaint.setStrokeWidth(this.lineWidth);
            }
            int topOffset = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_top_offset,
                    0);
            if (topOffset != 0) {
                this.topOffset = topOffset;
            }
            int bottomOffset = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_bottom_offset,
                    0);
            if (bottomOffset != 0) {
                this.bottomOffset = bottomOffset;
            }

            int leftRIghtOffset = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_left_right_offset,
                    0);
            if (leftRIghtOffset != 0) {
                leftOffset = leftRIghtOffset;
                rightOffset = leftOffset;
            }

            int textSize = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_text_size,
                    0);
            if (textSize != 0) {
                axisPaint.setTextSize(textSize);
            }
            int bgColor = a.getColor(R.styleable.NewMultiLineChartView_nmc_bg_color,
                    0);
            if (bgColor != 0) {
                // setBackgroundColor is overridden to update backgroundPaint too, so the margin
                // masks match the view background.
                setBackgroundColor(bgColor);
            }
            int avgColor = a.getColor(R.styleable.NewMultiLineChartView_nmc_avg_line_color,
                    0);
            if (avgColor != 0) {
                avgLineColor = avgColor;
            }

            a.recycle();
        }
        labels = new ArrayList<>();

        // Runs on the main looper, so canDraw is set on the UI thread before the build thread
        // starts.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case flagOn:
                        canDraw = true;
                        buildAsync();
                        break;

                    case flagOff:
                        cancelAnimator();
                        break;
                }
            }
        };
    }

    /**
     * These are constant variables, so the handler's switch can use them as case labels even
     * though they are declared after initPaints.
     */
    private final int flagOn = 0;
    private final int flagOff = 1;

    // 对外接口 --------------------------------------------------------------------------------------------
    public void setDataSet(ChartConfig dataSet) {
        // Clears canDraw so the old paths stop being invalidated until the new build message
        // arrives. If the view is not yet measured, onLayout schedules the build later.
        canDraw = false;
        this.dataSet = dataSet;
        buildScheduled = false;
        scheduleBuild();
    }

    /**
     * 设置绘制间隔
     *
     * @param interval
     */
    public void setCurveRenderInterval(int interval) {
        // Takes effect on the next build only; buildPaths reads it as the minimum sampling step.
        renderInterval = interval;
    }

    @Override
    public void setBackgroundColor(int color) {
        // backgroundPaint is null until initPaints creates it, so earlier calls reach only the
        // superclass.
        if (backgroundPaint != null)
            backgroundPaint.setColor(color);
        super.setBackgroundColor(color);
    }

    /**
     * The touch view receives the maximum X zoom computed in buildPaths.
     */
    public void setMultiLineChartTouchView(MultiLineChartTouchView multiLineChartTouchView) {
        touchView = multiLineChartTouchView;
    }

    // 设置画布整体偏移
    public void setCanvasMove(float canvasMove) {
        // In this class canvasMove feeds only the bounds test in PathSegment.drawTo.
        setCanvasMoveNotDraw(canvasMove);
        postInvalidate();
    }

    // 设置画布整体偏移，不重绘
    public void setCanvasMoveNotDraw(float canvasMove) {
        this.canvasMove = canvasMove;
    }

    // 动画绘制进度
    private float drawSugment = 1f;

    /**
     * Public because ObjectAnimator calls it by reflection. Values between 0 and 1 make drawCurves
     * draw that fraction of the total curve length.
     */
    public void setObjectAnimatorDrawSugment(float drawSugment) {
        this.drawSugment = drawSugment;
        if (canDraw) {
            postInvalidate();
        }

    }

    /**
     * Takes effect at the next computeBounds or onDraw and does not trigger a rebuild itself.
     */
    public void setLeftRightTextWidth(int leftRightTextWidth) {
        this.leftRightTextWidth = leftRightTextWidth;
    }

    // 设置X缩放，合理的X轴宽
    public void setXScale(float xScale) {
        setXScaleNotDraw(xScale);
        postInvalidate();
    }

    /**
     * Replays the stored unscaled segments at the new zoom. Each move that follows a non-empty
     * path closes the previous run into segmentPaths, and the trailing path is added at the end,
     * giving one Path per run as buildPaths did. xOffset = leftX * (xScale - 1) is used only in
     * drawTo's bounds test, where a point at leftX maps back to leftX.
     */
    public synchronized void setXScaleNotDraw(float xScale) {
        this.xScale = xScale;
        xOffset = leftX * (xScale - 1);
        for (int j = 0; j < segmentLists.size(); j++) {
            List<PathSegment> segments = segmentLists.get(j);
            // segmentPaths is replaced wholesale from the stored segments. The fill paths are
            // rebuilt from them afterwards.
            segmentPaths.clear();
            Path path = new Path();
            for (int i = 0; i < segments.size(); i++) {
                PathSegment segment = segments.get(i);
                if (segment.isMove() && new PathMeasure(path, false).getLength() > 0) {
                    segmentPaths.add(new Path(path));
                    path.reset();
                }
                segment.drawTo(path, xScale, xOffset, canvasMove);

            }
            segmentPaths.add(new Path(path));

        }
        // Fills are rebuilt from the new paths. This NotDraw variant leaves invalidation to its
        // caller.
        buildFillPaths();
    }

}
