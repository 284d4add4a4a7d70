// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    /** Reveals the data along x over the duration, eased. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = Easing.apply(easing, (float) a.getAnimatedValue());
            listener.onAnimationUpdate(a);
        });
        animator.start();
    }

    /** Grows the data along y over the duration, eased. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = Easing.apply(easing, (float) a.getAnimatedValue());
            listener.onAnimationUpdate(a);
        });
        animator.start();
    }
}
