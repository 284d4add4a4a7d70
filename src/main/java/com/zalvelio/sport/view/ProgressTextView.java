/*
 * Draws a rounded horizontal bar centred vertically in the view, filled from the left in
 * proportion to progress, with the value text above it and the label text below. setTexts and
 * setProgress store their inputs and redraw. onMeasure asks for 56 dp of height unless the parent
 * decides otherwise.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to a percentage (0 to 100), with a value text and a label under it.
 */
public class ProgressTextView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private String value = "";
    private String label = "";

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setColor(0xFF4CAF50);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTexts(String value, String label) {
        // Null texts become empty strings, so onDraw never passes null to drawText.
        this.value = value == null ? "" : value;
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 56 dp when the parent leaves the height open and shrinks it to an
        // AT_MOST limit that is smaller.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float barHeight = 8 * density;
        // The bar is 8 dp tall, and its top sits half of that above the vertical centre.
        float top = getHeight() / 2f - barHeight / 2f;
        rect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + barHeight);
        // A corner radius of half the bar height gives fully round ends on both the track and the
        // fill.
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, trackPaint);
        // The rect is reused for the fill by moving only its right edge. With a 200 px track and
        // progress 30, the fill ends 60 px right of the left padding.
        rect.right = rect.left + (rect.width() * progress / 100f);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, progressPaint);
        // Both texts are centred on the whole view width, ignoring padding. The value's baseline
        // is 4 dp above the bar.
        canvas.drawText(value, getWidth() / 2f, top - 4 * density, textPaint);
        // The label's baseline sits one text size plus 2 dp below the bottom of the bar.
        canvas.drawText(label, getWidth() / 2f, top + barHeight + textPaint.getTextSize() + 2 * density, textPaint);
    }
}
