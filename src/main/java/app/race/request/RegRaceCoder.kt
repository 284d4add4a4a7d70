/*
 * Sends a RegRaceRequest carrying only a race id to /race/regRace and returns the decoded
 * RegRaceResponse whole. The id is an Int, fixed for the coder's lifetime when Factory.create
 * builds the instance through the private constructor.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.RegRaceRequest
import com.zalvelio.protocbuf.entity.Race.RegRaceResponse

class RegRaceCoder private constructor(private val context: Context, private val raceId: Int): BaseBusinessCoder<RegRaceResponse>(context) {

    init {
        interfaceName = "/race/regRace"
    }

    override fun parseData(data: ByteArray): RegRaceResponse {
        return RegRaceResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return RegRaceRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceId: Int): RegRaceCoder {
            return RegRaceCoder(context, raceId)
        }
    }
}
