/*
 * A horizontal rounded bar that paints a multi-colour gradient track and then overlays a
 * translucent fill for progress, both centred vertically. Each shape is a path joined from a
 * rounded left cap, a middle rectangle and a rounded right cap. Both are rebuilt on every draw
 * from the current size. The setters change the colours, the bar height or the clamped progress
 * and request a redraw.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 彩色分段圆角进度条
 */
public class ColorSegmentedRoundProgress extends View {
    private int barHeight = 30;
    /**
     * Half the default bar height, so the caps come out as semicircles; it is not changed when
     * setBarHeight is called.
     */
    private float cornerRadius = 15;
    private float progress = 0.5f;
    private Paint paint;
    /**
     * No positions are passed to the gradient, so these colours are spaced evenly along it.
     */
    private int[] trackColors = new int[]{0xFF3399FF, 0xFF66FF66, 0xFFFFAA66, 0xFFFF3333};

    public ColorSegmentedRoundProgress(Context context) {
        this(context, null);
    }

    public ColorSegmentedRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSegmentedRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
    }

    private void drawTrack(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Centres the bar vertically within the view.
        int top = (height - barHeight) / 2;
        int bottom = top + barHeight;

        // 创建圆角矩形路径
        Path path = new Path();
        // Caps of width cornerRadius*2 at each end overlap a middle rectangle running from
        // cornerRadius to width - cornerRadius.
        path.addRoundRect(new RectF(0, top, cornerRadius * 2, bottom),
                cornerRadius, cornerRadius, Path.Direction.CW);
        path.addRect(new RectF(cornerRadius, top, width - cornerRadius, bottom),
                Path.Direction.CW);
        path.addRoundRect(new RectF(width - cornerRadius * 2, top, width, bottom),
                cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();

        // 创建渐变颜色
        LinearGradient gradient = new LinearGradient(
                0, top, width, bottom,
                trackColors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawPath(path, paint);
        // Clears the shader so the flat colour set in drawProgress takes effect.
        paint.setShader(null); // 清除着色器
    }

    private void drawProgress(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int top = (height - barHeight) / 2;
        int bottom = top + barHeight;
        // For example, a 300 px width at progress 0.5 gives 150.
        float progressWidth = width * progress;

        // 创建进度路径
        Path path = new Path();
        // The left cap is always added, so even at progress 0 a cap 2*cornerRadius wide is drawn.
        path.addRoundRect(new RectF(0, top, cornerRadius * 2, bottom),
                cornerRadius, cornerRadius, Path.Direction.CW);
        // 中间矩形区域
        if (progressWidth > cornerRadius * 2) {
            path.addRect(new RectF(cornerRadius, top,
                            progressWidth - cornerRadius, bottom),
                    Path.Direction.CW);
        }
        // 绘制右端圆角（仅当进度到达右端）
        if (progressWidth >= width - cornerRadius) {
            path.addRoundRect(new RectF(width - cornerRadius * 2, top, width, bottom),
                    cornerRadius, cornerRadius, Path.Direction.CW);
        }
        path.close();
        paint.setColor(0x880000FF);
        canvas.drawPath(path, paint);
    }

    /**
     * 设置轨道渐变颜色
     */
    public void setTrackColors(int[] trackColors) {
        this.trackColors = trackColors;
        invalidate();
    }

    /**
     * 设置高度
     */
    public void setBarHeight(int height) {
        barHeight = height;
        invalidate();
    }

    /**
     * 设置进度，范围0-1
     */
    public void setProgress(float value) {
        // Clamped to 0..1, so -0.2 becomes 0 and 1.5 becomes 1.
        progress = Math.min(1.0f, Math.max(0.0f, value));
        invalidate();
    }
}
