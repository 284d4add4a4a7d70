/*
 * Maps a device light mode code to display text: "0" gives the close string, "1" and "2" give 10s
 * and 20s, and any other value, empty included, gives the text_device_light_ever string.
 */
package com.zalvelio.sport.utils

import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.common.R

class LightTimeHelper {

    companion object {

        fun getLightLabel(mode:String): String {
            return when (mode) {
                "0" -> AbsRunningApplication.instance.resources.getString(R.string.close)
                "1" -> "10s"
                "2" -> "20s"
                else -> AbsRunningApplication.instance.resources.getString(R.string.text_device_light_ever)
            }
        }
    }
}
