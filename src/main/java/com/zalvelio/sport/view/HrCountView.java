/*
 * Plots heart-rate samples as an animated line with a gradient-filled area beneath part of it.
 * Once the view has a non-zero size, onMeasure calls scheduleDataUpdate. The handler then scales
 * heartRateCounts and highlightCounts into pixel paths a single time, guarded by dataReady, and
 * starts an ObjectAnimator. That animator drives progress from 0 to 1 through
 * setObjectAnimatorProgress. On each frame, onDraw fades the area in and traces the highlight path
 * up to the current progress fraction. The main curve path is built but is never drawn by onDraw.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;

import java.util.ArrayList;
import java.util.List;

public class HrCountView extends View {

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint areaPaint;
    private Paint accentPaint;
    /**
     * Horizontal padding in pixels; the vertical padding is replaced in initPaints by a value
     * derived from the stroke width.
     */
    private float paddingLeft = 30;
    private float paddingRight = 30;
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private int viewWidth, viewHeight;
    /**
     * Set once the paths are built. While it is true, further handler messages skip the rebuild
     * and only replay the animation.
     */
    private boolean dataReady = false;
    private float minX = 0;
    private float maxX = 260;
    private float minY, maxY;
    private Path curvePath = new Path();
    private Path progressPath = new Path();
    private Path areaPath = new Path();
    private List<Movement.HeartRateCount> heartRateCounts = new ArrayList<>();
    private List<Movement.HeartRateCount> highlightCounts = new ArrayList<>();
    private float progress;
    private int[] gradientColors = null;
    private float[] gradientPositions = null;
    /**
     * Inclusive x range of highlight points that make up the filled area.
     */
    private float minRangeValue = Float.MAX_VALUE;
    private float maxRangeValue = Float.MIN_VALUE;
    private int lineColor;
    private ObjectAnimator animator;
    private int gridColor, gridSpacing;
    private int gradientStartColor, gradientEndColor;
    /**
     * Pixel x of the first plotted main-curve point and of the last one, when the final sample has
     * a non-zero x.
     */
    private float firstX, lastX;

    /**
     * Listeners are removed before cancel because cancelling triggers onAnimationEnd, which would
     * otherwise jump progress to 1 before the new run starts.
     */
    private void startAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // The property name is resolved by reflection to setObjectAnimatorProgress, so the two
        // names must stay in step.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 1);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final value to exactly 1 so the full line and area show even if the
                // last animated frame fell short.
                progress = 1;
                postInvalidate();
            }
        });
        animator.start();
    }

    public HrCountView(Context context) {
        super(context);

        initPaints();
    }

    public HrCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HrCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        areaPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1half));
        areaPaint.setAlpha(150);


        lineColor = getResources().getColor(R.color.toast_text_color);
        strokePaint.setColor(lineColor);
        strokePaint.setStrokeWidth(1);

        gridColor = getResources().getColor(R.color.text_gray);
        gridSpacing = getResources().getDimensionPixelOffset(R.dimen.dp15);

        strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1half));
        accentPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp3));
        accentPaint.setColor(Color.parseColor("#7f8cf0"));

        gradientStartColor = getResources().getColor(R.color.text_gray);
        gradientEndColor = getResources().getColor(R.color.tran);

        // Keeps the line inside the view: for example, a 3 px stroke gives 9 px of padding at the
        // top and at the bottom.
        paddingTop = paddingBottom = strokePaint.getStrokeWidth() * 3;

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Created without a Looper, so it runs on the looper of the thread that constructed the
        // view. It returns without doing anything until the size and the data are both present.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (viewWidth == 0 || viewHeight == 0 || heartRateCounts.size() == 0)
                    return;
                if (!dataReady) {
                    minX = Integer.MAX_VALUE;
                    maxX = Integer.MIN_VALUE;
                    minY = Float.MAX_VALUE;
                    maxY = Float.MIN_VALUE;
                    for (int i = 0; i < heartRateCounts.size(); i++) {
                        Movement.HeartRateCount heartrate = heartRateCounts.get(i);
                        maxY = Math.max(heartrate.getY(), maxY);
                        minY = Math.min(heartrate.getY(), minY);
                        maxX = Math.max(heartrate.getX(), maxX);
                        minX = Math.min(heartrate.getX(), minX);
                    }
                    // Pixels per x unit; equal min and max fall back to a divisor of 1. Example:
                    // width 360, padding 30+30, x from 0 to 300 gives 1 px per unit.
                    float scaleX = (viewWidth - paddingLeft - paddingRight) / (maxX == minX ? 1 : maxX - minX);
                    float yLocation = (viewHeight - paddingTop - paddingBottom);
                    float scaleY = yLocation / (maxY == minY ? 1 : maxY - minY);
                    curvePath.reset();
                    boolean bStart = false;
                    for (int i = 0; i < heartRateCounts.size(); i++) {
                        Movement.HeartRateCount heartrate = heartRateCounts.get(i);
                        // Samples with x equal to 0 are left out. The path starts at the first
                        // non-zero sample, and firstX records that sample.
                        if (heartrate.getX() != 0) {
                            float x = paddingLeft + (heartrate.getX() - minX) * scaleX;
                            // Y is flipped so that larger values sit higher. Example: yLocation
                            // 182, paddingTop 9, values 60 to 180 give a scale of about 1.517. A
                            // value of 180 maps to y 9, and a value of 60 maps to y 191.
                            float y = paddingTop + yLocation - (heartrate.getY() - minY) * scaleY;
                            if (!bStart) {
                                curvePath.moveTo(x, y);
                                firstX = x;
                                bStart = true;
                            } else {
                                curvePath.lineTo(x, y);
                            }
                            if (i == heartRateCounts.size() - 1) {
                                lastX = x;
                            }
                        }
                    }
                    bStart = false;
                    boolean areaStarted = false;
                    float first = 0, last = 0;
                    float firstXX = 0, lastXX = 0;
                    progressPath.reset();
                    for (int i = 0; i < highlightCounts.size(); i++) {
                        Movement.HeartRateCount heartrate = highlightCounts.get(i);
                        if (heartrate.getX() == 0) {
                            continue;
                        }
                        float value = heartrate.getX();
                        float x = paddingLeft + (heartrate.getX() - minX) * scaleX;
                        // Highlight points are shifted up by a further paddingBottom compared with
                        // the main curve for the same value.
                        float y = paddingTop + yLocation - (heartrate.getY() - minY) * scaleY - paddingBottom;
                        if (!bStart) {
                            progressPath.moveTo(x, y);
                            bStart = true;
                        } else {
                            progressPath.lineTo(x, y);
                        }
                        // Only points inside the range extend the area. The first and last y
                        // values feed the gradient top, and firstXX and lastXX give the edges used
                        // to close the shape.
                        if (value >= minRangeValue && value <= maxRangeValue) {
                            if (!areaStarted) {
                                areaPath.moveTo(x, y);
                                first = y;
                                firstXX = x;
                                last = y;
                                lastXX = x;
                                areaStarted = true;
                            } else {
                                areaPath.lineTo(x, y);
                                last = y;
                                lastXX = x;
                            }
                        }
                    }
                    // Drops to the bottom edge at the last and first area x values and closes the
                    // path, so the fill sits under the selected segment.
                    areaPath.lineTo(lastXX, viewHeight);
                    areaPath.lineTo(firstXX, viewHeight);
                    areaPath.close();
                    // The gradient runs vertically from the higher of the first and last area
                    // points down to the bottom edge.
                    Shader mShader = new LinearGradient(
                            (firstXX + lastXX) / 2, Math.min(first, last),
                            (firstXX + lastXX) / 2, viewHeight,
                            gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                    areaPaint.setShader(mShader);
                    dataReady = true;
                }
                // Runs on every message, so each scheduleDataUpdate replays the animation even
                // when nothing is rebuilt.
                startAnimation();
            }
        };

    }

    private Handler handler;

    /**
     * Removing pending messages first merges bursts of calls into a single rebuild.
     */
    public void scheduleDataUpdate() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void setObjectAnimatorProgress(float value) {
        progress = value;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here still runs the end listener, which sets progress to 1.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // strokePaint is switched to gridColor at this point, so the traced highlight line is
        // drawn in gridColor rather than lineColor.
        strokePaint.setColor(gridColor);
        int columnCount = viewWidth / gridSpacing;
        int row = (viewHeight / gridSpacing);

        // Area alpha goes from 0 to 128 as progress rises (0.5 gives 64), replacing the 150 set in
        // initPaints.
        areaPaint.setAlpha((int) (128 * progress));
        canvas.drawPath(areaPath, areaPaint);

        PathMeasure pathMeasure = new PathMeasure(progressPath, false);
        Path p = new Path();
        // Draws the leading fraction of the highlight path: a progress of 0.25 on a 400 px path
        // draws its first 100 px.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, p, true);
        canvas.drawPath(p, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Builds on the first pass that has a non-zero size; later measures do not rebuild once
        // dataReady is set.
        if (viewWidth != 0 && viewHeight != 0 && !dataReady) {
            scheduleDataUpdate();
        }
    }
}
