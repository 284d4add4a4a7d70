/*
 * Stores Boolean values in Room as 1 or 0; when reading, only 1 is true, so 2 or -1 come back as
 * false.
 */
package cn.zalvelio.www.database.app

import androidx.room.TypeConverter
import kotlin.jvm.JvmStatic

object BooleanIntConverter {

    @TypeConverter
    @JvmStatic
    fun booleanToInt(bool: Boolean): Int {
        return if (bool) 1 else 0
    }

    @TypeConverter
    @JvmStatic
    fun intToBoolean(value: Int) :Boolean {
        return value == 1
    }
}
