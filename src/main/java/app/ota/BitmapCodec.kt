/*
 * Converts bitmaps into byte payloads. encodeBitmapFile packs each pixel into one byte holding
 * 2-bit alpha, red, green and blue values, and bitmapToRgba writes four bytes per pixel in RGBA
 * order. buildFirmwarePackage places a list of encoded payloads behind a 52-byte header. That
 * header carries two version strings, fixed type and size fields, the total payload length, and a
 * CRC-16/Modbus of the payload. The payloads are first joined into one array, so the CRC can be
 * written into the header before header and data are concatenated.
 */
package app.ota

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.util2.ByteUtils
import cn.zalvelio.www.ble.util.BytePacker
import com.cyrorio.lib.base.utils.EZLog

object BitmapCodec {

    /**
     * Rounds each 8-bit channel to 0..3, the nearest multiple of 85: for example 200 becomes
     * (200+42)/85 = 2, and 255 becomes 3. It takes the top two ARGB bits as alpha and packs the
     * result as bits aarrggbb.
     */
    private fun encodePixel(pixel: Int, sb: StringBuilder?): Byte {
        val r = (Color.red(pixel) + 42) / 85
        val g = (Color.green(pixel) + 42) / 85
        val b = (Color.blue(pixel) + 42) / 85
        val a = (pixel shr 30) and 0x3

        // When a builder is given, appends one text line per pixel. The last value is the
        // arithmetic shift, which is negative when the alpha's top bit is set.
        sb?.apply {
            append(r)
            append(",")
            append(g)
            append(",")
            append(b)
            append(",")
            append(a)
            append(",")
            append(pixel shr 30)
            append(",\n")
        }

        val result = (a shl 6) + (r shl 4) + (g shl 2) + b
        return result.toByte()
    }

    /**
     * Header layout: bytes 0-3 hold fileVersion, 4-19 hold ressVersion, 20 type, 24 nodeSize, 28
     * total payload length and 32 CRC. Bytes 36-51 stay zero.
     */
    fun buildFirmwarePackage(fileVersion: String,ressVersion : String,bytesList: List<ByteArray>) :ByteArray{
        //52个字节
        val headerByte = ByteArray(52)
        // 填充fileVersion（4字节）

        for (i in 0 until 4) {
            // Characters past the field width are dropped and shorter strings are zero-padded.
            // Each char keeps only its low 8 bits.
            if (i < fileVersion.length) {
                headerByte[i] = fileVersion[i].toByte()
            } else {
                headerByte[i] = 0
            }
        }
        // 填充ressVersion（16字节）
        for (i in 0 until 16) {
            if (i < ressVersion.length) {
                headerByte[i + 4] = ressVersion[i].toByte()
            } else {
                headerByte[i+4] = 0
            }
        }

        // 填充type
         val bytesType = 0xE83000
        BytePacker.putInt(headerByte,bytesType,20)
        // 填充nodeSize
        val nodeSize = 0x150F000
        BytePacker.putInt(headerByte, nodeSize, 24)
        //计算数据总字节数
        var cacheSize = 0
        bytesList.forEach {
            cacheSize += it.size
        }
        val fileTotalSize = cacheSize
        BytePacker.putInt(headerByte,fileTotalSize,28)

        val allFileDataBytes = ByteArray(cacheSize)
        var pos = 0
        // Payloads are copied back to back in list order, so the sum computed above is exactly the
        // buffer size.
        bytesList.forEach {
            System.arraycopy(it, 0, allFileDataBytes, pos, it.size)
            pos += it.size
        }
        // 计算CRC值
        val crcV = ByteUtils.crc16Modbus(allFileDataBytes)
        BytePacker.putInt(headerByte,crcV,32)

        EZLog.d("genCompressFile headByte :${ByteUtils.toHexString(headerByte,headerByte.size)} allSize :${headerByte.size + cacheSize} ")

        //拼接结果 52+n
        val finalBytes = ByteArray(headerByte.size + cacheSize)
        System.arraycopy(headerByte, 0, finalBytes, 0, headerByte.size)
        System.arraycopy(allFileDataBytes, 0, finalBytes, headerByte.size, cacheSize)

        return finalBytes
    }

    fun encodeBitmapFile(filePath: String, sb: StringBuilder? = null): ByteArray {
        // decodeFile returns null for a missing or undecodable file, which yields an empty array.
        val bm = BitmapFactory.decodeFile(filePath) ?: return ByteArray(0)
        // Row-major layout: pixel (x, y) lands at index y*width+x, one byte each.
        val byteArray = ByteArray(bm.width * bm.height)
        for (y in 0 until bm.height) {
            for (x in 0 until bm.width) {
                byteArray[y * bm.width + x] = encodePixel(bm.getPixel(x, y), sb)
            }
        }
        // The bitmap was decoded here, so it is recycled before returning.
        bm.recycle()
        return byteArray
    }

    /**
     * Each pixel becomes R, G, B, A at index (y*width+x)*4, taken from the ARGB int. The caller's
     * bitmap is recycled at the end and must not be used afterwards.
     */
    fun bitmapToRgba(bitmap: Bitmap): ByteArray {
        val startTime = System.currentTimeMillis()
        val buffer = ByteArray(bitmap.width * bitmap.height * 4)
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val pixel = bitmap.getPixel(x, y)
                val index = (y * bitmap.width + x) * 4
                buffer[index + 3] = ((pixel shr 24) and 0xff).toByte() // alpha
                buffer[index + 2] = (pixel and 0xff).toByte() //blue
                buffer[index + 1] = ((pixel shr 8) and 0xff).toByte() //green
                buffer[index] = ((pixel shr 16) and 0xff).toByte() // red
            }
        }
        bitmap.recycle()

        val endTime = System.currentTimeMillis()
        EZLog.d("xyz file ${"" + "获取图片的rgba耗时(毫秒): " + (endTime - startTime)}")
        return buffer
    }

}
