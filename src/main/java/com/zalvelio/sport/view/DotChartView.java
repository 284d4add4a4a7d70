/*
 * Draws a data series as round-capped dots on a custom Android view, with value labels on a left
 * axis, a dashed average line, right-aligned titles and two time labels under the plot. setDataSet
 * stores a ChartConfig and, once the view is measured, posts message 0 on a main-looper Handler
 * after 100 ms. That message sets ready and starts a worker thread which, holding the view's
 * monitor, thins data.items (prepareData), builds the axis labels and the average-line y, then
 * turns the items into pixel points, Paths and unscaled PathSegment lists (buildPath). It then
 * enables drawing at full progress. onDraw is synchronized on the same monitor, so it waits while
 * a build runs. startDrawAnimation animates drawProgress from 0 to 1 so drawDots reveals the paths
 * by length, and setXScale and setCanvasMove zoom and pan the plot by rebuilding or shifting the
 * paths.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import chartgeom.ChartPoint;
import app.chart.format.ChartConfig;
import app.chart.format.RulerItem;
import app.chart.format.ValueFormatter;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

public class DotChartView extends View
{
    /**
     * Its colour comes from data.step and its alpha is fixed at 50 in prepareData.
     */
    private Paint fillPaint;
    
    /**
     * Stroke paint with round caps, so drawPoint paints a disc as wide as the stroke; the stroke
     * width is taken from lineWidth when initView creates the paint.
     */
    private Paint dotPaint;
    
    /**
     * Fills the bottom, left and right margins in drawFrame, and keeps the colour given to
     * setBackgroundColor.
     */
    private Paint bgPaint;
    
    /**
     * Holds one Path per run of connected points; buildPath fills it and setXScaleNotDraw rebuilds
     * it, and drawDots measures these paths to draw partial progress.
     */
    private List<Path> pathList = new ArrayList<Path>();
    
    /**
     * Stores the pixel position of every plotted point before xScale, xOffset or canvasOffset are
     * applied; drawDots shifts them at draw time.
     */
    private List<ChartPoint> pointList = new ArrayList<ChartPoint>();
    
    /**
     * Kept at Integer.MAX_VALUE, so Math.min in buildPath always yields the item count.
     */
    private final int maxCount = Integer.MAX_VALUE;
    
    /**
     * Holds the chart being drawn; prepareData replaces its items list with a thinned copy.
     */
    private ChartConfig data = new ChartConfig();
    
    private Paint textPaint;
    
    private float largeTextSize;
    
    private float smallTextSize;
    
    /**
     * Gap between adjacent title texts, and between the base line and the time labels under it.
     */
    private float textSpacing;
    
    /**
     * Gap placed to the right of the hint text in drawTitles.
     */
    private float labelSpacing;
    
    /**
     * The four offsets are the margins around the plot; the XML attributes in initView override
     * them only when nonzero.
     */
    private int leftOffset;
    
    private int rightOffset;
    
    private int topOffset;
    
    private int bottomOffset;
    
    /**
     * X where the plot area starts, leftOffset + yLabelWidth; prepareData and onDraw both
     * recompute it.
     */
    private float plotLeft;
    
    /**
     * Runs on the main looper: message 0 starts a build and message 1 cancels the draw animator.
     */
    private Handler mHandler;
    
    /**
     * Index step of the sampling loop in buildPath, which also uses it as the largest scale gap
     * allowed inside one run.
     */
    private int renderInterval = 1;
    
    /**
     * Axis labels built on the worker thread and read by drawTitles and drawTimeLabels during
     * onDraw.
     */
    private List<ValueLabel> labels = new ArrayList<ValueLabel>();
    
    private float pointRadius = 10.0f;
    
    private final int startIndex = 0;
    
    private final int defaultStep = 1;
    
    private int textColor;
    
    private int titleColor;
    
    private int labelColor;
    
    private Paint linePaint;
    
    /**
     * Width of the left label column; initView measures a sample label with linePaint, and
     * setLeftRightTextWidth can override it.
     */
    private int yLabelWidth;
    
    private float fontHeight;
    
    private int avgLineColor;
    
    /**
     * Set by message 0 just before a build and cleared by setDataSet; postInvalidate in
     * setObjectAnimatorDrawSugment and startDrawAnimation both depend on it.
     */
    private boolean ready = false;
    
    /**
     * Float.MAX_VALUE is the marker for "not computed yet", and drawAverageLine skips drawing
     * while it is set.
     */
    private float avgLineY = Float.MAX_VALUE;
    
    /**
     * Y of the bottom axis line, the measured height minus bottomOffset.
     */
    private float baseLineY;
    
    private float leftTextSize;
    
    /**
     * Fraction of the neighbouring point deltas that buildPath uses to place Bezier control
     * points.
     */
    private float curveTension = 0.1f;
    
    /**
     * Extra factor applied only to the vertical part of the control point offsets, which flattens
     * the curves.
     */
    private float handleScale = 0.1f;
    
    /**
     * Dot stroke width; prepareData also uses half of it as the horizontal pixel space reserved
     * per sample.
     */
    private float lineWidth = 10.0f;
    
    /**
     * Receives the largest x zoom that buildPath allows.
     */
    private MultiLineChartTouchView touchView;
    
    /**
     * Number of items per available horizontal slot, computed in prepareData with integer
     * division.
     */
    private int sampleStep = 0;
    
    private int plotWidth;
    
    /**
     * Horizontal zoom factor; x coordinates are multiplied by it before xOffset and canvasOffset
     * are applied.
     */
    private float xScale = 1.0f;
    
    /**
     * Set to plotLeft * (xScale - 1) so that plotLeft stays in place while zooming. With plotLeft
     * 100 and xScale 2, xOffset is 100, and a point at x = 150 is drawn at 300 - 100 = 200.
     */
    private float xOffset = 0.0f;
    
    /**
     * Horizontal pan in pixels, added after scaling; setCanvasMoveNotDraw sets it.
     */
    private float canvasOffset = 0;
    
    private final float baseOffset = 5.0f;
    
    private int plotHeight;
    
    private int lineAlpha = 255;
    
    /**
     * drawDateLabels uses it when it moves one time label away from the other.
     */
    private float labelGap = 20f;// 两个标签之间的间隔
    
    /**
     * Keeps the unscaled geometry that buildPath records, so setXScaleNotDraw can rebuild pathList
     * for any zoom. buildPath adds a single list that holds every run, and move segments mark
     * where each run starts.
     */
    private List<List<PathSegment>> segmentGroups = new ArrayList<List<PathSegment>>();
    
    /**
     * Set when a build has been queued, so onLayout does not queue another; setDataSet clears it.
     */
    private boolean layoutPending;
    
    /**
     * Every constructor ends in initView; this one passes null, so no XML attributes are read.
     */
    public DotChartView(Context context)
    {
        super(context);
        initView(null);
    }
    
    public DotChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(attrs);
    }
    
    public DotChartView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }
    
    /**
     * 构建路径
     * */
    private void buildPath()
    {
        // Clears all previous geometry. This runs on the worker thread while it holds the view's
        // monitor, so the synchronized onDraw never sees half-built lists.
        segmentGroups.clear();
        // One segment list shared by all runs; it is added to segmentGroups at the end, even when
        // it is empty.
        List<PathSegment> tmpSegmentList = new ArrayList<PathSegment>();
        
        pathList.clear();
        
        pointList.clear();
        
        float actual_h = plotHeight;
        
        float maxValue = getValueMax();
        
        float minValue = getValueMin();
        
        float total = maxValue - minValue;
        
        // Pixels per value unit. With plotHeight 300, max 200 and min 50 this is 300 / 150 = 2. If
        // max equals min, the float division gives an infinite value.
        float pixPer = plotHeight / total;
        
        List<RulerItem> rulerItems = data.items;
        
        int pos = 0;
        
        Path path = new Path();
        
        // With fewer than three items no points or paths are built, and only an empty segment
        // group is stored.
        if (rulerItems.size() > 2)
        {
            path.reset();
            
            // Pixels per scale unit of the last item. With plotWidth 600 and a last scale of 1200
            // this is 0.5.
            float actual_w = plotWidth / rulerItems.get(rulerItems.size() - 1).getScale();
            
            if (touchView != null && actual_w != 0)
            {
                // Below 5 pixels per unit the touch view may zoom until one unit reaches 5 pixels:
                // 5 / 0.5 gives a max scale of 10. Otherwise zoom is capped at 1.
                if (actual_w < 5)
                {
                    float maxScale = 5.0f / actual_w;
                    touchView.setMaxXScale(maxScale);
                }
                else
                {
                    touchView.setMaxXScale(1.0f);
                }
            }
            
            int len = Math.min(maxCount, rulerItems.size());
            
            // len always equals rulerItems.size(), so rulerItems.size() / len is 1. posStep is therefore
            // renderInterval, or 1 when renderInterval is below 1, and the loop below always
            // advances.
            int posStep = Math.max(renderInterval, rulerItems.size() / len);
            // Runs of kept items; a new run starts wherever consecutive kept items are too far
            // apart in scale.
            List<List<RulerItem>> tmpEntityLList = new ArrayList<List<RulerItem>>();
            
            List<RulerItem> entityList = new ArrayList<RulerItem>();
            for (pos = 0; pos < rulerItems.size(); pos += posStep)
            {
                RulerItem entity = rulerItems.get(pos);
                
                // Each item gets its vertical range, pixel mapping and section base from these
                // setters before computeDisplay and computePixel are called on it.
                entity.setSpecial(!data.showLabels, data.minOffset, maxValue, minValue);
                
                entity.setBase(plotHeight, actual_h, topOffset);
                
                entity.setVar(actual_w, pixPer, pixPer, pixPer);
                
                entity.setSectionBaseValue(leftOffset + yLabelWidth);
                
                float pixelX = entity.computeDisplay();
                entity.computePixel();
                
                // skip points far left of the plot and points excluded by isWithinMax
                if (!(pixelX < -20) && !entity.isWithinMax())
                {
                    // Closes the current run when the scale jump exceeds posStep. With posStep 1,
                    // a previous scale of 10 and a current scale of 13, the gap is 3, so a new run
                    // starts.
                    if (pos > 0 && entityList.size() > 0
                        && entity.getScale() - entityList.get(entityList.size() - 1).getScale() > posStep)
                    {
                        List<RulerItem> tmpList = new ArrayList<RulerItem>(entityList);
                        tmpEntityLList.add(tmpList);
                        entityList.clear();
                    }
                    
                    entityList.add(entity);
                }
            }
            
            // Flushes the last open run, which the loop leaves unstored.
            if (entityList.size() > 0)
            {
                EZLog.d("点状图 entityList.size:" + entityList.size());
                List<RulerItem> tmpList = new ArrayList<RulerItem>(entityList);
                tmpEntityLList.add(tmpList);
            }
            
            // The previous item, carried across iterations and refreshed whenever i is at least 1.
            RulerItem prevCurrentP = null;
            for (int k = 0; k < tmpEntityLList.size(); ++k)
            {
                List<RulerItem> tmpEntityList = tmpEntityLList.get(k);
                
                path.reset();
                boolean first = false;
                int i = 0;
                for (i = 0; i < tmpEntityList.size(); ++i)
                {
                    RulerItem currentE = tmpEntityList.get(i);
                    currentE.setSpecial(!data.showLabels, getValueMin(), maxValue, minValue);
                    currentE.setBase(plotHeight, actual_h, topOffset);
                    
                    currentE.setVar(actual_w, pixPer, pixPer, pixPer);
                    
                    // The second pass uses plotLeft as the section base; prepareData has set
                    // plotLeft to the same leftOffset + yLabelWidth used in the first pass.
                    currentE.setSectionBaseValue((int)plotLeft);
                    float pixelX = currentE.computeDisplay();
                    float pixelY = currentE.computePixel();
                    // x is stored unscaled here, while the Path below receives x already
                    // multiplied by xScale.
                    pointList.add(new ChartPoint(pixelX, pixelY));
                    
                    if (i >= 1)
                    {
                        prevCurrentP = tmpEntityList.get(i - 1);
                    }
                    if (i == 0)
                    {
                        // A one-point run gets a 1 px line, so its path has a nonzero length that
                        // drawDots can measure; the segment list records only the move.
                        if (tmpEntityList.size() == 1)
                        {
                            path.moveTo(xScale * pixelX, pixelY);
                            path.lineTo(xScale * pixelX + 1, pixelY);
                            tmpSegmentList.add(new PathSegment().setMove(pixelX, pixelY));
                            first = true;
                        }
                        else
                        {
                            path.moveTo(xScale * pixelX, pixelY);
                            tmpSegmentList.add(new PathSegment().setMove(pixelX, pixelY));
                            first = true;
                        }
                    }
                    else if (i < 1 || first)
                    {
                        // The second point of a run is joined by a straight line, because a curve
                        // needs two earlier points.
                        if (i < 2)
                        {
                            path.lineTo(xScale * pixelX, pixelY);
                            tmpSegmentList.add(new PathSegment().setLine(pixelX, pixelY));
                        }
                        else if (prevCurrentP == null || prevCurrentP.getValue() != currentE.getValue())
                        {
                            // A cubic needs the points two before and one after, so it is used
                            // only up to the third-to-last point; the last two points use straight
                            // lines.
                            if (i >= 2 && i < tmpEntityList.size() - 2)
                            {
                                RulerItem prevLast = tmpEntityList.get(i - 2);
                                prevCurrentP = tmpEntityList.get(i - 1);
                                RulerItem prevNext = tmpEntityList.get(i + 1);
                                
                                prevLast.setSpecial(!data.showLabels, getValueMin(), maxValue, minValue);
                                prevLast.setBase(plotHeight, actual_h, topOffset);
                                prevLast.setVar(actual_w, pixPer, pixPer, pixPer);
                                prevLast.setSectionBaseValue((int)plotLeft);
                                
                                prevCurrentP.setSpecial(!data.showLabels, getValueMin(), maxValue, minValue);
                                prevCurrentP.setBase(plotHeight, actual_h, topOffset);
                                prevCurrentP.setVar(actual_w, pixPer, pixPer, pixPer);
                                prevCurrentP.setSectionBaseValue((int)plotLeft);
                                
                                prevNext.setSpecial(!data.showLabels, getValueMin(), maxValue, minValue);
                                prevNext.setBase(plotHeight, actual_h, topOffset);
                                prevNext.setVar(actual_w, pixPer, pixPer, pixPer);
                                prevNext.setSectionBaseValue((int)plotLeft);
                                
                                // The first handle leaves the previous point, pushed on by tension
                                // times (current minus the point two back). With tension 0.1,
                                // prevLast x = 0, previous x = 10 and current x = 20, sDeltaX is 2
                                // and control 1 sits at x = 12.
                                float sDeltaX = (pixelX - prevLast.computeDisplay()) * curveTension;
                                float sDeltaY = (pixelY - prevLast.computePixel()) * curveTension;
                                float dDeltaX = (prevNext.computeDisplay() - prevCurrentP.computeDisplay()) * curveTension;
                                // The second handle is pulled back from the current point by
                                // tension times (next minus previous). The y parts are scaled
                                // again by handleScale, so a 50 px rise gives a 0.5 px offset.
                                float dDeltaY = (prevNext.computePixel() - prevCurrentP.computePixel()) * curveTension;
                                
                                // The Path uses x already multiplied by xScale but no xOffset or
                                // pan; the segment below keeps the raw values for later rescaling.
                                path.cubicTo(xScale * (prevCurrentP.computeDisplay() + sDeltaX),
                                    prevCurrentP.computePixel() + sDeltaY * handleScale,
                                    xScale * (pixelX - dDeltaX),
                                    pixelY - dDeltaY * handleScale,
                                    xScale * pixelX,
                                    pixelY);
                                
                                tmpSegmentList.add(new PathSegment().setCubic(prevCurrentP.computeDisplay() + sDeltaX,
                                    prevCurrentP.computePixel() + sDeltaY * handleScale,
                                    pixelX - dDeltaX,
                                    pixelY - dDeltaY * handleScale,
                                    pixelX,
                                    pixelY));
                            }
                            else if (i >= tmpEntityList.size() - 2 && i <= tmpEntityList.size() - 1)
                            {
                                path.lineTo(xScale * pixelX, pixelY);
                                tmpSegmentList.add(new PathSegment().setLine(pixelX, pixelY));
                            }
                        }
                        else
                        {
                            path.lineTo(xScale * pixelX, pixelY);
                            tmpSegmentList.add(new PathSegment().setLine(pixelX, pixelY));
                        }
                    }
                    else
                    {
                        // Starts a new subpath at the current point and records it as a move
                        // segment.
                        prevCurrentP = tmpEntityList.get(i - 1);
                        prevCurrentP.setSpecial(!data.showLabels, getValueMin(), maxValue, minValue);
                        prevCurrentP.setBase(plotHeight, actual_h, topOffset);
                        prevCurrentP.setVar(actual_w, pixPer, pixPer, pixPer);
                        prevCurrentP.setSectionBaseValue((int)plotLeft);
                        
                        prevCurrentP.computeDisplay();
                        prevCurrentP.computePixel();
                        path.moveTo(xScale * pixelX, pixelY);
                        
                        tmpSegmentList.add(new PathSegment().setMove(pixelX, pixelY));
                        first = true;
                    }
                    
                    // At the end of the run, a copy of the path is stored as one entry of
                    // pathList.
                    if (i == tmpEntityList.size() - 1)
                    {
                        pathList.add(new Path(path));
                    }
                    
                }
            }
            
        }
        segmentGroups.add(tmpSegmentList);
        
    }
    
    /**
     * Lower bound of the vertical range, read from data.minOffset.
     */
    private float getValueMin()
    {
        return data.minOffset;
    }
    
    /**
     * Upper bound of the vertical range, read from data.itemWidth.
     */
    private float getValueMax()
    {
        return data.itemWidth;
    }
    
    /**
     * Runs on the worker thread. It recomputes the plot geometry from the measured size and thins
     * data.items to fit the width. With lineWidth 10, itemGap is 5; plotWidth 600 gives 120 slots;
     * 1000 items give sampleStep 8, so sampleDelta is 16 and indices 0, 16, 32 and so on are kept,
     * 63 items. With 120 items or fewer, sampleStep is 0 and every item is kept. plotWidth must be
     * at least itemGap and lineWidth at least 2, or the integer division has a zero divisor.
     */
    private void prepareData()
    {
        // The fill uses the same colour as the dots, data.step, at alpha 50.
        fillPaint.setColor(data.step);
        fillPaint.setAlpha(50);
        
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        
        baseLineY = getMeasuredHeight() - bottomOffset;
        plotLeft = leftOffset + yLabelWidth;
        plotWidth = width - leftOffset - rightOffset - yLabelWidth;
        plotHeight = height - topOffset - bottomOffset;
        int itemGap = (int)(lineWidth / 2.0f);
        final int maxValue = data.items.size();
        
        final int acutalValue = plotWidth / itemGap;
        
        int pos = 0;
        sampleStep = maxValue / acutalValue;
        // The step is doubled, so a crowded series keeps about half as many points as there are
        // slots.
        final int sampleDelta = sampleStep >= 1 ? sampleStep * 2 : 1;
        List<RulerItem> newQueue = new ArrayList<RulerItem>();
        List<RulerItem> oldQueue = data.items;
        for (pos = 0; pos < oldQueue.size(); ++pos)
        {
            if (pos % sampleDelta != 0)
            {
                continue;
            }
            newQueue.add(oldQueue.get(pos));
        }
        
        // The thinned list replaces data.items, so a second build on the same ChartConfig thins
        // the already thinned list again.
        data.items = newQueue;
    }
    
    /**
     * Sets default colours, paints and dimensions, then lets XML attributes override them; every
     * attribute is applied only when its value is nonzero.
     */
    private void initView(AttributeSet attrs)
    {
        avgLineColor = Color.WHITE;
        textColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(textColor);
        linePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        linePaint.setStrokeWidth(1);
        
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Style.STROKE);
        dotPaint.setStrokeCap(Cap.ROUND);
        dotPaint.setStrokeWidth(lineWidth);
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        textPaint.setStyle(Style.FILL_AND_STROKE);
        
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Style.FILL_AND_STROKE);
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Style.FILL_AND_STROKE);
        
        fillPaint.setStrokeWidth(1);
        
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.dp12);
        largeTextSize = getResources().getDimensionPixelSize(R.dimen.dp22);
        
        textSpacing = getResources().getDimensionPixelOffset(R.dimen.dp5);
        labelSpacing = getResources().getDimensionPixelOffset(R.dimen.dp15);
        
        // The left label column width is measured with linePaint at its dp14 size, before any
        // nmc_text_size override is applied.
        yLabelWidth = (int)linePaint.measureText("00'00\"");
        
        leftOffset = rightOffset = getResources().getDimensionPixelOffset(R.dimen.dp15);
        
        fontHeight = TypeFaceUtils.getFontHeight(textPaint);
        
        topOffset = getResources().getDimensionPixelOffset(R.dimen.dp30);
        bottomOffset = getResources().getDimensionPixelOffset(R.dimen.dp30);
        
        titleColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        labelColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (attrs != null)
        {
            // Reads the attributes declared under the NewMultiLineChartView styleable.
            TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.NewMultiLineChartView);
            int lineSize = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_line_size, 0);
            if (lineSize != 0)
            {
                lineWidth = lineSize;
            }
            int topOffsetTemp = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_top_offset, 0);
            if (topOffsetTemp != 0)
            {
                topOffset = topOffsetTemp;
            }
            
            int bottomOffsetTemp = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_bottom_offset, 0);
            if (bottomOffsetTemp != 0)
            {
                bottomOffset = bottomOffsetTemp;
                
            }
            
            int lrOffset =
                a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_left_right_offset, 0);
            if (lrOffset != 0)
            {
                rightOffset = lrOffset;
                leftOffset = lrOffset;
            }
            
            int textSize = a.getDimensionPixelSize(R.styleable.NewMultiLineChartView_nmc_text_size, 0);
            if (textSize != 0)
            {
                linePaint.setTextSize(textSize);
            }
            
            // A colour value of 0 counts as unset here, so a fully transparent background cannot
            // be set through this attribute.
            int bgColorTemp = a.getColor(R.styleable.NewMultiLineChartView_nmc_bg_color, 0);
            if (bgColorTemp != 0)
            {
                setBackgroundColor(bgColorTemp);
            }
            
            int avgColor = a.getColor(R.styleable.NewMultiLineChartView_nmc_avg_line_color, 0);
            if (avgColor != 0)
            {
                avgLineColor = avgColor;
            }
            
            a.recycle();
            
        }
        
        mHandler = new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 0:
                        // ready is set before the thread starts, so the check at the end of the
                        // build finds it true and shows the chart at full progress.
                        ready = true;
                        buildInBackground();
                        break;
                    case 1:
                        cancelAnimator();
                        break;
                }
            };
        };
        
    }
    
    /**
     * Cancels any running draw animation and drops the reference, so the next start creates a new
     * animator.
     */
    private void cancelAnimator()
    {
        if (drawAnimator != null)
        {
            drawAnimator.cancel();
            drawAnimator = null;
        }
    }
    
    /**
     * Starts a new thread for each build. It synchronizes on the view, the same monitor onDraw
     * holds, so drawing waits until labels, the average line and paths are consistent. The labels
     * are added top to bottom: the maximum, then the section values, then the minimum.
     */
    private void buildInBackground()
    {
        new Thread()
        {
            public void run()
            {
                synchronized (DotChartView.this)
                {
                long startTime = System.currentTimeMillis();
                labels.clear();
                
                prepareData();
                if (data == null)
                {
                    return;
                }
                
                ChartConfig chartData = data;
                float actual_h = plotHeight;
                float maxValue = getValueMax();
                float minValue = getValueMin();
                float total = maxValue - minValue;
                
                // Uses the same pixels-per-unit mapping as buildPath, so labels line up with the
                // dots.
                float pixPer = actual_h / total;
                ValueFormatter mFormatter = chartData.primaryFormatter;
                
                // 数值坐标
                if (chartData.showGrid)
                {
                    EZLog.d("tmk chart isDrawMax");
                    // The maximum label sits at topOffset, the top edge of the plot.
                    labels.add(new ValueLabel(topOffset, mFormatter == null ? String.valueOf(getValueMax())
                        : mFormatter.format(chartData.itemWidth)));
                }
                
                if (chartData.sectionValues != null)
                {
                    for (int i = 0; i < chartData.sectionValues.size(); i++)
                    {
                        float dd = chartData.sectionValues.get(i);
                        // Each section value is mapped to its y with mapValueToY.
                        float y = mapValueToY(dd, getValueMin(), pixPer);
                        labels.add(new ValueLabel(y, mFormatter == null ? String.valueOf(dd)
                            : mFormatter.format(dd)));
                    }
                }
                
                // With plotHeight 300, topOffset 60, min 50, pixPer 2 and maxOffset 125, the
                // average line y is 300 - 150 + 60 = 210.
                avgLineY = mapValueToY(chartData.maxOffset, getValueMin(), pixPer);
                
                // 数值坐标
                if (chartData.showGrid)
                {
                    EZLog.d("tmk chart isDrawMin");
                    // The minimum label sits at topOffset + plotHeight, the bottom edge of the
                    // plot.
                    labels.add(new ValueLabel(topOffset + actual_h, mFormatter == null ? String.valueOf(getValueMin())
                        : mFormatter.format(getValueMin())));
                }
                
                buildPath();
                EZLog.d("ChartView NewMultiLineChartView buildPath after isCanDraw : " + ready);
                if (ready)
                {
                    // Turns drawing on and sets progress 1, so the finished dots appear at once;
                    // the setter uses postInvalidate, which this non-UI thread may call.
                    drawEnabled = true;
                    setObjectAnimatorDrawSugment(1);
                }
                
                EZLog.d("NewMultiLineChartView", "use time :" + (System.currentTimeMillis() - startTime));
                }
            }
        }.start();
    }
    
    private boolean drawEnabled = false;
    
    /**
     * Queues a build only once the view has a size; the 100 ms delay groups repeated layout passes
     * into a single build.
     */
    private void scheduleLayout()
    {
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0)
        {
            layoutPending = true;
            mHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Re-applies the current progress so a view attached again redraws, provided a build has
        // finished.
        setObjectAnimatorDrawSugment(drawProgress);
    }
    
    /**
     * Does nothing until a build has finished. ObjectAnimator finds setObjectAnimatorDrawSugment
     * by the property name and calls it with values from 0 to 1 over 1000 ms, and each call
     * invalidates the view.
     */
    public void startDrawAnimation()
    {
        if (!ready)
        {
            return;
        }
        
        drawEnabled = true;
        
        cancelAnimator();
        
        drawAnimator =
            ObjectAnimator.ofFloat(DotChartView.this, "ObjectAnimatorDrawSugment", 0, 1);
        drawAnimator.setDuration(1000);
        drawAnimator.start();
        
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Queues the first build once the view is measured, unless a build is already pending.
        if (data != null && getMeasuredHeight() > 0 && !layoutPending)
        {
            scheduleLayout();
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer calls into a detached view.
        cancelAnimator();
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        if (width == 0)
        {
            return;
        }
        baseLineY = getMeasuredHeight() - bottomOffset;
        
        plotLeft = leftOffset + yLabelWidth;
        
        if (drawEnabled)
        {
            // Dots come first, so drawFrame can paint the margins over any dots that zoom or pan
            // pushes past the plot area; the average line and labels are drawn on top.
            drawDots(canvas);
            drawFrame(canvas);
            // The average line is drawn only when maxOffset lies strictly between the last and
            // first section values. It is skipped when sectionValues is null or empty.
            if (data.sectionValues != null && !data.sectionValues.isEmpty()
                && data.maxOffset > data.sectionValues.get(data.sectionValues.size() - 1)
                && data.maxOffset < data.sectionValues.get(0))
            {
                drawAverageLine(canvas, width);
            }
            // Titles and axis labels are drawn only when data.animated is true, both after a build
            // and before drawing is enabled.
            if (data != null && data.animated)
            {
                
                drawTitles(canvas);
                
                drawTimeLabels(canvas, width, data);
                drawDateLabels(canvas, width);
                
            }
            
        }
        else if (data != null && data.animated)
        {
            
            drawTitles(canvas);
            
            drawTimeLabels(canvas, width, data);
            drawDateLabels(canvas, width);
            
        }
    }
    
    /**
     * Draws the left axis line at plotLeft and the value labels at leftOffset. ptArray is filled
     * in reverse, and label index size-1-i is read with it, so each text still matches its own y;
     * the loop runs from the bottom (minimum) label up to the top (maximum).
     */
    private void drawTimeLabels(Canvas canvas, int width, ChartConfig config)
    {
        if (labels.size() <= 0 || data == null)
        {
            return;
        }
        
        // The colour is reset because drawFrame and drawAverageLine leave other colours on
        // linePaint.
        linePaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray));
        int bc = this.getMeasuredHeight() - bottomOffset;
        // A third of the font height is added to each label y to move the text down towards its
        // point.
        float ch = TypeFaceUtils.getFontHeight(linePaint) / 3;
        if (labels.size() <= 0)
        {
            return;
        }
        List<PointF> ptArray = new ArrayList<PointF>();
        canvas.drawLine(plotLeft, topOffset, plotLeft, bc, linePaint);
        for (int i = 0; i < labels.size(); i++)
        {
            ValueLabel label = labels.get(i);
            float y = label.y;
            ptArray.add(0, new PointF(leftOffset, y));
        }
        for (int i = 0; i < ptArray.size(); i++)
        {
            ValueLabel label = labels.get(labels.size() - 1 - i);
            String labelText = label.text;
            // Mode 1 adds a percent sign to every label. In mode 2 the bottom label is replaced by
            // fixed text, and the top label gets an "R" suffix after the percent sign.
            if (config.startValue == 1)
            {
                labelText = labelText + "%";
            }
            else if (config.startValue == 2)
            {
                
                if (i == 0)
                {
                    labelText = "60" + "%" + "L";
                    canvas.drawText(labelText, ptArray.get(i).x, ptArray.get(i).y + ch, textPaint);
                    continue;
                }
                if (i == ptArray.size() - 1)
                {
                    labelText = labelText + "%" + "R";
                }
                else
                {
                    labelText = labelText + "%";
                }
            }
            
            canvas.drawText(labelText, ptArray.get(i).x, ptArray.get(i).y + ch, textPaint);
        }
    }
    
    /**
     * Lays out the title texts from right to left on one baseline at two thirds of topOffset:
     * unit, title, hint, subtitle, each placed left of the one before. With width 1080,
     * rightOffset 45 and a unit 60 px wide, the unit starts at 975; a 100 px title with
     * textSpacing 15 then starts at 860. When unit is empty, the title is placed from the full
     * width without rightOffset.
     */
    private void drawTitles(Canvas canvas)
    {
        
        int width = getMeasuredWidth();
        if (labels.size() <= 0)
        {
            return;
        }
        float v = topOffset * 2f / 3f;
        float left = width;
        
        if (!TextUtils.isEmpty(data.unit))
        {
            textPaint.setColor(titleColor);
            textPaint.setTextSize(largeTextSize);
            textPaint.setFakeBoldText(true);
            float uw = textPaint.measureText(data.unit);
            left = width;
            left = left - (uw + rightOffset);
            canvas.drawText(data.unit, left, v, textPaint);
        }
        if (!TextUtils.isEmpty(data.title))
        {
            textPaint.setColor(labelColor);
            textPaint.setTextSize(smallTextSize);
            textPaint.setFakeBoldText(true);
            float tw = textPaint.measureText(data.title);
            left = left - (tw + textSpacing);
            canvas.drawText(data.title, left, v, textPaint);
        }
        
        if (!TextUtils.isEmpty(data.hint))
        {
            textPaint.setColor(titleColor);
            textPaint.setTextSize(largeTextSize);
            textPaint.setFakeBoldText(true);
            float hw = textPaint.measureText(data.hint);
            left = left - (hw + labelSpacing);
            canvas.drawText(data.hint, left, v, textPaint);
        }
        
        if (!TextUtils.isEmpty(data.subtitle))
        {
            textPaint.setColor(labelColor);
            textPaint.setTextSize(smallTextSize);
            textPaint.setFakeBoldText(true);
            float tw = textPaint.measureText(data.subtitle);
            left = left - (tw + textSpacing);
            canvas.drawText(data.subtitle, left, v, textPaint);
        }
        
        // Restores the size, colour and weight of the shared textPaint, which drawTimeLabels and
        // drawAverageLine use next.
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(false);
    }
    
    private void drawDateLabels(Canvas canvas, int width)
    {
        
        // Needs exactly two section indices; with any other count no date labels or base line are
        // drawn.
        if (data.sectionIndices == null || data.sectionIndices.size() != 2)
        {
            return;
        }
        // Pixels per unit of endValue. With width 1000, rightOffset 40, plotLeft 120 and endValue
        // 3600 this is 840 / 3600, about 0.233. An endValue of 0 makes it infinite.
        float per = (width - rightOffset - plotLeft) / (data.endValue * 1f);
        linePaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray));
        linePaint.setAlpha(lineAlpha);
        canvas.drawLine(plotLeft, baseLineY, width - rightOffset, baseLineY, linePaint);
        // The second argument to convertTime is whether that index is below 3600.
        String left = DateUtils.convertTime(data.sectionIndices.get(0), data.sectionIndices.get(0) < 3600);
        String right = DateUtils.convertTime(data.sectionIndices.get(1), data.sectionIndices.get(1) < 3600);
        // The index 0 label is centred on its x but held inside the right margin; the index 1
        // label is centred and held right of plotLeft. With the numbers above, index 1800 centres
        // at 120 + 420 = 540.
        float leftLabelX = Math.min(plotLeft + data.sectionIndices.get(0) * per - textPaint.measureText(left) / 2, width
            - rightOffset - textPaint.measureText(left));
        float rightLableX = Math.max(plotLeft + data.sectionIndices.get(1) * per - textPaint.measureText(right) / 2,
            plotLeft);
        // On overlap, the index 1 label is placed labelGap plus its own width to the
        // left of leftLabelX.
        if (rightLableX + textPaint.measureText(right) > leftLabelX)
        {
            // 向左偏移
            if (leftLabelX <= width - rightOffset - textPaint.measureText(left))
            {
                rightLableX = leftLabelX - labelGap - textPaint.measureText(right);
            }
            // 向右偏移
            else
            {
                // Otherwise the index 0 label is moved to labelGap right of the end of the index 1
                // label.
                leftLabelX = rightLableX + textPaint.measureText(right) + labelGap;
            }
        }
        // Both labels sit below the base line by one font height plus textSpacing.
        canvas.drawText(left, leftLabelX, baseLineY + TypeFaceUtils.getFontHeight(textPaint) + textSpacing, textPaint);
        canvas.drawText(right, rightLableX, baseLineY + TypeFaceUtils.getFontHeight(textPaint) + textSpacing, textPaint);
        
    }
    
    /**
     * Draws the average line as 20 px dashes every 30 px from plotLeft, using a ceiling count: a
     * 845 px span gives 28 whole steps plus 1, so 29 dashes. The value is printed 10 px above the
     * line, right-aligned to the right margin, with secondaryFormatter or as a truncated int when
     * there is none.
     */
    private void drawAverageLine(Canvas canvas, int width)
    {
        if (avgLineY != Float.MAX_VALUE)
        {
            
            linePaint.setColor(avgLineColor);
            linePaint.setStrokeWidth(2);
            float r = (width - rightOffset - plotLeft) + 0.0f;
            int acc = (int)r / 30;
            if (r % 30 != 0)
            {
                ++acc;
            }
            for (int i = 0; i < acc; i++)
            {
                canvas.drawLine(plotLeft + i * 30, avgLineY, plotLeft + i * 30 + 20, avgLineY, linePaint);
            }
            
            String valueMax;
            textPaint.setColor(avgLineColor);
            ValueFormatter mFormatter = data.secondaryFormatter;
            if (mFormatter == null)
            {
                valueMax = "" + (int)data.maxOffset;
            }
            else
            {
                valueMax = mFormatter.format(data.maxOffset);
            }
            float labely = avgLineY - 10;
            float labelx = width - rightOffset - textPaint.measureText(valueMax);
            canvas.drawText(valueMax, labelx, labely, textPaint);
            // Restores the stroke width and text colour shared with the other draw helpers.
            linePaint.setStrokeWidth(1);
            textPaint.setColor(textColor);
        }
    }
    
    /**
     * Covers the margins so zoomed or panned dots do not show outside the plot: background colour
     * for the bottom, left and right, and the sport background colour for the top band. It leaves
     * linePaint in that colour.
     */
    private void drawFrame(Canvas canvas)
    {
        canvas.drawRect(0, getMeasuredHeight() - bottomOffset, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
        canvas.drawRect(0, 0, leftOffset + yLabelWidth, getMeasuredHeight(), bgPaint);
        canvas.drawRect(getMeasuredWidth() - rightOffset, 0, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
        int color = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);
        linePaint.setColor(color);
        canvas.drawRect(0, 0, getMeasuredWidth(), topOffset, linePaint);
    }
    
    private ObjectAnimator drawAnimator;
    
    /**
     * At full progress, every stored point is drawn as a round dot at its scaled, offset and
     * panned x. Otherwise the path lengths are summed, and each path is drawn up to its share of
     * progress times the total. With paths of 100 and 300 px and progress 0.5, the target is 200:
     * the first path is drawn whole, the second for 100 px, and then the loop stops.
     */
    private void drawDots(Canvas canvas)
    {
        ChartConfig chart = data;
        if (chart == null)
        {
            return;
        }
        if (drawProgress == 1)
        {
            dotPaint.setColor(chart.step);
            for (int i = 0; i < pointList.size(); i++)
            {
                canvas.drawPoint(pointList.get(i).getX() * xScale - xOffset + canvasOffset, pointList.get(i).getY(), dotPaint);
            }
        }
        else
        {
            dotPaint.setColor(chart.step);
            Path drawPath = new Path();
            float pathLenth = 0;
            for (int i = 0; i < pathList.size(); i++)
            {
                PathMeasure pathMeasure = new PathMeasure(pathList.get(i), false);
                pathLenth = pathLenth + pathMeasure.getLength();
                drawPath.addPath(pathList.get(i));
            }
            
            float targetDragedLength = drawProgress * pathLenth;
            
            float drawedPathLength = 0;
            
            for (int i = 0; i < pathList.size(); i++)
            {
                
                PathMeasure pathMeasure = new PathMeasure(pathList.get(i), false);
                segmentPath.reset();
                // Draws the whole path while the running total stays below the target, otherwise
                // only the part still missing.
                float stopD =
                    pathMeasure.getLength() + drawedPathLength < targetDragedLength
                        ? pathMeasure.getLength()
                        : targetDragedLength - drawedPathLength;
                pathMeasure.getSegment(0, stopD, segmentPath, true);
                
                canvas.drawPath(segmentPath, dotPaint);
                
                drawedPathLength = drawedPathLength + pathMeasure.getLength();
                
                if (drawedPathLength > targetDragedLength)
                {
                    break;
                }
            }
        }
    }
    
    /**
     * Reused for each partial path and reset before each getSegment call, so drawing allocates no
     * new Path per segment.
     */
    private Path segmentPath = new Path();
    
    /**
     * A left-axis label: its pixel y and the text already formatted.
     */
    private class ValueLabel
    {
        float y;
        
        String text;
        
        public ValueLabel(float y, String text)
        {
            this.y = y;
            this.text = text;
        }
        
    }
    
    /**
     * One path step in unscaled plot coordinates: a move, a straight line (TYPE_NONE) or a cubic
     * with two control points. appendTo replays it for a given zoom and pan.
     */
    private class PathSegment
    {
        float x;
        
        float y;
        
        float control1X;
        
        float control1Y;
        
        float control2X;
        
        float control2Y;
        
        int type = PathSegment.TYPE_NONE;
        
        static final int TYPE_NONE = 0;
        
        static final int TYPE_MOVE = 1;
        
        static final int TYPE_CUBIC = 2;
        
        public PathSegment setMove(float x, float y)
        {
            type = TYPE_MOVE;
            this.x = x;
            this.y = y;
            return this;
        }
        
        public boolean isMove()
        {
            return type == TYPE_MOVE;
        }
        
        public PathSegment setLine(float x, float y)
        {
            type = TYPE_NONE;
            this.x = x;
            this.y = y;
            return this;
        }
        
        public PathSegment setCubic(float control1x, float control1y, float control2x, float control2y, float x, float y)
        {
            type = TYPE_CUBIC;
            this.x = x;
            this.y = y;
            this.control1X = control1x;
            this.control1Y = control1y;
            this.control2X = control2x;
            this.control2Y = control2y;
            return this;
        }
        
        /**
         * Adds this step to path, scaling x and shifting it by -xOffset and by the argument named
         * yOffset, which is added to x, not y. It returns true when the end x falls outside 0 to
         * the view width.
         */
        public boolean appendTo(Path path, float xScale, float xOffset, float yOffset)
        {
            switch (type)
            {
                case TYPE_MOVE:
                    // Only x is scaled and shifted; y stays as computed in buildPath.
                    path.moveTo(x * xScale - xOffset + yOffset, y);
                    break;
                case TYPE_NONE:
                    path.lineTo(x * xScale - xOffset + yOffset, y);
                    break;
                case TYPE_CUBIC:
                    path.cubicTo(control1X * xScale - xOffset + yOffset, control1Y, control2X * xScale - xOffset + yOffset,
                        control2Y, x * xScale - xOffset + yOffset, y);
                    break;
            }
            if (x * xScale + yOffset - xOffset < 0 || x * xScale + yOffset - xOffset > DotChartView.this.getMeasuredWidth())
            {
                return true;
            }
            return false;
        }
        
    }
    
    /**
     * Turns a value into screen y, with larger values higher up. Example: plotHeight 300,
     * topOffset 60, min 50, vertical 2, value 50 gives 360, the plot bottom; value 200 gives 60,
     * the plot top.
     */
    public float mapValueToY(float value, float mvalueMin, float vertical)
    {
        return plotHeight - (value - mvalueMin) * vertical + topOffset;
    }
    
    /**
     * Applies at the next prepareData or onDraw, where plotLeft is recomputed from this width.
     */
    public void setLeftRightTextWidth(int width)
    {
        yLabelWidth = width;
    }
    
    /**
     * Clears ready and layoutPending so the new data gets its own build. If the view is not yet
     * measured, onLayout queues the build later.
     */
    public void setDataSet(ChartConfig mtrackdata)
    {
        this.ready = false;
        this.data = mtrackdata;
        layoutPending = false;
        scheduleLayout();
    }
    
    /**
     * Takes effect at the next buildPath.
     */
    public void setCurveRenderInterval(int curveFragments)
    {
        this.renderInterval = curveFragments;
    }
    
    @Override
    public void setBackgroundColor(int color)
    {
        // bgPaint is null if this is called before initView has created it.
        if (bgPaint != null)
        {
            bgPaint.setColor(color);
        }
        super.setBackgroundColor(color);
    }
    
    private float drawProgress = 1f;
    
    /**
     * Setter driven by the ObjectAnimator in startDrawAnimation; it redraws only after a build has
     * finished.
     */
    public void setObjectAnimatorDrawSugment(float drawProgress)
    {
        this.drawProgress = drawProgress;
        if (ready)
        {
            postInvalidate();
        }
    }
    
    public void setMultiLineChartTouchView(MultiLineChartTouchView touchView)
    {
        this.touchView = touchView;
    }
    
    public void setXScale(float xScale)
    {
        
        setXScaleNotDraw(xScale);
        
        postInvalidate();
    }
    
    /**
     * Recomputes xOffset so plotLeft stays fixed, then rebuilds pathList from the unscaled
     * segments with the current canvasOffset. A move segment closes the current path only when
     * that path already has length, so each run becomes its own path again. It redraws nothing.
     */
    public void setXScaleNotDraw(float xScale)
    {
        this.xScale = xScale;
        xOffset = plotLeft * (xScale - 1.0f);
        for (int j = 0; j < segmentGroups.size(); j++)
        {
            List<PathSegment> segmentList = segmentGroups.get(j);
            
            this.pathList.clear();
            Path path = new Path();
            for (int i = 0; i < segmentList.size(); i++)
            {
                PathSegment segment = segmentList.get(i);
                if (segment.isMove() && new PathMeasure(path, false).getLength() > 0)
                {
                    this.pathList.add(new Path(path));
                    path.reset();
                }
                segment.appendTo(path, xScale, xOffset, canvasOffset);
            }
            pathList.add(new Path(path));
            
        }
    }
    
    public void setCanvasMove(float canvasMove)
    {
        setCanvasMoveNotDraw(canvasMove);
        postInvalidate();
    }
    
    /**
     * Stores the pan only. drawDots reads it directly for full-progress dots, but pathList takes
     * it in only at the next setXScaleNotDraw.
     */
    public void setCanvasMoveNotDraw(float canvasMove)
    {
        this.canvasOffset = canvasMove;
    }
    
}
