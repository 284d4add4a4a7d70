/*
 * Keeps a set of sport-type bitmaps decoded from mipmap resources and two Universal Image Loader
 * display configurations, each built once on first access and then shared by every caller for the
 * life of the process. Each value comes from a synchronized lazy delegate, so concurrent first
 * reads from several threads still run its loader a single time. Loading goes through
 * LibApplication.getInstance(), so none of these properties should be read before the application
 * instance is available.
 */
package com.zalvelio.sport.utils

import android.graphics.Bitmap
import com.zalvelio.sport.common.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.BitmapUtils
import kotlin.LazyThreadSafetyMode

/**
 * 图片加载缓存器
 */
object ImageLoaderOptionUtils {

    /**
     * Nullable because BitmapUtils.loadBitmapRes is declared to return Bitmap?; Kotlin's lazy
     * keeps whatever the first call returns, so a null result stays null for later reads and is
     * not retried. The same rule holds for every bitmap property below.
     */
    val indoorRunBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_indoor_run)
    }
    val indoorSwimBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_swim_indoor)
    }
    val intervalSwimBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_interval)
    }
    val runNightBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.img_sport_default_night)
    }
    val indoorBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.img_sport_indoor_default_night)
    }
    private val intervalBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.img_sport_interval)
    }
    val chronographBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.img_sport_chronograph)
    }

    /**
     * Once loaded, the bitmap stays referenced by this singleton, so its memory is held until the
     * process ends; reading one property decodes only that one resource, not the whole set.
     */
    val outdoorRunBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_run)
    }
    val badminBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_badmin)
    }
    val treadmillBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_treadmill)
    }
    val ellipticalBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_treadmill)
    }
    val yogaBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_yoga)
    }
    val strengthBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_strength)
    }
    val healthWalkBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_health_walk)
    }
    val ropeBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_rope)
    }
    val indoorAerobicBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_sport_indoor)
    }
    val indoorIntervalBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_run_indoor_interval)
    }
    val rowingMachineBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_rowing_machine)
    }
    val indoorFatBurnBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_indoor_fat_burn)
    }
    val indoorDestressBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_indoor_stress_relieve)
    }
    val indoorAdvanceBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_indoor_advance)
    }
    val rideBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_ride)
    }
    /**
     * The property name is the only link between a sport and its image, so pointing a property at
     * another mipmap changes the picture for every caller that reads it.
     */
    val climbNoGpsBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_climb)
    }
    val walkNoGpsBitmap: Bitmap? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BitmapUtils.loadBitmapRes(LibApplication.getInstance(), R.mipmap.data_walk)
    }


    /**
     * Memory and disk caching let a blurred image be shown again without fetching it anew. Both
     * placeholder calls pass resource id 0, which Universal Image Loader treats as no placeholder.
     * ARGB_8888 keeps an alpha channel at four bytes per pixel before BlurBitmapDisplayer draws
     * the result.
     */
    val blurImgOptions: DisplayImageOptions by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnFail(0).showImageOnLoading(0)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(BlurBitmapDisplayer()).build()
    }

    /**
     * 圆角图标加载配置
     */
    val ezonteamIconOptions: DisplayImageOptions by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The corner radius is R.dimen.dp8 converted to whole pixels by getDimensionPixelSize on
        // first access; if the dimension is 8dp, a screen density of 2.0 gives a 16 px radius.
        // That pixel value is then fixed inside the cached options for later reads.
        DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(RoundedBitmapDisplayer(LibApplication.getInstance().resources.getDimensionPixelSize(R.dimen.dp8))).build()
    }
}
