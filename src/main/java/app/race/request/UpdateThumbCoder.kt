/*
 * Sends a caller-built UpdateThumbRequest to /race/updateThumb and returns the whole decoded
 * UpdateThumbResponse, unlike the coders here that keep only a success flag.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 更新点赞接口
 */
class UpdateThumbCoder private constructor(
    context: Context,
    private val request: Race.UpdateThumbRequest
) :
    BaseBusinessCoder<Race.UpdateThumbResponse>(context) {

    init {
        setInterfaceName("/race/updateThumb")
    }

    override fun parseData(data: ByteArray): Race.UpdateThumbResponse {
        return Race.UpdateThumbResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // No fields are added. The message is serialized exactly as the caller built it.
        return request.toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context, request: Race.UpdateThumbRequest): UpdateThumbCoder {
            return UpdateThumbCoder(context, request)
        }
    }
}
