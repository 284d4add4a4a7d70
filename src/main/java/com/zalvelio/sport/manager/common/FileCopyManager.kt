/*
 * Copies bundled assets into app cache directories when copyFile is called, running the work
 * inside a launchGlobal block. Two tables pair a destination path with an asset path. The image
 * entries are decoded to a Bitmap and written back through BitmapUtils.saveImage, while the other
 * entries are copied byte for byte through FileUtil.copyAssetFileToSDCard. Any entry whose
 * destination already exists is skipped, so repeat calls only fill in missing files.
 */
package com.zalvelio.sport.manager.common

import android.graphics.BitmapFactory
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.app.launchGlobal
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File
import kotlin.LazyThreadSafetyMode

class FileCopyManager private constructor() {

    /**
     * These entries are decoded and re-encoded rather than copied; the sources are .webp assets
     * and the destination names end in .png.
     */
    private val bitmapFiles = arrayListOf<FileInfo>().apply {
        this.add(FileInfo("${ConstantValue.DIR_BITMAP_CACHES}${File.separator}img1.png", "img/bg_ezon_act_bg1.webp"))
        this.add(FileInfo("${ConstantValue.DIR_BITMAP_CACHES}${File.separator}img2.png", "img/bg_ezon_act_bg2.webp"))
        this.add(FileInfo("${ConstantValue.DIR_BITMAP_CACHES}${File.separator}img3.png", "img/bg_ezon_act_bg3.webp"))
    }

    /**
     * These entries are copied as raw bytes, so each file keeps its asset format.
     */
    private val assetFiles = arrayListOf<FileInfo>().apply {
        this.add(FileInfo("${ConstantValue.DIR_TXT_CACHES}${File.separator}default_marathon_full_new.txt", "txt/default_marathon_full_new.txt"))
        this.add(FileInfo("${ConstantValue.DIR_TXT_CACHES}${File.separator}default_marathon_half_new.txt", "txt/default_marathon_half_new.txt"))
        this.add(FileInfo("${ConstantValue.DIR_AUDIO_CACHES}${File.separator}steper.mp3", "steper.mp3"))
    }

    fun copyFile(){
        launchGlobal {

            bitmapFiles.forEach {
                // Only existence is checked, so a file already at that path is kept whatever its
                // content.
                if(!FileUtil.existPathFile(it.fileName)){
                    // use closes the asset stream once decoding finishes, and run then hands the
                    // decoded bitmap to saveImage under the cache path.
                    AbsRunningApplication.getInstance().assets.open(it.srcFileName).use { stream -> BitmapFactory.decodeStream(stream) }.run {
                        BitmapUtils.saveImage(this, it.fileName)
                    }
                }
            }


            assetFiles.forEach {
                if(!FileUtil.existPathFile(it.fileName)){
                    FileUtil.copyAssetFileToSDCard(AbsRunningApplication.getInstance(),it.srcFileName, it.fileName)
                }
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes first access from several threads still create a single instance.
         */
        val instance: FileCopyManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FileCopyManager()
        }
    }

    /**
     * fileName is the destination path on storage and srcFileName is the path relative to the
     * assets root.
     */
    private data class FileInfo(val fileName:String, val srcFileName:String)
}
