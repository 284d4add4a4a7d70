package com.cyrorio.lib.base.ui.base.preload

/**
 * {@link Intent} 中为 {@link Preload#preloadCmdId()} 提供的动态参数列表，
 * 按顺序对应{@link IPreLoaderFactory#onCreate(int, Context, String...)}中的params参数
 */
object PreloadExtra {
    /**
     * Extra key for a String array of params, matched by position to preloadCmdId.
     */
    const val EXTRA_PRE_LOADER = "EXTRA_PRE_LOADER"
}
