package com.cyrorio.lib.base.utils

/**
 * The progress of ImageCompress.compressSync, in percent.
 */
interface OnImageCompressProgressListener {
    fun onProgress(percent: Int)
}
