/*
 * Holds a Glide memory cache, bitmap pool and decode format passed in at construction, plus a
 * Handler bound to the main looper. All fields are final, so this set never changes once built.
 */
package app.glide;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class GlideBitmapConfig {
	private final MemoryCache cacheKeyFactory;
	private final BitmapPool bitmapPool;

	private final DecodeFormat decodeFormat;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public GlideBitmapConfig(MemoryCache cacheKeyFactory, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
		this.cacheKeyFactory = cacheKeyFactory;
		this.bitmapPool = bitmapPool;
		this.decodeFormat = decodeFormat;
	}
}
