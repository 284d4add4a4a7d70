// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInSine, EaseOutSine, EaseInOutSine
    }

    /** The eased fraction of an animation at the given linear fraction. */
    public static float apply(EasingOption option, float t) {
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2f);
            case EaseInOutQuad:
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            case EaseInSine:
                return 1f - (float) Math.cos(t * Math.PI / 2);
            case EaseOutSine:
                return (float) Math.sin(t * Math.PI / 2);
            case EaseInOutSine:
                return -0.5f * ((float) Math.cos(Math.PI * t) - 1f);
            default:
                return t;
        }
    }
}
