/*
 * Draws a gauge ring: a full back circle, a front arc whose sweep is the progress share of 360
 * degrees starting at the top, the rounded percent in the ring's centre and the title along the
 * bottom. Setters store clamped or non-null values and then redraw. The paints and progress are
 * protected so that subclasses can restyle them.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A stamina gauge: a ring filled to the progress (0 to 100) in the front colour, the value in the
 * middle and the title under it.
 */
public class VOEView extends View {

    protected final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected float progress;
    private String title = "";

    public VOEView(Context context) {
        this(context, null);
    }

    public VOEView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(8 * density);
        backPaint.setColor(0xFFE0E0E0);
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeWidth(8 * density);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);
        frontPaint.setColor(0xFF4CAF50);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setFrontColor(int color) {
        frontPaint.setColor(color);
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    public void setNewProgress(int progress) {
        // Routes through the float overload so whole numbers are clamped the same way.
        setNewProgress((float) progress);
    }

    /** Clamped to 0..100. */
    public void setNewProgress(float progress) {
        // Clamped so the arc never sweeps past a full circle or backwards.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = backPaint.getStrokeWidth();
        // A line and a half of text height is reserved under the ring for the title.
        float textSpace = textPaint.getTextSize() * 1.5f;
        // The ring fits the smaller of the width and the height left above the title, minus one
        // stroke so the outer half of the stroke stays in view. At density 1, a 120 px square
        // gives min(120, 99) - 8 = 91 px.
        float diameter = Math.min(getWidth(), getHeight() - textSpace) - stroke;
        float left = (getWidth() - diameter) / 2f;
        // Centred horizontally and pushed down half a stroke, so the top of the stroke meets the
        // view's top edge.
        oval.set(left, stroke / 2, left + diameter, stroke / 2 + diameter);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starts at -90 degrees, the top, and runs clockwise: progress 25 sweeps 90 degrees round
        // to the right-hand side.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, frontPaint);
        // Lowering the baseline by a third of the text size roughly centres the digits in the
        // ring; 42.6 shows as 43%.
        canvas.drawText(Math.round(progress) + "%", oval.centerX(), oval.centerY() + textPaint.getTextSize() / 3, textPaint);
        canvas.drawText(title, getWidth() / 2f, getHeight() - textPaint.getTextSize() / 3, textPaint);
    }
}
