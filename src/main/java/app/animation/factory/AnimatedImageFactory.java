/*
 * Builds animated drawables for decoded images. a() accepts only b8.a_2 images, and b() reads that
 * image's h() options to assemble a BitmapAnimationBackend, then wraps the result in o7.a_2. The
 * backend combines a frame scheduler picked by one supplier, an optional frame cache sized by
 * another, and the memory cache, bitmap factory and executors passed to the constructor. Both
 * suppliers are read on every backend build, so new values reach only drawables created
 * afterwards.
 */
package app.animation.factory;

import android.graphics.Bitmap;

import b8.c_2;

import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import r6.d_2;

import v7.b_2;

/**
 * 动画 Drawable 工厂：按配置组装位图动画后端，并为动画图片创建 Drawable。
 */
public class AnimatedImageFactory implements a8.a_2 {

    private final d_2<Integer> mCacheSizeSupplier;
    private final com.facebook.imagepipeline.animated.impl.a_2 mAnimatedFactory;
    private final ScheduledExecutorService mScheduledExecutorServiceForUiThread;
    private final ExecutorService mExecutorServiceForAnimatedImages;
    private final v6.a_2 mPlatformBitmapFactory;
    private final u7.a_2 mBitmapCountingMemoryCache;
    private final b_2<p6.a_2, c_2> mBackingCache;
    private final d_2<Integer> mForceKeepAllFramesInMemoryModeSupplier;

    public AnimatedImageFactory(
            com.facebook.imagepipeline.animated.impl.a_2 animatedFactory,
            ScheduledExecutorService scheduledExecutorServiceForUiThread,
            ExecutorService executorServiceForAnimatedImages,
            v6.a_2 platformBitmapFactory,
            u7.a_2 bitmapCountingMemoryCache,
            b_2<p6.a_2, c_2> backingCache,
            d_2<Integer> forceKeepAllFramesInMemoryModeSupplier,
            d_2<Integer> cacheSizeSupplier) {
        mAnimatedFactory = animatedFactory;
        mScheduledExecutorServiceForUiThread = scheduledExecutorServiceForUiThread;
        mExecutorServiceForAnimatedImages = executorServiceForAnimatedImages;
        mPlatformBitmapFactory = platformBitmapFactory;
        mBitmapCountingMemoryCache = bitmapCountingMemoryCache;
        mBackingCache = backingCache;
        mForceKeepAllFramesInMemoryModeSupplier = forceKeepAllFramesInMemoryModeSupplier;
        mCacheSizeSupplier = cacheSizeSupplier;
    }

    private s7.a_2 createAnimationOptions(s7.b_2 animatedDrawableOptions) {
        throw null;
    }

    private com.facebook.imagepipeline.animated.impl.b_2 createDrawableHelper(
            s7.b_2 animatedDrawableOptions) {
        throw null;
    }

    /**
     * Scheduler and options are created once and handed to n7.b_2, n7.a_2 and the backend alike. A
     * cache size of zero or below builds the backend with no activation strategy and no frame
     * cache; a size of 3 yields m7.d_2(3) plus an m7.c_2 cache.
     */
    private j7.a_2 createAnimationBackend(s7.b_2 animatedDrawableOptions) {
        s7.a_2 options = createAnimationOptions(animatedDrawableOptions);
        k7.a_2 scheduler = createFrameScheduler(animatedDrawableOptions);
        n7.b_2 platformBitmapFactory = new n7.b_2(scheduler, options);
        // Unboxing throws NullPointerException if the supplier returns null.
        int cacheSize = mCacheSizeSupplier.get().intValue();
        m7.b_2 strategy;
        m7.d_2 activationStrategy;

        if (cacheSize > 0) {
            activationStrategy = new m7.d_2(cacheSize);
            strategy = createBitmapFrameCache(platformBitmapFactory);
        } else {
            activationStrategy = null;
            strategy = null;
        }

        // Before it is returned, the backend goes through j7.c_2.o together with the platform
        // bitmap factory and the UI-thread scheduled executor.
        return j7.c_2.o(
                new BitmapAnimationBackend(
                        mBitmapCountingMemoryCache,
                        scheduler,
                        new n7.a_2(options),
                        platformBitmapFactory,
                        activationStrategy,
                        strategy),
                mPlatformBitmapFactory,
                mScheduledExecutorServiceForUiThread);
    }

    private k7.a_2 createFrameScheduler(s7.b_2 animatedDrawableOptions) {
        // Switching on the boxed value unboxes it, so null throws. Values 1 and 2 both build
        // l7.a_2 from a drawable helper, differing only in the boolean flag. Value 3 builds
        // l7.b_2, and any other value, 0 included, falls back to l7.c_2.
        switch (mForceKeepAllFramesInMemoryModeSupplier.get()) {
            case 1:
                return new l7.a_2(createDrawableHelper(animatedDrawableOptions), true);
            case 2:
                return new l7.a_2(createDrawableHelper(animatedDrawableOptions), false);
            case 3:
                return new l7.b_2();
            default:
                return new l7.c_2();
        }
    }

    private m7.b_2 createBitmapFrameCache(k7.b_2 bitmapAnimationBackend) {
        // Cached frames use ARGB_8888 and the animated-image executor; the argument is the n7.b_2
        // instance built in createAnimationBackend.
        m7.b_2 frameCacheStrategy = new m7.c_2(mBitmapCountingMemoryCache, bitmapAnimationBackend, Bitmap.Config.ARGB_8888, mExecutorServiceForAnimatedImages);
        return frameCacheStrategy;
    }

    @Override
    public boolean a(c_2 closeableImage) {
        // Callers must check this before b(), which casts without checking.
        return closeableImage instanceof b8.a_2;
    }

    @Override
    public o7.a_2 b(c_2 closeableImage) {
        // An image that is not a b8.a_2 makes this cast throw ClassCastException.
        j7.a_2 backend = createAnimationBackend(((b8.a_2) closeableImage).h());
        return new o7.a_2(backend);
    }

}
