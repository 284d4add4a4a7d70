// Stand-in for ImageViewTouch (com.imagezoom, not served by any registry): an ImageView that shows its image by a
// display type and can be zoomed (ImageViewTouch adds the gestures).
package com.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        updateBaseMatrix();
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /** Fits the image into the view (FIT_TO_SCREEN, or FIT_IF_BIGGER when it is larger) or shows it as is. */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF view = new RectF(0, 0, getWidth(), getHeight());
            boolean bigger = image.width() > view.width() || image.height() > view.height();
            if (displayType == DisplayType.FIT_TO_SCREEN || (displayType == DisplayType.FIT_IF_BIGGER && bigger)) {
                baseMatrix.setRectToRect(image, view, Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    protected void applyMatrix() {
        Matrix display = new Matrix(baseMatrix);
        display.postConcat(suppMatrix);
        setImageMatrix(display);
    }
}
