package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Pair;

/**
 * Loading, scaling, turning, blurring and saving bitmaps. A bitmap that cannot be read gives
 * null; a save that fails gives false.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap loadBitmapRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmapFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The width and height of the image file, without loading its pixels. */
    public static Pair<Integer, Integer> getBitmapFileSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /** The image file scaled down so that its longer side is at most maxSize pixels. */
    public static Bitmap scaleBitmapFile(String path, int maxSize) {
        Pair<Integer, Integer> size = getBitmapFileSize(path);
        int longer = Math.max(size.getFirst(), size.getSecond());
        if (longer <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int sampledLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        return sampledLonger <= maxSize ? bitmap : scaleBitmap(bitmap, maxSize / (float) sampledLonger);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap turned by the degrees (clockwise). */
    public static Bitmap rotaingImageView(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** How far the photo's EXIF data says it is turned: 0, 90, 180 or 270. */
    public static int getPhotoDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** What the view shows now, drawn into a new bitmap. */
    public static Bitmap cacheViewBitmap(View view) {
        return cacheViewBitmap(view, view.getWidth(), view.getHeight());
    }

    /** The view drawn into a bitmap of the given size (at least 1 x 1). */
    public static Bitmap cacheViewBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap scaled to the width, with corners of the radius rounded off. */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap, int width, float radius) {
        Bitmap scaled = scaleBitmap(bitmap, width / (float) bitmap.getWidth());
        Bitmap output = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, scaled.getWidth(), scaled.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, rect, rect, paint);
        return output;
    }

    /** A blurred copy: each pixel becomes the mean of the square of the radius around it. */
    public static Bitmap fastblur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int p = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Saves the bitmap as PNG (or JPEG for a .jpg/.jpeg path), making the folders. */
    public static boolean saveImage(Bitmap bitmap, String path) {
        return saveImage(bitmap, path, 100);
    }

    /** As saveImage, with this JPEG quality (PNG ignores it). */
    public static boolean saveImage(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String lower = path.toLowerCase(java.util.Locale.US);
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes encoded image bytes (a camera picture) to the path, making the folders. */
    public static boolean saveImageData(byte[] data, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
