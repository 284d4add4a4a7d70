/*
 * A 300 degree ring gauge with a percentage label at its centre, whose progress stroke grows along
 * the ring from 0 to a target percent. setProgress waits for a first layout if the view is not yet
 * measured, then posts a message to a main-looper Handler. The handler marks the view started and
 * calls animateProgress. That method builds a PathMeasure on the arc path and runs an
 * ObjectAnimator into setObjectAnimatorEnd. Each frame cuts the matching length of the arc into
 * progressPath and updates the label that onDraw paints.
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
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.Locale;

/**
 * 带进度条的自定义圆进度条
 * 可设置进度条的渐变颜色
 */
public class CompleteCircleProgressView extends View {
    private int bgColor = Color.GRAY;
    private int centerX;
    private int centerY;
    private Paint bgPaint;
    private Paint textPaint;
    private Paint progressPaint;

    private int[] gradientColors;
    private float[] gradientPositions;

    private ObjectAnimator animator;

    private Handler handler;
    /**
     * Message code handled by handler; the progress percent travels in arg1.
     */
    private final int initialState = 0;
    /**
     * The progress stroke is drawn only after the first animation has begun; the background arc
     * and text are always drawn.
     */
    private boolean started = false;
    private int lineWidth = 5;
    private int textColor;
    private int textSize;
    private Path arcPath = new Path();
    private Path progressPath = new Path();
    private PathMeasure pathMeasure;
    private String text = "0%";
    /**
     * Last value applied by setObjectAnimatorEnd; used to skip frames where the value is
     * unchanged.
     */
    private int currentProgress = 0;
    private int targetProgress;

    public CompleteCircleProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public CompleteCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CompleteCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Posting through the main looper runs animateProgress on the UI thread whichever thread
        // called setProgress.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == initialState) {
                    started = true;
                    animateProgress(msg.arg1);
                }
            }
        };
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CompleteCircleProgressView);
            bgColor = ta.getColor(R.styleable.CompleteCircleProgressView_ccp_bgline_color, Color.GRAY);
            lineWidth = ta.getDimensionPixelSize(R.styleable.CompleteCircleProgressView_ccp_line_width, getResources().getDimensionPixelSize(R.dimen.dp5));
            textColor = ta.getColor(R.styleable.CompleteCircleProgressView_ccp_text_color, Color.GRAY);
            textSize = ta.getDimensionPixelSize(R.styleable.CompleteCircleProgressView_ccp_text_size, getResources().getDimensionPixelSize(R.dimen.dp18));
            ta.recycle();
        }
        // Applied through setLineWidth so both paints get the width. Without attributes, lineWidth
        // stays 5 and textColor and textSize stay 0.
        setLineWidth(lineWidth);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * The gradient is built only in onMeasure, so colours set after measuring appear only after
     * the next measure pass.
     */
    public void setGradientColors(int[] colors, float[] positions) {
        this.gradientColors = colors;
        this.gradientPositions = positions;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The rotation turns the arc's gap from the right side to the bottom; restore keeps the
        // label upright.
        canvas.rotate(90, centerX, centerY);
        bgPaint.setColor(bgColor);
        bgPaint.setShader(null);
        canvas.drawPath(arcPath, bgPaint);
        if (started) {
            canvas.drawPath(progressPath, progressPaint);
        }
        canvas.restore();
        // Centres the label horizontally and lowers the baseline by a third of the font height to
        // centre it roughly on centerY.
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2, centerY + TypeFaceUtils.getFontHeight(textPaint) / 3, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division happens before the float conversion, so an odd size such as 101 gives a
        // radius of 50.
        float radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        if (gradientColors != null && gradientPositions != null) {
            progressPaint.setShader(new SweepGradient(centerX, centerY, gradientColors, gradientPositions));
        } else {
            progressPaint.setShader(null);
        }
        arcPath.reset();
        // Starts at 30 degrees and sweeps 300, leaving a 60 degree gap. The rectangle is inset by
        // half the stroke so the stroke stays inside the view.
        arcPath.addArc(new RectF(centerX - radius + lineWidth / 2, centerY - radius + lineWidth / 2, centerX + radius - lineWidth / 2, centerY + radius - lineWidth / 2), 30, 300);
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        postInvalidate();
    }

    public void setLineWidth(int width) {
        this.lineWidth = width;
        bgPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        if (started) {
            postInvalidate();
        }
    }

    /**
     * Keep preserves this method so ObjectAnimator can still find it by the name ObjectAnimatorEnd
     * through reflection.
     */
    @Keep
    public void setObjectAnimatorEnd(int end) {
        if (currentProgress == end) {
            return;
        }
        progressPath.reset();
        currentProgress = end;
        text = String.format(Locale.US, "%d%%", end);
        // Takes end percent of the arc length, so 50 covers half the 300 degree arc; the min caps
        // values above 100 at the full arc.
        pathMeasure.getSegment(0, Math.min(pathMeasure.getLength() * end / 100, pathMeasure.getLength()), progressPath, true);
        postInvalidate();
    }

    private void animateProgress(int end) {
        targetProgress = end;
        if (animator != null) {
            animator.cancel();
        }
        // Rebuilt each time because arcPath changes on each measure; it must exist before the
        // animator calls setObjectAnimatorEnd.
        pathMeasure = new PathMeasure(arcPath, false);
        progressPath = new Path();
        // 1.5 s for a full 100 percent: 60 percent gives 900 ms.
        long duration = (long) (end * 1500.0f / 100);
        // For 0 or a negative percent no animator runs, so the label keeps its last value.
        if (duration <= 0) {
            postInvalidate();
            return;
        }
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorEnd", 0, end);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 监听器不会被保存，调用无效果
     */
    public void setOnProgressDoneListener(OnCompleteProgressDoneListener listener) {
    }

    /**
     * 设置进度
     *
     * @param progress 进度百分比，范围从0-100
     */
    public void setProgress(final int progress) {
        // A zero measured width means onMeasure has not built arcPath yet, so the message is
        // deferred until after the first layout.
        if (getMeasuredWidth() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    handler.obtainMessage(initialState, progress, progress).sendToTarget();
                }
            });
        } else {
            handler.obtainMessage(initialState, progress, progress).sendToTarget();
        }
    }

    public interface OnCompleteProgressDoneListener {
    }
}
