package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.ChartConfig;
import app.chart.format.RulerItem;

/**
 * Several curves over one time axis, one for each chart config: a config's items are points at
 * their scale (x) and value (y) between minOffset and itemWidth (the bottom and the top of its
 * range), drawn in the colour "step" with the area under them in the colour "count"; items at or
 * below their threshold (isWithinMax) leave a gap. A config with showGrid also gets a dashed line
 * at each section value, labelled by its primary formatter. The curves are revealed from left to
 * right when set; the paired touch view zooms (setXScaleNotDraw) and pans (setCanvasMove) them.
 */
public class MultiLineChartView extends View {

    public interface OnAnimStatusListener {
        void onAnimStatus(boolean start);
    }

    private final List<ChartConfig> dataSets = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path fillPath = new Path();
    private int chartPaddingLeft;
    private int chartPaddingRight;
    private int dataOffset;
    private int renderInterval = 1;
    private float xScale = 1f;
    private float canvasMove;
    private float reveal = 1f;
    private ValueAnimator animator;
    private OnAnimStatusListener onAnimStatusListener;
    private MultiLineChartTouchView touchView;

    public MultiLineChartView(Context context) {
        this(context, null);
    }

    public MultiLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFF9E9E9E);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        textPaint.setColor(0xFF9E9E9E);
        textPaint.setTextSize(10 * density);
    }

    public void setDataSets(List<ChartConfig> dataSets) {
        this.dataSets.clear();
        if (dataSets != null) {
            this.dataSets.addAll(dataSets);
        }
        boolean animate = false;
        for (ChartConfig config : this.dataSets) {
            animate |= config.animated;
        }
        if (animate) {
            startReveal();
        } else {
            reveal = 1f;
            invalidate();
        }
    }

    public List<ChartConfig> getDataSets() {
        return dataSets;
    }

    private void startReveal() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            reveal = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onAnimStatusListener != null) {
                    onAnimStatusListener.onAnimStatus(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reveal = 1f;
                if (onAnimStatusListener != null) {
                    onAnimStatusListener.onAnimStatus(false);
                }
            }
        });
        animator.start();
    }

    /** Drops the curves and the zoom. */
    public void resetChart() {
        if (animator != null) {
            animator.cancel();
        }
        dataSets.clear();
        xScale = 1f;
        canvasMove = 0;
        invalidate();
    }

    /** Lays the chart out again with the padding and offset set so far. */
    public void applyConfig() {
        requestLayout();
        invalidate();
    }

    public void setChartPadding(int left, int right) {
        chartPaddingLeft = left;
        chartPaddingRight = right;
    }

    /** Pixels kept free above the top and below the bottom of each range. */
    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    /** Draws only every interval-th item (1 draws all). */
    public void setCurveRenderInterval(int interval) {
        renderInterval = Math.max(1, interval);
    }

    public void setOnAnimStatusListener(OnAnimStatusListener listener) {
        onAnimStatusListener = listener;
    }

    public void setMultiLineChartTouchView(MultiLineChartTouchView touchView) {
        this.touchView = touchView;
    }

    public void setCanvasMove(float canvasMove) {
        this.canvasMove = canvasMove;
        invalidate();
    }

    public void setXScaleNotDraw(float xScale) {
        this.xScale = xScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The x of an item's scale: the last item's scale spans the plot width, then zoom and pan apply. */
    float xOf(float scale, float maxScale, float left, float plotWidth) {
        return left + (maxScale <= 0 ? 0 : scale / maxScale) * plotWidth * xScale + canvasMove;
    }

    /** The y of a value between bottom and top (the bottom edge is at height - dataOffset). */
    float yOf(float value, float bottom, float top, float height) {
        float range = top - bottom;
        float fraction = range == 0 ? 0.5f : (value - bottom) / range;
        return dataOffset + (1 - fraction) * (height - 2 * dataOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + chartPaddingLeft;
        float plotWidth = getWidth() - left - getPaddingRight() - chartPaddingRight;
        float height = getHeight();
        if (plotWidth <= 0 || height <= 0) {
            return;
        }
        for (ChartConfig config : dataSets) {
            if (config.showGrid && config.sectionValues != null) {
                for (Float section : config.sectionValues) {
                    float y = yOf(section, config.minOffset, config.itemWidth, height);
                    canvas.drawLine(left, y, left + plotWidth, y, gridPaint);
                    String label = config.primaryFormatter == null ? String.valueOf(section) : config.primaryFormatter.format(section);
                    canvas.drawText(label, left, y - 2, textPaint);
                }
            }
        }
        canvas.save();
        canvas.clipRect(left, 0, left + plotWidth, height);
        for (ChartConfig config : dataSets) {
            drawCurve(canvas, config, left, plotWidth, height);
        }
        canvas.restore();
    }

    private void drawCurve(Canvas canvas, ChartConfig config, float left, float plotWidth, float height) {
        List<RulerItem> items = config.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        float maxScale = items.get(items.size() - 1).getScale();
        float revealX = left + plotWidth * reveal * xScale + canvasMove;
        path.reset();
        fillPath.reset();
        boolean open = false;
        float firstX = 0;
        float lastX = 0;
        for (int i = 0; i < items.size(); i += renderInterval) {
            RulerItem item = items.get(i);
            float x = xOf(item.getScale(), maxScale, left, plotWidth);
            if (item.isWithinMax() || x > revealX) {
                if (open) {
                    closeFill(lastX, firstX, height);
                }
                open = false;
                if (x > revealX) {
                    break;
                }
                continue;
            }
            float y = yOf(item.getValue(), config.minOffset, config.itemWidth, height);
            if (!open) {
                path.moveTo(x, y);
                fillPath.moveTo(x, height);
                fillPath.lineTo(x, y);
                firstX = x;
                open = true;
            } else {
                path.lineTo(x, y);
                fillPath.lineTo(x, y);
            }
            lastX = x;
        }
        if (open) {
            closeFill(lastX, firstX, height);
        }
        if (config.count != 0) {
            fillPaint.setColor(config.count);
            fillPaint.setAlpha(50);
            canvas.drawPath(fillPath, fillPaint);
        }
        linePaint.setColor(config.step);
        canvas.drawPath(path, linePaint);
    }

    private void closeFill(float lastX, float firstX, float height) {
        fillPath.lineTo(lastX, height);
        fillPath.lineTo(firstX, height);
        fillPath.close();
    }
}
