/*
 * Fetches one race calendar entry by its id from /race/getRaceCalenderDetail. onBodyData wraps the
 * stored id in a GetRaceCalenderDetailRequest. parseData unwraps the response, so callers get only
 * its raceCalender model and not the full response.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderDetailRequest
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderDetailResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderModel

class RaceCalendarDetailCoder private constructor(context: Context, private val raceCalendarId: Long) : BaseBusinessCoder<RaceCalenderModel>(context) {

    init {
        interfaceName = "/race/getRaceCalenderDetail"
    }

    override fun parseData(data: ByteArray): RaceCalenderModel {
        // If the response carries no raceCalender, the generated protobuf getter yields a default
        // instance rather than null.
        return GetRaceCalenderDetailResponse.parseFrom(data).raceCalender
    }

    override fun onBodyData(): ByteArray {
        return GetRaceCalenderDetailRequest.newBuilder().setRaceCalenderId(raceCalendarId).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceCalendarId: Long): RaceCalendarDetailCoder {
            return RaceCalendarDetailCoder(context, raceCalendarId)
        }
    }
}
