/*
 * Decodes a packet whose first byte is 'C' into RopeSportData, reading fixed offsets up to byte
 * 17. It derives the continuous jump count by comparing totalJump with the previous call's values
 * in the shared top-level state, so packets have to be parsed in arrival order.
 */
package cn.zalvelio.www.ble.connect.data

import app.util2.ByteUtils
import app.util2.EndianUtils

object RopeSportDataParser {

    @JvmStatic
    fun parse(byteArray:ByteArray): RopeSportData? {

        val firstChar = byteArray[0].toChar()
        if (firstChar != 'C'){
            return null
        }

        // 开始解析
        val year = ByteUtils.unsignedByte(byteArray[1])
        val month = ByteUtils.unsignedByte(byteArray[2])
        val day = ByteUtils.unsignedByte(byteArray[3])
        val hour = ByteUtils.unsignedByte(byteArray[4])
        val min = ByteUtils.unsignedByte(byteArray[5])
        val sec = ByteUtils.unsignedByte(byteArray[6])
        val sportTime = EndianUtils.readUnsignedShortLE(byteArray, 7)
        val totalJump = EndianUtils.readUnsignedShortLE(byteArray, 9)
        val breakJump = EndianUtils.readUnsignedShortLE(byteArray, 11)
        val currentContinJump = EndianUtils.readUnsignedShortLE(byteArray, 13)

        // 超过 1 秒没有新的跳绳时连跳数归零
        var newBaseJump = 0
        // The count grows by each rise in totalJump seen within one second. For example, with
        // lastTotalJump 10 and baseJump 5, a totalJump of 13 gives 8. A drop in totalJump restarts
        // the count from the new total. On the first call lastTotalJump is -1, so the whole total
        // counts.
        if (totalJump != lastTotalJump){
            lastChangeTime = System.currentTimeMillis()
        }
        if (System.currentTimeMillis() - lastChangeTime > 1000){
            lastTotalJump = totalJump
        } else {
            if (lastTotalJump == -1) {
                lastTotalJump = 0
            }

            if (lastTotalJump > totalJump){
                baseJump = totalJump
                lastTotalJump = totalJump
            }
            newBaseJump = baseJump + (totalJump - lastTotalJump)
        }

        baseJump =  newBaseJump
        lastTotalJump = totalJump


        val sportMode = ByteUtils.unsignedByteInt(byteArray[15])
        val sportModeValue = EndianUtils.readUnsignedShortLE(byteArray, 16)

        return RopeSportData(year, month, day, hour, min, sec, sportTime, totalJump, breakJump, baseJump, sportMode, sportModeValue)
    }
}
