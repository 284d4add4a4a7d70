/*
 * Holds a set of rectangles, a scale factor and an ImageView scale type. The constructor copies
 * each rectangle passed in into its own RectF, so later changes to the caller's rectangles do not
 * reach it. toString prints every field.
 */
package com.zalvelio.sport.view.clip;

import android.graphics.RectF;
import android.widget.ImageView;

public class ClipInfo {
    RectF rect = new RectF();
    RectF localRect = new RectF();
    RectF imgRect = new RectF();
    RectF widgetRect = new RectF();
    ImageView.ScaleType scaleType;
    float scale;

    public ClipInfo(RectF rect, RectF localRect, RectF imgRect, RectF widgetRect, float scale, ImageView.ScaleType scaleType) {
        this.rect.set(rect);
        this.localRect.set(localRect);
        this.imgRect.set(imgRect);
        this.widgetRect.set(widgetRect);
        this.scale = scale;
        this.scaleType = scaleType;
    }

    @Override public String toString() {
        return "Info [mRect=" + rect + ", mLocalRect=" + localRect + ", mImgRect=" + imgRect + ", mWidgetRect=" + widgetRect + ", mScale=" + scale + ", mScaleType=" + scaleType + "]";
    }
}
