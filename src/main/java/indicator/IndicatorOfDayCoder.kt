/*
 * Requests the /movement/dayIndicator interface with a protobuf body carrying updateTime, and
 * parses the reply bytes as an IndicatorOfDayResponse.
 */
package indicator

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

/**
 * One page of the daily movement indicators changed after updateTime.
 */
class IndicatorOfDayCoder private constructor(context: Context) :
    BaseBusinessCoder<Movement.IndicatorOfDayResponse>(context) {
    private var updateTime: Long = 0

    init {
        interfaceName = "/movement/dayIndicator"
    }

    override fun parseData(data: ByteArray): Movement.IndicatorOfDayResponse {
        return Movement.IndicatorOfDayResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Movement.IndicatorOfDayRequest.newBuilder().setUpdateTime(updateTime).build()
            .toByteArray()
    }

    companion object {
        /**
         * The constructor is private, so every coder comes from here, with the caller's updateTime
         * set before onBodyData can read it.
         */
        fun create(context: Context, updateTime: Long) = IndicatorOfDayCoder(context).apply {
            this.updateTime = updateTime
        }
    }
}
