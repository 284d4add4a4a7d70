/*
 * Requests the year-month strings for the race calendar by sending an empty protobuf request and
 * returning the response's list as decoded, with no filtering or sorting.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class MarathonCalendarDatesCoder private constructor(context: Context) : BaseBusinessCoder<List<String>>(context) {

    init {
        setInterfaceName("/race/getRaceCalenderYM")
    }

    companion object {
        fun create(context: Context) = MarathonCalendarDatesCoder(context)
    }

    /**
     * yearMonthListList is the accessor for a repeated protobuf field, so an empty reply gives an
     * empty list, not null.
     */
    override fun parseData(data: ByteArray): List<String> {
        return Race.GetRaceCalenderYMResponse.parseFrom(data).yearMonthListList
    }

    override fun onBodyData(): ByteArray {
        return Race.GetRaceCalenderYMRequest.newBuilder().build().toByteArray()
    }
}
