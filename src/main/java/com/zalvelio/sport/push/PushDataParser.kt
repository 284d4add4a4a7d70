/*
 * Converts a JSON push body into PushBodyData and returns null if the text does not parse as a
 * JSON object.
 */
package com.zalvelio.sport.push

import com.cyrorio.lib.base.utils.EZLog

import org.json.JSONObject

/**
 * 专门处理推送数据解析
 */
object PushDataParser {
    fun parsePushData(body: String): PushBodyData? {
        EZLog.d("PushConstValue  parsePushData :$body")

        try {
            val jsonObject = JSONObject(body)
            val url = jsonObject.optString("url")
            // A missing needUserId becomes false rather than causing an error.
            val needUserId = jsonObject.optBoolean("needUserId", false)
            return PushBodyData(url, needUserId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
