/*
 * Loads race calendar summaries for one month from /race/getRaceCalenderList. The yearMonth string
 * given to Factory.create is passed through unvalidated in the request. parseData hands back the
 * repeated raceCalenderList field directly as a List<RaceCalenderInfo>.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderListRequest
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderListResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderInfo

class RaceCalendarListCoder private constructor(context: Context, private val yearMonth: String): BaseBusinessCoder<List<RaceCalenderInfo>>(context) {

    init {
        interfaceName = "/race/getRaceCalenderList"
    }

    override fun parseData(data: ByteArray): List<RaceCalenderInfo> {
        // Repeated-field getters in generated protobuf code return an empty list, not null, when
        // the response holds no entries.
        return GetRaceCalenderListResponse.parseFrom(data).raceCalenderListList
    }

    override fun onBodyData(): ByteArray {
        return GetRaceCalenderListRequest.newBuilder().setYearMonth(yearMonth).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, yearMonth: String): RaceCalendarListCoder {
            return RaceCalendarListCoder(context, yearMonth)
        }
    }
}
