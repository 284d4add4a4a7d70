package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The training effect of the live sport page: a bar over the scale 0 to 5, filled to the value in
 * the colour of its band (under 2, under 3, under 4, from 4), with the value at its end.
 */
public class SportTEProgressView extends View {

    private static final float MAX = 5f;
    private static final int[] BAND_COLORS = {0xFF9E9E9E, 0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFFF44336};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public SportTEProgressView(Context context) {
        this(context, null);
    }

    public SportTEProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE0E0E0);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** Clamped to 0..5. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** The colour of the band that holds the value: one band for each whole step from 1 on. */
    static int bandColor(float value) {
        int band = value < 1 ? 0 : Math.min(BAND_COLORS.length - 1, (int) value);
        return BAND_COLORS[band];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = textPaint.measureText("5.0") + 8 * getResources().getDisplayMetrics().density;
        float width = getWidth() - textWidth;
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2f / 3f;
        canvas.drawRect(0, top, width, bottom, trackPaint);
        barPaint.setColor(bandColor(progress));
        float end = width * progress / MAX;
        canvas.drawRect(0, top, end, bottom, barPaint);
        canvas.drawText(String.format(java.util.Locale.US, "%.1f", progress), width + 4, bottom, textPaint);
    }
}
