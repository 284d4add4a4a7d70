/*
 * Requests the ranking of a single item within a race calendar from /race/getRCItemRank. The
 * calendar id and the item id are both captured at creation and written together into one
 * GetRaceCalenderItemRequest. parseData returns only the rcItem model from the response.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderItemRequest
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderItemResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderItemsModel

class RaceCalendarItemRankCoder private constructor(context: Context, private val raceCalendarId: Long,
                                                    private val raceCalendarItemId: Long): BaseBusinessCoder<RaceCalenderItemsModel>(context) {

    init {
        interfaceName = "/race/getRCItemRank"
    }

    override fun parseData(data: ByteArray): RaceCalenderItemsModel {
        return GetRaceCalenderItemResponse.parseFrom(data).rcItem
    }

    override fun onBodyData(): ByteArray {
        // Both ids are set unconditionally, with no range check. RaceListCoder, by contrast,
        // guards its group id and skips it when it is not positive.
        return GetRaceCalenderItemRequest.newBuilder()
            .setRaceCalenderId(raceCalendarId)
            .setRaceCalenderItemId(raceCalendarItemId).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceCalendarId: Long, raceCalendarItemId: Long): RaceCalendarItemRankCoder {
            return RaceCalendarItemRankCoder(context, raceCalendarId, raceCalendarItemId)
        }
    }
}
