/*
 * Scales each file with BitmapUtils.scaleBitmapFile at 720 and saves it into dir as name_cps.ext.
 * It then recycles the bitmap and returns the new files in input order. An empty list returns an
 * empty result with no progress calls.
 */
package com.cyrorio.lib.base.utils

import java.io.File

object ImageCompress {

    fun compressSync(
        fileList: List<File>,
        dir: String,
        listener: OnImageCompressProgressListener? = null,
    ): List<File> {
        val outFileList = mutableListOf<File>()
        fileList.forEachIndexed { index, it ->
            val outFileName = "${it.nameWithoutExtension}_cps.${it.extension}"
            // If scaling returns null, the !! throws and stops the batch, and files written before
            // that point stay in dir.
            val bitmap = BitmapUtils.scaleBitmapFile(it.absolutePath, 720)!!
            BitmapUtils.saveImage(bitmap, "$dir${File.separator}$outFileName")
            bitmap.recycle()
            outFileList.add(File(dir, outFileName))
            // Counts the current file, so 4 files report 25, 50, 75 and
            // 100.
            listener?.onProgress((((index + 1).toFloat()) / (fileList.size.toFloat()) * 100).toInt())
        }
        return outFileList
    }
}
