/*
 * Draws a shine, a translucent gradient band tilted 45 degrees that sweeps across the view.
 * restartAnimation starts a chain of up to three one-second passes, and each pass drives
 * setObjectAnimatorProgress, which moves the band and widens and brightens it toward mid-pass.
 * onMeasure must have computed diagonal before the band can travel across the whole view.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class GlassCoverEffectView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float diagonal;

    /* colors*/
    private int[] colors = new int[]{Color.parseColor("#C0ffffff"), Color.parseColor("#A0ffffff"),
            Color.parseColor("#80ffffff"), Color.parseColor("#60ffffff"), Color.parseColor("#10ffffff"),
            Color.parseColor("#00ffffff")};

    /**
     * One stop per entry in colors; the gradient runs along x from -maxWidth to maxWidth and
     * clamps beyond that.
     */
    private float[] positions = new float[]{0, 0.25f, 0.35f, 0.5f, 0.75f, 1};

    private int translateX = 0;

    private ObjectAnimator animator;

    private int maxWidth = 100;
    /**
     * 70 px, the band's half-width at the ends of a pass; maxWidth is the half-width at mid-pass.
     */
    private float minWidth = maxWidth * 0.7f;

    private int currentWidth = maxWidth;

    private int cycleCount = 0;

    private float alphaFactor;

    public GlassCoverEffectView(Context context) {
        super(context);
        initPaint();
    }

    public GlassCoverEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GlassCoverEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        LinearGradient linearGradient = new LinearGradient(-maxWidth, 0, maxWidth, 0, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
    }

    private void startAnimation() {
        // Does nothing while a pass runs, so a restart during a pass only resets the counter.
        if (animator != null && animator.isRunning()) return;
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", -0.1f, 1.2f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(animListener);
        animator.start();
    }

    public void restartAnimation() {
        cycleCount = 0;
        startAnimation();
    }

    private AnimatorListenerAdapter animListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            cycleCount++;
            // Chains another pass until three have ended since the last restart.
            if (cycleCount < 3) startAnimation();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed first because cancel also fires onAnimationEnd, which would start
        // another pass.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rotation is about the top-left corner, so the band's length runs along the diagonal;
        // the rect spans plus and minus currentWidth across and from -50 to diagonal along its
        // length, and the shader moves with the canvas translation.
        canvas.rotate(-45);
        canvas.translate(translateX, 0);


        canvas.drawRect(-currentWidth, -50, currentWidth, diagonal, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed once, on the first nonzero measure, and kept through later size changes. For a
        // 300 by 400 view, diagonal is 500 + 100 = 600 and translateX starts at -360, the same
        // spot progress -0.1 gives.
        if (diagonal == 0 && getMeasuredWidth() > 0) {
            this.diagonal = (float) Math.sqrt((getMeasuredWidth() * getMeasuredWidth() + getMeasuredHeight() * getMeasuredHeight())) + maxWidth;
            translateX = (int) (-0.1f * diagonal + -diagonal / 2);
        }
    }


    public void setObjectAnimatorProgress(float progress) {
        // Progress from -0.1 to 1.2 moves the band from -0.6 to 0.7 diagonals.
        translateX = (int) (-diagonal / 2 + progress * diagonal);

        // alphaFactor rises from 0 to 1 at mid-pass and falls back to 0 at progress 1, going
        // negative outside 0..1: at 1.2 it is -0.4, giving half-width 70 - 12 = 58 and alpha 215 -
        // 16 = 199, while at 0.5 they peak at 100 and 255.
        if (progress <= 0.5f) {
            alphaFactor = 2f * progress;
        } else {
            alphaFactor = 2f * (1 - progress);
        }

        currentWidth = (int) (minWidth + (maxWidth - minWidth) * alphaFactor);

        paint.setAlpha(215 + (int) (40f * alphaFactor));

        postInvalidate();
    }
}
