/*
 * Encodes the protobuf request for the sleep list endpoint and decodes its protobuf reply, through
 * the two BaseBusinessCoder overrides below.
 */
package app.sleep

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepListRequest
import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepListResponse

/**
 * Request coder for the sleep list, sending the update time and page size.
 */
class SleepListCoder
    private constructor(context: Context, private val updateTime:Long, private val pageSize:Int) : BaseBusinessCoder<SleepListResponse>(
        context
    ) {

    init {
        // This runs after the superclass constructor and fixes the endpoint path for every
        // instance.
        setInterfaceName("/track/sleepList")
    }

    override fun parseData(data: ByteArray): SleepListResponse {
        // parseFrom throws InvalidProtocolBufferException on malformed bytes, and nothing here
        // catches it.
        val response = SleepListResponse.parseFrom(data)
        return response
    }

    override fun onBodyData(): ByteArray {
        // Both values come straight from create, with no range check on either.
        return SleepListRequest.newBuilder()
            .setUpdateTime(updateTime).setSize(pageSize)
            .build().toByteArray()
    }

    companion object {
        fun create(context: Context, updateTime: Long, pageSize: Int): SleepListCoder = SleepListCoder(context, updateTime, pageSize)
    }
}
