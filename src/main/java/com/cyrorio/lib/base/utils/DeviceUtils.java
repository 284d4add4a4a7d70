/*
 * Reads sizes from the display metrics of the given context's resources and converts units; the
 * storage check reads the external storage state.
 */
package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.graphics.Paint;
import android.os.Environment;

/**
 * Screen sizes and unit conversions.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        // Taken from the current display configuration, so the value changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeigth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; 10 dp at density
        // 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height of a line of text drawn with this paint. */
    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height; ceil rounds up so
        // no pixel row is cut off.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
