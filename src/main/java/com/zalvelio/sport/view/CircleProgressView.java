/*
 * A circular progress ring that animates its arc toward a requested fraction of a full turn and,
 * once it reaches 360 degrees, can draw a tick mark stroke by stroke. setProgress posts a message
 * to a main-looper Handler, which runs animateAngle. An ObjectAnimator then drives
 * setObjectAnimatorAngle by reflection. When a sweep ending at 360 finishes, the listener is
 * notified and startCheckAnimation animates a PathMeasure segment of trackPath through
 * setObjectAnimatorEnd. One second after the tick ends, a delayed message fires onAfterCheckDelay
 * if looping is still set. onMeasure and the first layout pass compute the geometry that onDraw
 * reads.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalvelio.sport.common.R;

/**
 * 圆形进度条，进度满一圈后可绘制对勾动画
 * 可设置进度条的颜色
 */
public class CircleProgressView extends View {
    private int progressColor = Color.GREEN;
    private int bgColor = Color.GRAY;
    private float progress;
    private float radius;
    private int centerX;
    private int centerY;
    private Paint arcPaint;
    private Paint fillPaint;
    private Paint checkPaint;
    private int viewWidth;
    private int viewHeight;
    private final long checkDelay = 15;
    private int[] gradientColors;
    private float[] gradientPositions;

    /**
     * Built only in onMeasure, and only when both gradientColors and gradientPositions are
     * non-null; while it is null, the arc is painted with the flat progressColor.
     */
    private SweepGradient gradient;

    private ObjectAnimator animator;

    private Handler handler;
    /**
     * Message codes for handler: stateNone starts a sweep with the target angle in arg1, and
     * stateActive is the delayed message sent after the tick animation.
     */
    private final int stateNone = 0;
    private final int stateActive = 1;
    private OnProgressDoneListener progressListener;
    /**
     * When false, a finished full sweep still notifies the listener but draws no tick.
     */
    private boolean needAnimEnd = true;
    private boolean started = false;
    /**
     * drawArc measures degrees clockwise from the 3 o'clock direction, so -90 starts the arc at 12
     * o'clock.
     */
    private int startAngle = -90;
    private int lineWidth = 5;
    private RectF bounds;
    /**
     * Degrees of arc currently drawn, from 0 to 360; only the value 360 lets onDraw show the tick.
     */
    private int sweepAngle = 0;
    /**
     * Tick outline in view pixels, rebuilt from percentages of the view size in onMeasure and on
     * the first layout.
     */
    private Path trackPath = new Path();
    /**
     * Set while the tick animation or its delayed follow-up is pending; animateAngle and
     * setProgress(0) clear it, so a stale stateActive message triggers no callback.
     */
    private boolean looping = false;
    private boolean checkDrawn = false;
    private Path checkPath = new Path();
    private PathMeasure pathMeasure;

    public CircleProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Binding to the main looper means setProgress can be called from any thread, while the
        // animation always starts on the UI thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == stateNone) {
                    started = true;
                    // The sweep continues from the angle already shown rather than restarting at
                    // 0.
                    animateAngle(sweepAngle, msg.arg1);
                } else if (msg.what == stateActive) {
                    if (looping && progressListener != null) {
                        progressListener.onAfterCheckDelay();
                    }
                }
            }
        };
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp4));
        checkPaint.setColor(getResources().getColor(R.color.green_sport));
        checkPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.bg_white));

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so this block runs once, after the first layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();
                int wh = Math.min(viewWidth, viewHeight);
                // This runs after onMeasure and replaces its radius, for example 100 / 2 - 2.5 =
                // 47.5 on a 100 px view.
                radius = wh / 2 - 2.5f;
                centerX = getMeasuredWidth() / 2;
                centerY = getMeasuredHeight() / 2;
                // On a 100x100 view the tick runs through (29,51), (42,65) and (67,40), using
                // integer arithmetic.
                trackPath.moveTo(viewWidth * 29 / 100, viewHeight * 51 / 100);
                trackPath.lineTo(viewWidth * 42 / 100, viewHeight * 65 / 100);
                trackPath.lineTo(viewWidth * 67 / 100, viewHeight * 40 / 100);
            }
        });

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            bgColor = ta.getColor(R.styleable.CircleProgressView_background_progress_color, Color.GRAY);
            progressColor = ta.getColor(R.styleable.CircleProgressView_progress_color, Color.GREEN);
            lineWidth = ta.getDimensionPixelSize(R.styleable.CircleProgressView_progress_width, 5);
            // The paint was configured before the attributes were read, so the stroke width is
            // applied again here.
            arcPaint.setStrokeWidth(lineWidth);
            ta.recycle();
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first setProgress call has started an animation.
        if (sweepAngle == 0 && !started) {
            return;
        }
        arcPaint.setColor(bgColor);
        arcPaint.setShader(null);
        // The full background ring is drawn first, and the progress arc is painted over it.
        canvas.drawCircle(centerX, centerY, radius - (lineWidth / 2), arcPaint);

        if (gradient != null) {
            arcPaint.setShader(gradient);
        } else {
            arcPaint.setColor(progressColor);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, false, arcPaint);
        // The inner disc is filled so the tick is drawn on a plain background inside the ring.
        if (checkDrawn && sweepAngle == 360) {
            canvas.drawCircle(centerX, centerY, radius - lineWidth, fillPaint);
            canvas.drawPath(checkPath, checkPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int wh = Math.min(viewWidth, viewHeight);
        radius = wh / 2;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The arc rectangle is inset by half the stroke so the stroke stays inside the view: 100
        // px with lineWidth 5 gives 2..98.
        bounds = new RectF(centerX - radius + lineWidth / 2, centerY - radius + lineWidth / 2, centerX + radius - lineWidth / 2, centerY + radius - lineWidth / 2);
        if (gradientColors != null && gradientPositions != null) {
            gradient = new SweepGradient(centerX, centerY, gradientColors, gradientPositions);
        }
        // onMeasure can run many times, and resetting here keeps tick segments from piling up in
        // the path.
        trackPath.reset();
        trackPath.moveTo(viewWidth * 29 / 100, viewHeight * 51 / 100);
        trackPath.lineTo(viewWidth * 42 / 100, viewHeight * 65 / 100);
        trackPath.lineTo(viewWidth * 67 / 100, viewHeight * 40 / 100);
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        // Before started is set nothing is drawn, so a redraw is only requested after that.
        if (started) {
            postInvalidate();
        }
    }

    public void setColor(int color) {
        this.progressColor = color;
        if (started) {
            postInvalidate();
        }
    }

    public void setLineWidth(int width) {
        this.lineWidth = width;
        arcPaint.setStrokeWidth(width);
        if (started) {
            postInvalidate();
        }
    }

    public void setNeedAnimEnd(boolean needAnimEnd) {
        this.needAnimEnd = needAnimEnd;
    }

    /**
     * Cancels any running sweep or tick and drops a pending stateActive message, then animates
     * from start to end at 360 degrees per second.
     */
    private void animateAngle(int start, final int end) {
        looping = false;
        if (animator != null) {
            animator.cancel();
        }
        handler.removeMessages(stateActive);
        // For example, 0 to 180 degrees gives 500 ms and 90 to 360 gives 750 ms.
        long duration = (long) ((end - start) * 1000.0f / 360);
        // A negative duration means the arc is shrinking, so it jumps straight to the new angle
        // with no animation.
        if (duration < 0) {
            sweepAngle = end;
            postInvalidate();
            return;
        }
        // ObjectAnimator finds setObjectAnimatorAngle by the property name through reflection.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorAngle", start, end);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a sweep whose target is a full circle leads to the listener call and the
                // tick.
                if (end == 360 && sweepAngle > 0) {
                    if (progressListener != null) {
                        progressListener.onSweepFinished();
                    }
                    if (needAnimEnd) {
                        startCheckAnimation();
                    }
                }
            }
        });
        animator.start();
    }

    private void startCheckAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel, because cancelling a running animator fires
            // onAnimationEnd and would re-enter the sweep callback.
            animator.removeAllListeners();
            animator.cancel();
        }
        looping = true;
        pathMeasure = new PathMeasure(trackPath, false);
        checkPath = new Path();
        // The animated value is a length along trackPath, from 0 to the full tick length, over one
        // second.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorEnd", 0, pathMeasure.getLength());
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (looping) {
                    // Sends the follow-up only if nothing reset looping while the tick was
                    // drawing.
                    handler.sendEmptyMessageDelayed(stateActive, 1000);
                }
            }
        });
        animator.start();
    }

    /**
     * Called on each animation frame through reflection.
     */
    public void setObjectAnimatorAngle(int angle) {
        sweepAngle = angle;
        invalidate();
    }

    public void setObjectAnimatorEnd(float end) {
        checkDrawn = true;
        checkPath.reset();
        // Copies the first end pixels of the tick into checkPath; pathMeasure must already be set
        // up by startCheckAnimation.
        pathMeasure.getSegment(0, end, checkPath, true);
        postInvalidate();
    }

    /**
     * 设置动画结束监听器
     */
    public void setOnProgressDoneListener(OnProgressDoneListener listener) {
        this.progressListener = listener;
    }

    /**
     * 设置进度
     *
     * @param progress 进度值，范围从0-1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // Zero resets at once, with no animation: the arc, the tick, the loop flag, the running
        // animator and any pending callback are all cleared.
        if (progress == 0) {
            checkDrawn = false;
            sweepAngle = 0;
            looping = false;
            if (animator != null) {
                animator.cancel();
            }
            handler.removeMessages(stateActive);
            postInvalidate();
            return;
        }
        // For example, 0.25 becomes a 90 degree sweep; the angle is passed in arg1 for the
        // handler.
        int angle = (int) (progress * 360);
        handler.obtainMessage(stateNone, angle, angle).sendToTarget();
    }

    public void setStartAngle(int startAngle) {
        // Adds to the current start angle, so calls add up: one call with 90 moves the start from
        // -90 to 0, which is 3 o'clock.
        this.startAngle += startAngle;
    }

    public interface OnProgressDoneListener {
        /**
         * 扫圆完成
         */
        void onSweepFinished();

        /**
         * 对勾动画完成并延时后回调
         */
        void onAfterCheckDelay();
    }
}
