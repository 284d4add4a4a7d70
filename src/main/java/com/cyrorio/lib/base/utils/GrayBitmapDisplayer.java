/*
 * Universal Image Loader calls display with each loaded bitmap. The displayer either passes that
 * bitmap on as it is or draws a desaturated copy into a new bitmap and passes the copy. The gray
 * choice is fixed for each instance.
 */
package com.cyrorio.lib.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image in gray when gray is set (a medal not yet owned), else as it is.
 */
public class GrayBitmapDisplayer implements BitmapDisplayer {
    private final boolean gray;

    public GrayBitmapDisplayer(boolean gray) {
        this.gray = gray;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The gray copy is a new bitmap every time, and the loaded bitmap is left unchanged.
        imageAware.setImageBitmap(gray ? toGray(bitmap) : bitmap);
    }

    private static Bitmap toGray(Bitmap source) {
        // ARGB_8888 keeps the source's transparency in the copy.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each colour to its luminance and leaves alpha as it is.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
