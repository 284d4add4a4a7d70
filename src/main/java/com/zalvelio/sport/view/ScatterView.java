/*
 * Draws a burst of dots moving out from the centre, driven by an endlessly repeating animator
 * whose value, phase, goes linearly from 0 to 1 every 1.5 s. startAnimation replaces any running
 * animator and stopAnimation cancels and drops it. onDraw paints only while an animator exists, so
 * a stopped view is blank on its next redraw. Leaving the window stops the animation.
 */
package com.zalvelio.sport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Celebration dots that fly out from the centre in a ring, fading as they go, over and over while
 * the animation runs.
 */
public class ScatterView extends View {

    /**
     * The dots sit 15 degrees apart round the circle.
     */
    private static final int DOTS = 24;
    private static final int[] COLORS = {0xFFF44336, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public ScatterView(Context context) {
        this(context, null);
    }

    public ScatterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Cancelling first keeps a single animator driving phase.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void startIfStopped() {
        if (animator == null) {
            startAnimation();
        }
    }

    public boolean isAnimating() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float reach = Math.min(cx, cy);
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // Dots go out to three reach levels chosen by i % 3: 0.6, 0.8 and the full reach,
            // where reach is half the shorter side. At phase 0.5 a level-0 dot is 0.3 of reach
            // out.
            float distance = reach * phase * (0.6f + 0.4f * (i % 3) / 2f);
            paint.setColor(COLORS[i % COLORS.length]);
            // Fades with phase: fully opaque at 0, alpha 127 at 0.5, and invisible at the end of
            // each cycle.
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(cx + (float) Math.cos(angle) * distance, cy + (float) Math.sin(angle) * distance, radius, paint);
        }
    }
}
