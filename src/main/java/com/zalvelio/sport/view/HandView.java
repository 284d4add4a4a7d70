/*
 * Animates a tap hint: a gray disk at the view's center, a hand bitmap that slides onto it and
 * back, and two fading rings that spread out while the hand withdraws. An ObjectAnimator runs a
 * progress value from 0 to 2 every 1.5 s and passes it to setObjectAnimatorProgress, which stores
 * it and requests a redraw; onDraw derives every shape from that one value. onMeasure must run
 * before drawing, because it sets the center and the bitmap source rect, and the animator is
 * created on attach or first layout and dropped on detach.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;

public class HandView extends View {
    private int viewWidth = 0;
    private int viewHeight = 0;

    private Paint circlePaint;
    private Paint ringPaint;
    private Paint fillPaint;
    private Bitmap handBitmap;
    private Rect srcRect = null;//手的用来画位图的srcRect
    private Rect dstRect = null;//手的用来画位图dstRect
    private int centerX = 25;
    private int centerY = 20;
    private int circleRadius = 30;
    private float scale = 1.0f;
    private ObjectAnimator animator;
    /**
     * At the far end of its motion the hand sits this many pixels right of and below the circle
     * center.
     */
    private int handOffsetX = 30;
    private int handOffsetY = 30;

    private float progress = 0;

    public HandView(Context context) {
        this(context, null);
    }

    public HandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 开启动画
     */
    private void startAnimation() {
        // The property name makes the animator call setObjectAnimatorProgress by reflection, so
        // renaming that method stops the animation.
        animator = ObjectAnimator.ofFloat(HandView.this, "ObjectAnimatorProgress", 0, 2f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void drawCenterCircle(Canvas canvas) {
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, circleRadius, circlePaint);
    }

    private void drawHand(Canvas canvas) {
        // drawRipple leaves a fading alpha on the shared paint; setting 255 here draws the hand
        // opaque and also restores full alpha for the next frame's center circle, which sets only
        // the style.
        circlePaint.setAlpha(255);
        // The destination is fixed relative to the translated origin, so the bitmap is scaled to
        // 230 by 300 px whatever the view size, starting one radius left of the hand's anchor
        // point.
        dstRect = new Rect(-circleRadius, 0, 200, 300);
        canvas.drawBitmap(handBitmap, srcRect, dstRect, circlePaint);
    }

    private void drawRipple(Canvas canvas, float ripleRadius, int alpha) {
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAlpha(alpha);
        circlePaint.setStrokeWidth(5);
        canvas.drawCircle(0, 0, ripleRadius, circlePaint);
    }

    private void init(Context context) {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#d6d6d6"));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.parseColor("#d6d6d6"));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        handBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.right_hand);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only on the first layout pass, and
                // it creates the animator only if attaching has not already done so.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (animator == null) {
                    startAnimation();
                }
            }
        });
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator == null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator from calling the setter after detach. Re-attaching starts a
        // new animator in onAttachedToWindow.
        if (animator!=null){
            animator.cancel();
            animator=null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        drawCenterCircle(canvas);

        //第一个区间的水波
        if (progress >= 1 && progress <= 1.6f) {
            float rippleRadius = circleRadius * 2f * (progress - 0.6f);
            int alpha = (int) (255 * (1.6 - progress));
            drawRipple(canvas, rippleRadius, alpha);
        }

        //第二个区间的水波
        if (progress > 1.2 && progress <= 1.8f) {
            float rippleRadius = circleRadius * 1.8f * (progress - 0.8f);
            int alpha = (int) (255 * (1.8 - progress));
            drawRipple(canvas, rippleRadius, alpha);
        }

        canvas.restore();

        // scale climbs from 0 to 1 over the first half of the cycle and falls back to 0 over the
        // second, peaking at progress 1, exactly when the first ring appears.
        if (progress > 1) {
            scale = 2 - progress;
        } else {
            scale = progress;
        }

        canvas.save();
        // At scale 1 the hand is anchored on the circle center; progress 0.5 gives scale 0.5 and
        // shifts it 15 px right and down, and scale 0 leaves it the full 30 px away.
        canvas.translate(centerX + handOffsetX * (1 - scale), centerY + handOffsetY * (1 - scale));
        drawHand(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        srcRect = new Rect(0, 0, handBitmap.getWidth(), handBitmap.getHeight());
    }


    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
