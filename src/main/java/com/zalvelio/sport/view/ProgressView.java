/*
 * Draws totalPercent equal segments separated by 2 dp gaps, fills them left to right up to
 * percent, and paints completed indices in their own colour. The setters for the total, the
 * percent and the completed list only store their values, so updateProgress or animateProgress
 * must follow to redraw. animateProgress runs shown from 0 to 1 over 600 ms, while updateProgress
 * jumps straight to the full state.
 */
package com.zalvelio.sport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A week's training progress: one segment a training day (totalPercent of them), the first
 * percent of them filled, and the days of completeIndexList marked as done. animateProgress grows
 * the filled part from empty.
 */
public class ProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The number of segments. Zero or less draws one plain track across the view.
     */
    private int totalPercent;
    private int percent;
    /**
     * Zero-based indices of segments drawn as done. It may be null.
     */
    private List<Integer> completeIndexList;
    /** The part of the percent drawn, 0 to 1, for the animation. */
    private float shown = 1f;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE0E0E0);
        fillPaint.setColor(0xFF2196F3);
        donePaint.setColor(0xFF4CAF50);
    }

    public void setTotalPercent(int totalPercent) {
        this.totalPercent = totalPercent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setCompleteIndexList(List<Integer> completeIndexList) {
        this.completeIndexList = completeIndexList;
    }

    public void updateProgress() {
        shown = 1f;
        invalidate();
    }

    public void animateProgress() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            shown = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (totalPercent <= 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
            return;
        }
        float gap = 2 * getResources().getDisplayMetrics().density;
        // Segment width splits what is left after the gaps. A 300 px view with 5 segments and 2 px
        // gaps gives (300 - 8) / 5 = 58.4 px each.
        float segment = (getWidth() - gap * (totalPercent - 1)) / totalPercent;
        // The fill is counted in segments, capped at totalPercent and scaled by the animation.
        // Percent 3 halfway through the animation gives 1.5.
        float filled = Math.min(percent, totalPercent) * shown;
        for (int i = 0; i < totalPercent; i++) {
            float left = i * (segment + gap);
            canvas.drawRect(left, 0, left + segment, getHeight(), trackPaint);
            boolean done = completeIndexList != null && completeIndexList.contains(i);
            // Segment i gets the part of the fill past its own start, clamped to 0..1. With a fill
            // of 1.5, segment 0 is full, segment 1 is half filled and segment 2 is empty.
            float part = Math.max(0f, Math.min(1f, filled - i));
            // Done segments take their colour only once shown reaches 1. While the animation runs,
            // they show the growing fill like the other segments.
            if (done && shown >= 1f) {
                canvas.drawRect(left, 0, left + segment, getHeight(), donePaint);
            } else if (part > 0) {
                canvas.drawRect(left, 0, left + segment * part, getHeight(), fillPaint);
            }
        }
    }
}
