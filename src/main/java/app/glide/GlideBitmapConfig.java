package app.glide;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.d_2;

import app.cache.b_2;

public final class GlideBitmapConfig {
	private final b_2 cacheKeyFactory;
	private final d_2 bitmapPool;

	private final DecodeFormat decodeFormat;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread, whatever thread
	 * built this config.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public GlideBitmapConfig(b_2 cacheKeyFactory, d_2 bitmapPool, DecodeFormat decodeFormat) {
		this.cacheKeyFactory = cacheKeyFactory;
		this.bitmapPool = bitmapPool;
		this.decodeFormat = decodeFormat;
	}
}
