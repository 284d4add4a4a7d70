/*
 * Draws a dial gauge of 41 tick marks spread over 240 degrees. A share of those ticks is filled in
 * a given color and tinted by a sweep gradient, with the current value printed in the middle and a
 * label below it. setData supplies the maximum value, the tick color and the label; progress, a
 * percentage animated from 0 to 100 through setObjectAnimatorProgress, scales that maximum into
 * the shown value. onMeasure fixes the center and radius that every drawing step relies on, and
 * onDraw paints the gray tick ring, then the filled ticks in an offscreen layer, then the text.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

/**
 * 仪表图控件
 */

public class RunPowerView extends View {

    private int viewWidth;
    private int viewHeight;

    // 圆心
    private int centerX;
    private int centerY;

    // 半径和最小边
    private int minSize;
    /**
     * Half the shorter side, computed with integer division before widening to float, so a 301 px
     * side gives 150.
     */
    private float radius;

    //扇形的角度
    private int sweepAngle = 240;
    private float tickLength = 20;
    private float strokeWidth = 6;
    /**
     * Tick spacing always uses this count, even when fewer ticks are drawn: 240 / 40 gives 6
     * degrees per tick, so drawing 41 ticks reaches both ends of the arc.
     */
    private int tickCount = 40;      //一共40个刻度

    // 刻度背景色和渐变色
    private int backgroundColor;
    private int[] gradientColors;
    private float[] gradientPositions;

    // 字体大小

    private int valueTextSize;

    // 画笔
    private Paint arcPaint;
    private Paint textPaint;

    private float unitTextSize;
    private int tickMargin;

    /**
     * Percentage from 0 to 100 of maxValue to show; written by the animator and reset to 1 by
     * setData.
     */
    private float progress;

    private float maxValue;

    private String placeholderText = "---";
    private String colorHex;

    /**
     * Set only by setData; until then onDraw draws just the gray ring and the value text.
     */
    private boolean hasValue = false;

    /**
     * When true, the label below the value is not drawn.
     */
    private boolean gomoreFlag = false;

    private ObjectAnimator progressAnimator;

    public RunPowerView(Context context) {
        super(context);
        initPaints();
    }

    public RunPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RunPowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawGauge(Canvas canvas) {
        // The offscreen layer lets the SRC_ATOP pass below tint only pixels drawn into this layer,
        // which are the filled ticks, and leaves the gray ring untouched.
        int saved = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 画填充，数值达到55时填满所有刻度
        if (hasValue) {
            float targetValue = maxValue * progress / 100;
            // At or above 55, all 41 ticks fill; below that the count is the value's share of 55
            // times 40, rounded. For example, maxValue 60 at progress 50 gives 30, and 30 / 55 *
            // 40 = 21.8 rounds to 22 ticks.
            int filledTicks = targetValue >= 55 ? tickCount + 1 : Math.round(tickCount * (targetValue >= 55 ? 1 : maxValue * progress / 100 / 55) + (targetValue >= 55 ? 1 : 0));
            // parseColor throws IllegalArgumentException for a string that is not a valid color;
            // colorHex is set by setData, the same call that sets hasValue.
            int tickColor = Color.parseColor(colorHex);
            drawTicks(canvas, filledTicks, tickColor);
        }

        // SRC_ATOP keeps the layer's existing alpha, so the gradient replaces the tick color only
        // where ticks were already drawn.
        arcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, gradientPositions);
        arcPaint.setShader(sweepGradient);

        // 开始绘制
        canvas.save();
        canvas.rotate(150, centerX, centerY);
        // A rectangle three times the view size, centered on it, so the arc's filled region
        // reaches well past the view edges.
        RectF arcRectF = new RectF(-viewWidth, -viewHeight, viewWidth * 2, viewHeight * 2);
        // With the canvas already turned 150 degrees, this arc starts at 280 degrees and sweeps
        // 240; FILL style fills the area between the arc and its chord.
        canvas.drawArc(arcRectF, 130, sweepAngle, false, arcPaint);
        // 绘制结束
        canvas.restore();

        // Both are cleared because drawTicks reuses arcPaint, and it would otherwise paint the
        // gray ring with the gradient or the transfer mode.
        arcPaint.setShader(null);
        arcPaint.setXfermode(null);

        canvas.restoreToCount(saved);
    }

    private void drawValueText(Canvas canvas, float value) {
        String valueStr = NumberUtils.formatKeepOneNumber(value);
        textPaint.setTypeface(TypeFaceUtils.getTypeface(getContext(), "font/text_main.otf"));
        textPaint.setTextSize(unitTextSize);
        if (!gomoreFlag) {
            // The label is centered horizontally and placed radius / √2 below the center, for
            // example about 71 px below for a radius of 100.
            canvas.drawText(placeholderText, centerX - textPaint.measureText(placeholderText) / 2, centerY + (float)(radius / Math.sqrt(2) * 1), textPaint);
        }

        textPaint.setTextSize(valueTextSize);
        // The baseline sits a third of the font height below the center, so the number appears
        // roughly vertically centered.
        canvas.drawText(valueStr, centerX - textPaint.measureText(valueStr) / 2, centerY + TypeFaceUtils.getFontHeight(textPaint) / 3, textPaint);
        textPaint.setTypeface(null);
    }

    // 绘制刻度
    private void drawTicks(Canvas canvas, int tickCount, int color) {
        arcPaint.setColor(Color.TRANSPARENT);

        canvas.save();
        // Rotating 150 degrees puts the first tick at the lower left. The translate then makes the
        // center the origin, so each tick can be drawn as a line along the positive x axis.
        canvas.rotate(150, centerX, centerY);

        canvas.translate(centerX, centerY);
        int spaceTicks = sweepAngle/ RunPowerView.this.tickCount;
        arcPaint.setColor(color);
        for (int i = 0; i < tickCount; i++) {
            // Each tick runs inward from tickMargin inside the radius for tickLength pixels; the
            // rotations build up across the loop and restore discards them.
            canvas.drawLine(radius - tickMargin, 0, radius - tickMargin - tickLength, 0, arcPaint);
            canvas.rotate(spaceTicks);
        }

        canvas.restore();
    }

    private void initPaints() {

        backgroundColor = getResources().getColor(R.color.bg_gray);
        tickLength = getResources().getDimensionPixelSize(R.dimen.dp20);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp2);
        unitTextSize = getResources().getDimensionPixelSize(R.dimen.dp18);
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.dp30);
        tickMargin = getResources().getDimensionPixelSize(R.dimen.dp10);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setDither(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(unitTextSize);
        textPaint.setColor(Color.argb(255, 0x5c, 0x62, 0x73));
        textPaint.setFakeBoldText(true);

        gradientColors = new int[]{-12263035, -12263035, -7479251, -18889, -1297839, -5111778, -10485683, -12263035};

        // Eight stops, one for each of the eight gradient colors, since SweepGradient needs arrays
        // of equal length.
        gradientPositions = new float[]{0f, 0.15f,0.25f, 0.35f, 0.4f, 0.5f, 0.9f, 1};



        // The property name makes the animator call setObjectAnimatorProgress with values from 0
        // to 100 over 800 ms.
        progressAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0,  100);
        progressAnimator.setDuration(800);
    }

    public void setData(String placeholderText, String colorValue, float maxValue) {
        this.maxValue = maxValue;
        this.hasValue = true;
        this.placeholderText = TextUtils.isEmpty(placeholderText) ? LibApplication.getResString(R.string.com_gen_text347) : placeholderText;
        // colorValue is expected without a leading '#', so "ff8800" becomes "#ff8800"; an empty
        // value falls back to a fixed color.
        this.colorHex = TextUtils.isEmpty(colorValue) ? "#7fa9ef" : "#" + colorValue;
        // Progress drops to 1 percent, so the gauge stays near empty until startProgressAnimation
        // runs.
        setObjectAnimatorProgress(1);
        postInvalidate();
    }

    public void startProgressAnimation() {
        if (progressAnimator != null) {
            // Cancelling first makes a repeated call restart the sweep from 0.
            progressAnimator.cancel(); // 停止之前的动画
        } else {
            // Rebuilt here because onDetachedFromWindow drops the animator.
            progressAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0,  100);
            progressAnimator.setDuration(800);
        }

        // 启动动画
        progressAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            progressAnimator.cancel(); // 停止动画
            progressAnimator = null; // 清空引用
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a non-zero measure, because center and radius come from
        // onMeasure.
        if (this.getMeasuredHeight() == 0 || this.getMeasuredWidth() == 0) {
            return;
        }
        // The full gray ring of 41 ticks is drawn first, so the gauge layer lies on top of it.
        drawTicks(canvas, tickCount+1, backgroundColor);
        drawGauge(canvas);
        // At exactly 100 the shown value is maxValue itself; otherwise it scales linearly, so
        // maxValue 42 at progress 50 gives 21.
        float value = progress == 100 ? maxValue : progress * maxValue / 100;
        drawValueText(canvas, value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A zero side keeps the previous center and radius.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        minSize = Math.min(viewWidth, viewHeight);

        radius = minSize / 2;

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }


    public void setIsGomore(boolean ta) {
        // Takes effect on the next redraw; this setter does not invalidate.
        gomoreFlag =ta;
    }




    public void setObjectAnimatorProgress(float progress) {
        // postInvalidate allows this setter to be called from a thread other than the UI thread.
        this.progress = progress;
        postInvalidate();
    }


}
