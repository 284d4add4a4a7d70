/*
 * Requests the body-fat records for one uuid between a start and an end time, both given as
 * strings, and returns the decoded record list. `create` stores the three values, `onBodyData`
 * copies them unchanged into a `BfsInfoPeriodRequest`, and `parseData` unwraps the list from
 * `BfsInfoPeriodResponse`.
 */
package bfs

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs

class PeriodBfsInfoCoder private constructor(context: Context,private val uuid:String,private val startTime:String,
                                             private val endTime:String) : BaseBusinessCoder<List<Bfs.BfsInfo>>(context) {

    private var context: Context
    init {
        this.context = context
        setInterfaceName("/bfs/periodBfsInfo")
    }

    companion object{
        fun create(context: Context,uuid:String,startTime: String,endTime: String) : PeriodBfsInfoCoder {
           return PeriodBfsInfoCoder(context, uuid, startTime, endTime)
        }
    }
    override fun parseData(data: ByteArray) :  List<Bfs.BfsInfo>{
        val userDetailedInfoResponse = Bfs.BfsInfoPeriodResponse.parseFrom(data)
        return userDetailedInfoResponse.listList
    }

    override fun onBodyData(): ByteArray {
        // The time strings are sent exactly as passed; no format check or ordering check between
        // start and end happens here.
        return Bfs.BfsInfoPeriodRequest.newBuilder().setUuid(uuid).setStartTime(startTime)
            .setEndTime(endTime).build().toByteArray()
    }
}
