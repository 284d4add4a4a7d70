/*
 * Fetches the detail of one race by its Long id from /race/raceDetail. It sends a
 * RaceDetailRequest built from the stored id and returns the decoded RaceDetailResponse unchanged.
 * The Context is kept as a private property as well as being passed to the base class.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.RaceDetailRequest
import com.zalvelio.protocbuf.entity.Race.RaceDetailResponse

class RaceDetailCoder private constructor(private val context: Context, private val raceId: Long): BaseBusinessCoder<RaceDetailResponse>(context) {

    init {
        interfaceName = "/race/raceDetail"
    }

    override fun parseData(data: ByteArray): RaceDetailResponse {
        return RaceDetailResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return RaceDetailRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceId: Long): RaceDetailCoder {
            return RaceDetailCoder(context, raceId)
        }
    }
}
