/*
 * Runs a circular reveal or shrink on a view. show or hide returns a builder, optional calls set a
 * trigger view and an interpolator, and go computes the circle and starts the animator. The
 * durations are static fields shared by every builder and are read when go runs. The listener gets
 * start first and end after the view's final visibility is set, also when no animation runs.
 */
package com.cyrorio.lib.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * A circular reveal (show) or shrink (hide) of a view, centred on a trigger view when one is given.
 * init sets the durations of the two animations for the builders made after it (the colour is not drawn).
 */
public final class CircularAnim {

    private static long showDuration = 618;
    private static long hideDuration = 618;

    private CircularAnim() {
    }

    /**
     * Takes effect at the next go, because go reads the duration fields at that point.
     */
    public static void init(long showMillis, long hideMillis, int colorResId) {
        showDuration = showMillis;
        hideDuration = hideMillis;
    }

    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    public interface OnAnimationEndListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public static class VisibleBuilder {
        private final View view;
        private final boolean isShow;
        private View triggerView;
        private TimeInterpolator interpolator;

        VisibleBuilder(View view, boolean isShow) {
            this.view = view;
            this.isShow = isShow;
        }

        public VisibleBuilder triggerView(View trigger) {
            triggerView = trigger;
            return this;
        }

        public VisibleBuilder setInterpolator(TimeInterpolator timeInterpolator) {
            interpolator = timeInterpolator;
            return this;
        }

        public void go(OnAnimationEndListener listener) {
            // Without a trigger view, the circle is centred on the view and the small radius stays
            // 0.
            int width = view.getWidth();
            int height = view.getHeight();
            int cx = width / 2;
            int cy = height / 2;
            float small = 0;
            if (triggerView != null) {
                int[] viewXY = new int[2];
                int[] triggerXY = new int[2];
                view.getLocationInWindow(viewXY);
                triggerView.getLocationInWindow(triggerXY);
                // The trigger's centre in the view's coordinates. For example, a trigger at window
                // x 300 with width 100 and a view at x 100 give cx 250.
                cx = triggerXY[0] + triggerView.getWidth() / 2 - viewXY[0];
                cy = triggerXY[1] + triggerView.getHeight() / 2 - viewXY[1];
                // The small circle is the trigger's inner radius, so a reveal grows out of the
                // trigger and a hide shrinks back into it.
                small = Math.min(triggerView.getWidth(), triggerView.getHeight()) / 2f;
            }
            // The distance from the centre to the farthest corner, so the large circle covers the
            // whole view; a 400 x 300 view with a centred circle gives hypot(200, 150) = 250.
            float large = (float) Math.hypot(Math.max(cx, width - cx), Math.max(cy, height - cy));
            if (listener != null) {
                listener.onAnimationStart();
            }
            // A detached or unmeasured view cannot run a reveal animator, so its end visibility is
            // set at once and end is reported straight after start.
            if (!view.isAttachedToWindow() || width == 0 || height == 0) {
                view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                return;
            }
            // The view is made visible in both directions, because a hide must stay visible while
            // it shrinks; it turns INVISIBLE only in the end callback.
            view.setVisibility(View.VISIBLE);
            Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy,
                    isShow ? small : large, isShow ? large : small);
            animator.setDuration(isShow ? showDuration : hideDuration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isShow) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
            animator.start();
        }
    }
}
