/*
 * Plots a live trace of integer readings that scrolls right to left across a 120-second window and
 * shows the current value at the top right. addValue appends timestamped readings under a lock; a
 * main-thread Handler, first fed once layout is done, rebuilds the curve paths from them and then
 * starts a one-second ObjectAnimator whose end sends the next message, so the rebuild repeats
 * about once a second. While each second runs, the animator's fraction slides the drawing left and
 * moves a dot from the second-to-last reading toward the latest. The line takes its color from a
 * vertical gradient seen through the line's path, and a reading older than 2 s switches to a
 * dashed line and alert text.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartRateView extends View {
    private Path linePath, fillPath;
    private Paint linePaint, gridPaint,gradientPaint,textPaint;
    private int plotWidth, plotHeight,textBaseline;
    /**
     * Window length in seconds: a reading taken maxPoints seconds before elapsedSeconds lands at x
     * 0, one taken at elapsedSeconds lands at plotWidth; the handler also keeps at most maxPoints
     * + 5 readings.
     */
    private int maxPoints = 120;
    private int rightOffset,topOffset,textSize;
    private int pointSize;
    private float lastY, smoothness = 0.2f, curveScale = 1f,lastX,prevX,prevY;
    private int lineRightOffset;
    private int lineBottomOffset;
    private int lineTopOffset;
    private boolean overLimit = false;
    private int normalTextSize = 50, alertTextSize = 15;
    private int alertColor;
    private float segmentWidth;
    /**
     * xScale is pixels per second; highScale, midScale and lowScale are pixels per unit of value
     * in the three vertical zones; animationFraction runs 0 to 1 across each one-second animator
     * cycle.
     */
    private float xScale, highScale, midScale, lowScale, animationFraction;
    // Value range and zone thresholds
    private int maxValue = 190;
    private int minValue = 40;
    private int upperThreshold = 160;
    private int lowerThreshold = 110;
    private final long windowMillis = 55 * 18;
    private List<HeartRatePoint> points = Collections.synchronizedList(new ArrayList<>());
    private final Object lock = new Object();
    private String valueText="";
    private int textColor;
    private Handler updateHandler;
    private boolean animable=true;
    private float elapsedSeconds;
    private long startTime;
    private ObjectAnimator timeAnimator;
    private int[] gradientColors = new int[]{
            Color.parseColor("#7fa9ef"),
            Color.parseColor("#44e185"),
            Color.parseColor("#8de02d"),
            Color.parseColor("#ffb637"),
            Color.parseColor("#ec3251")
    };

    public HeartRateView(Context context) {
        super(context);
        initView(null);
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public HeartRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Runs from the first color at the bottom edge to the last at the top, the five colors evenly
     * spaced because no positions are passed; a new shader is built on every draw.
     */
    private void drawGradientBackground(Canvas canvas) {
        // 创建从下到上的线性渐变
        LinearGradient gradient = new LinearGradient(
                getMeasuredWidth()/2,
                getMeasuredHeight(),
                getMeasuredWidth()/2,
                0,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
        );

        gradientPaint.setShader(gradient);
        // 绘制渐变背景
        canvas.drawRect(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), gradientPaint);
    }             

    private void drawChart(Canvas canvas) {
        int startX = getMeasuredWidth();
        if (points.size() > 0) {
            int count = canvas.saveLayer(0,0,getMeasuredWidth(),getMeasuredHeight(),null,Canvas.ALL_SAVE_FLAG);
            // Each second the chart slides left by up to one second's width; the handler then
            // rebuilds with a newer elapsedSeconds, which moves points left by about the same
            // amount while the next cycle's translation restarts near 0. Stale data stops the
            // slide.
            if (!overLimit)
            canvas.translate(-animationFraction*xScale,0);
            // 绘制背景
            drawGradientBackground(canvas);
            //以线的path为掩模获取背景
            int layer = canvas.saveLayer(0,0,getMeasuredWidth(),getMeasuredHeight(),null,Canvas.ALL_SAVE_FLAG);
            //先全部翻转
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.WHITE);
            // The rect spans from -width to twice the width so it still covers the view after the
            // leftward translation.
            canvas.drawRect(-getMeasuredWidth(), 0, getMeasuredWidth()*2,getMeasuredHeight(), linePaint);
            //只在线需要画的地方翻转透明度，用线的path作为掩模
            linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(linePath, linePaint);
            linePaint.setXfermode(null);
            canvas.restoreToCount(layer);
            // prevY stays 0 until the handler has processed more than two readings, so no dot,
            // tail or dashed line is drawn before then.
            if (prevY != 0) {
                //数据已超时，绘制虚线，且不移动
                if (overLimit) {
                    canvas.drawPath(fillPath, gridPaint);
                } else {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(textColor);
                    canvas.drawCircle(prevX+xScale * animationFraction, prevY+ (lastY - prevY) * animationFraction, pointSize / 2, linePaint);
                    if (animationFraction < 1.0f) {
                        // This extends linePath after the path was already drawn this frame, so
                        // each added piece shows from the next frame on; the handler's reset
                        // discards them every cycle.
                        linePath.lineTo(prevX+xScale * animationFraction, prevY + (lastY - prevY) * animationFraction);
                    }
                }
            }
            canvas.restoreToCount(count);
        } else {
            textColor = alertColor;
            valueText = LibApplication.getResString(R.string.com_gen_text372);
        }
            // The text is right-aligned so its right edge sits rightOffset px from the view's
            // right edge, on a baseline fixed at init.
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            canvas.drawText(valueText, startX - rightOffset - textPaint.measureText(valueText), textBaseline, textPaint);
    }

    /**
     * Clamps to 40..190, splits that into five 30-wide bands and blends the band's color toward
     * the next one by position in the band: 115 lies halfway through the band from 100 to 130,
     * giving a color halfway between the third and fourth.
     */
    private int colorForValue(int value) {
        int index = 0;
        value = Math.max(minValue, Math.min(value, maxValue));
        float segment = (maxValue - minValue) / 5f;
        float fromValue = minValue;
        for (int i = 0; i < 5; i++) {
            if (value >= fromValue && value < fromValue + segment) {
                index = i;
                break;
            }
            fromValue += segment;
        }
        int fromColor = gradientColors[index % gradientColors.length];
        int toColor = gradientColors[(index + 1) % gradientColors.length];
        float fraction = (value - fromValue) / segment;
        int r = (int) (Color.red(fromColor) + (Color.red(toColor) - Color.red(fromColor)) * fraction);
        int g = (int) (Color.green(fromColor) + (Color.green(toColor) - Color.green(fromColor)) * fraction);
        int b = (int) (Color.blue(fromColor) + (Color.blue(toColor) - Color.blue(fromColor)) * fraction);
        return Color.rgb(r, g, b);
    }

    private void initView(AttributeSet attrs) {
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(normalTextSize);
        textPaint.setTypeface(TypeFaceUtils.getTypeface(getContext(), "font/text_main.otf"));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setTextSize(50);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5}, 1));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        alertColor = getResources().getColor(R.color.red);
        textSize = alertTextSize = getResources().getDimensionPixelSize(R.dimen.dp12);
        linePath = new Path();
        fillPath = new Path();
        rightOffset =50;
        topOffset =50;
        // Each attribute is read with a default of 0 and applied only when non-zero, so leaving it
        // out or setting 0 keeps the default.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartRateView);
            int temp;
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_text_size, 0);
            if (temp != 0) {
                normalTextSize=temp;
                textPaint.setTextSize(normalTextSize);
            }
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_line_size, 0);
            if (temp != 0) {
                linePaint.setStrokeWidth(temp);
            }
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_point_size, 0);
            if (temp != 0) {
                pointSize = temp;
            }
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_right_offset, 0);
            if (temp != 0) {
                rightOffset = temp;
            }
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_line_right_offset, 0);
            if (temp != 0) {
                lineRightOffset = temp;
            }
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_line_top_bottom_offset, 0);
            if (temp != 0) {
                lineTopOffset =temp;
                lineBottomOffset =temp;
            }
            temp = a.getDimensionPixelSize(R.styleable.HeartRateView_hr_top_offset, 0);
            if (temp != 0) {
                topOffset =temp;
            }
            a.recycle();
        }
        //调整文字基线
        textBaseline = topOffset + DeviceUtils.getFontHeight(textPaint);
        updateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (points.size() > 2) {
                    linePath.reset();
                    fillPath.reset();
                    // Plot height is split into seven equal bands: one for values above
                    // upperThreshold, five for lowerThreshold up to upperThreshold and one below;
                    // with a 700 px plot, bands are 100 px and midScale is 10 px per unit, while
                    // Math.max keeps the low divisor at least 10.
                    segmentWidth = plotHeight / 7f;
                    midScale = 5 * segmentWidth / (upperThreshold - lowerThreshold);
                    highScale = segmentWidth / (maxValue - upperThreshold);
                    lowScale = segmentWidth / Math.max(10, lowerThreshold - minValue);
                    HeartRatePoint startHeartPoint;
                    boolean newLine = false;
                    HeartRatePoint point;
                    for (int i = 0; i < points.size(); i++) {
                        point = points.get(i);
                        point.setScale(xScale);
                        float pX = point.pixelX();
                        float pY = point.pixelY();
                        if (pX < -20) continue;
                        if (i >= 1) {
                            HeartRatePoint prev = points.get(i - 1);
                            // A gap of more than 5 s breaks the curve: this point is skipped and
                            // the next one starts a new piece.
                            if (point.time - prev.time > 5) {
                                newLine = false;
                                continue;
                            }
                        }
                        // The first point of a piece moves to its predecessor and draws a
                        // quadratic whose control point lies a fifth of the way toward this point.
                        if (i >= 1 && !newLine) {
                            startHeartPoint = points.get(i - 1);
                            startHeartPoint.setScale(xScale);
                            float xOffset = (pX - startHeartPoint.pixelX()) * smoothness;
                            float yOffset= (pY - startHeartPoint.pixelY()) * smoothness;
                            linePath.moveTo(startHeartPoint.pixelX(), startHeartPoint.pixelY());
                            linePath.quadTo(startHeartPoint.pixelX() + xOffset, startHeartPoint.pixelY() + yOffset, pX, pY);
                            newLine = true;
                        } else if (i >= 2 && i < points.size() - 1) {
                            HeartRatePoint pprev = points.get(i - 2);
                            HeartRatePoint n = points.get(i + 1);
                            if (n.time - point.time > 5) {
                                continue;
                            }
                            pprev.setScale(xScale);
                            startHeartPoint = points.get(i - 1);
                            startHeartPoint.setScale(xScale);
                            n.setScale(xScale);
                            float c1X = (pX - pprev.pixelX()) * smoothness;
                            float c1Y = (pY - pprev.pixelY()) * smoothness;
                            float c2X = (n.pixelX() - startHeartPoint.pixelX()) * smoothness;
                            float c2Y = (n.pixelY() - startHeartPoint.pixelY()) * smoothness;
                            linePath.cubicTo(startHeartPoint.pixelX() + c1X, (startHeartPoint.pixelY() + c1Y)*curveScale, pX - c2X, (pY - c2Y)*curveScale, pX, pY*curveScale);
                        }
                    }
                    //留下最后两个点用来绘制动画，需要首先留下第二个点，动画从第二个点移动到最后一个点
                    startHeartPoint = points.get(points.size() - 2);
                    startHeartPoint.setScale(xScale);
                    prevX = startHeartPoint.pixelX();
                    prevY = startHeartPoint.pixelY();
                    HeartRatePoint endHeartPoint = points.get(points.size() - 1);
                    endHeartPoint.setScale(xScale);
                    lastX = endHeartPoint.pixelX();
                    lastY = endHeartPoint.pixelY();
                    valueText = String.valueOf(startHeartPoint.value);
                    textColor = colorForValue(startHeartPoint.value);
                    // When the last two readings are more than 5 s apart, the dot starts at the
                    // latest reading's height and moves only sideways, and the text shows the
                    // latest value.
                    if (endHeartPoint.time - startHeartPoint.time > 5) {
                        prevY = endHeartPoint.pixelY();
                        valueText = String.valueOf(endHeartPoint.value);
                    }
                    // ageSeconds uses elapsedSeconds from the previous cycle, because the field is
                    // refreshed only at the end of this method.
                    if (endHeartPoint.ageSeconds() > 2) {
                        overLimit = true;
                        fillPath.moveTo(lastX, lastY);
                        fillPath.lineTo(plotWidth, lastY);
                        textSize = alertTextSize;
                        valueText = LibApplication.getResString(R.string.com_gen_text372);
                        textColor = alertColor;
                    } else {
                        overLimit = false;
                        textSize = normalTextSize;
                    }
                    synchronized (lock) {
                        // Trims from the oldest end to maxPoints + 5 readings: with 130 stored,
                        // the first 5 are removed.
                        if (points.size() > maxPoints + 5) {
                            int removeSize = points.size() - (maxPoints + 5);
                            for (int i = 0; i < removeSize; i++) {
                                points.remove(0);
                            }
                        }
                    }
                }
                elapsedSeconds = (TimeUtils.getStartupTime()- startTime) / 1000f;
                startTimeAnimator();
            }
        };
        // The first message waits for layout so updateLayout has real sizes; the listener then
        // removes itself, so later size changes do not recompute plotWidth or xScale.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateLayout();
                updateHandler.sendEmptyMessage(0);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private void updateLayout() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Leaves room on the right for the width of "100" plus 10 px: a 1000 px view whose "100"
        // measures 90 px, with no line offset, gets plotWidth 900 and xScale 7.5 px per second.
        plotWidth = getMeasuredWidth() -lineRightOffset- (int) (textPaint.measureText("100") + 10);
        plotHeight = getMeasuredHeight()- lineTopOffset - lineBottomOffset;
        xScale = plotWidth / (float) maxPoints;
    }

    private void startTimeAnimator() {
        // Built once and restarted on every handler message; it drives setObjectAnimatorTime from
        // 0 to 1000 over one second, and its end sends the next message, closing the update loop.
        if (timeAnimator == null) {
            /*每1s执行一次图表的更新*/
            timeAnimator = ObjectAnimator.ofInt(HeartRateView.this, "ObjectAnimatorTime", 0, 1000).setDuration(1000);
            timeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    updateHandler.sendEmptyMessage(0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    //在动画开始时刷新
                    postInvalidate();
                }
            });
        }
        timeAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredWidth()==0)return;
        drawChart(canvas);
    }

    /**
     * With false, setObjectAnimatorTime stops requesting redraws, leaving only the redraw posted
     * when each animator cycle starts.
     */
    public void setAnimable(boolean animable){
        this.animable=animable;
    }

    /**
     * Adds a reading taken now, timed on the clock that elapsedSeconds runs on. The handler draws
     * the chart once three readings are in.
     */
    public void addValue(int value) {
        HeartRatePoint point = new HeartRatePoint();
        point.value = value;
        point.time = (TimeUtils.getStartupTime() - startTime) / 1000f;
        synchronized (lock) {
            points.add(point);
        }
    }

    public void setObjectAnimatorTime(int time) {
        animationFraction = Math.min(1, time / 1000f);
        if (animable) postInvalidate();
    }

    private class HeartRatePoint {
        HeartRateView view = HeartRateView.this;
        int value;
        float time;
        private float scale;

        /**
         * With elapsedSeconds 500, time 499 and a scale of 7.5, x is (120 - 1) * 7.5 = 892.5;
         * callers must call setScale first.
         */
        private float pixelX() {
            return (view.maxPoints-view.elapsedSeconds+ time)* scale;
        }

        /**
         * Piecewise linear map with 100 px bands and no top offset: 175 gives 100 - 15 * 100/30 =
         * 50, 135 gives 100 + 25 * 10 = 350, and 75 gives 700 - 35 * 100/70 = 650; values outside
         * 40..190 are not clamped.
         */
        private float pixelY() {
            if (value >= view.upperThreshold) {
                return view.segmentWidth-(value- view.upperThreshold)*view.highScale+view.lineTopOffset;
            } else if (value >= view.lowerThreshold && value < view.upperThreshold) {
                return view.segmentWidth+(view.upperThreshold- value)*view.midScale+view.lineTopOffset;
            } else {
                return (view.plotHeight - (value - view.minValue)* view.lowScale)+view.lineTopOffset;
            }
        }

        public float ageSeconds() {
            return view.elapsedSeconds-time;
        }
        public void setScale(float scale){
            this.scale=scale;
        }
    }
}
