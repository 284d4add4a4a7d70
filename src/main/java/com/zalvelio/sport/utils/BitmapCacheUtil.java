/*
 * Keeps a singleton path-to-bitmap map used for one-time handoff between callers, plus two static
 * helpers: one copies an asset folder into the same relative folder under the cache directory, and
 * the other draws one bitmap over another. Only getInstance is synchronized; the map is a plain
 * HashMap with no locking.
 */
package com.zalvelio.sport.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BitmapCacheUtil {

    private static BitmapCacheUtil instance;
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    private BitmapCacheUtil() {

    }

    /**
     * Only the top-level entries of the asset folder are copied, and each is opened as a file; an
     * IOException on any entry stops the remaining copies and is only printed.
     */
    public static void copyAssetsToCache(String path, Context context) {
        AssetManager am = context.getAssets();
        String cachePath = context.getCacheDir().getPath() + "/" + path;
        File cacheFile = new File(cachePath);

        // Creates the cache folder and its parents; copying then overwrites any existing files
        // with the same names.
        cacheFile.mkdirs();
        try {
            String[] fileNames = am.list(path);
            for (String fileName : fileNames) {
                String assetFileName = path + "/" + fileName;
                String cacheFileName = cachePath + "/" + fileName;
                InputStream is = am.open(assetFileName);
                try {
                    FileOutputStream os = new FileOutputStream(cacheFileName);
                    try {
                        int byteCount = 0;
                        byte[] buffer = new byte[1024];
                        while ((byteCount = is.read(buffer)) != -1) {
                            os.write(buffer, 0, byteCount);
                        }
                        os.flush();
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static synchronized BitmapCacheUtil getInstance() {
        if (null == instance) {
            instance = new BitmapCacheUtil();
        }

        return instance;
    }

    /**
     * The result takes bg's size and mark is drawn at the top-left, so any part of mark beyond
     * bg's bounds is clipped; a null bg gives null.
     */
    public static Bitmap overlayBitmaps(Bitmap bg, Bitmap mark) {

        if (bg == null) {
            return null;
        }

        // 以底层图片大小为底板
        Bitmap bitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        // 初始化画布
        Canvas canvas = new Canvas(bitmap);
        // 把底层和覆盖层画到画布上
        canvas.drawBitmap(bg, 0f, 0f, null);
        canvas.drawBitmap(mark, 0f, 0f, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Entries can be read only once: the bitmap is removed as it is returned, so a second call
     * with the same path gets null.
     */
    public Bitmap takeBitmap(String bitmapPath) {
        Bitmap bitmap = bitmapCache.get(bitmapPath);
        bitmapCache.remove(bitmapPath);
        return bitmap;
    }

    public void putBitmap(String bitmapPath, Bitmap bitmap) {
        bitmapCache.put(bitmapPath, bitmap);
    }

}
