/*
 * Adds area-fill settings (alpha, line width, color, on/off flag and a Drawable) that the line and
 * radar sources build on.
 */
package app.chart.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface FilledDataSource<T extends Entry> extends DrawableDataSource<T> {
    int getFillAlphaValue();
    float getFillLineWidth();
    int getFillColor();
    boolean isDrawFilled();
    Drawable getFillDrawable();
}
