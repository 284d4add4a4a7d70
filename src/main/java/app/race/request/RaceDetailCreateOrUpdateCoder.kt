/*
 * Submits a caller-supplied RaceInfo to /race/raceDetailCreateOrUpdate and returns the whole
 * decoded RaceDetailCreateOrUpdateResponse. The RaceInfo is wrapped in a
 * RaceDetailCreateOrUpdateRequest only when the body is built.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Race.RaceDetailCreateOrUpdateRequest
import com.zalvelio.protocbuf.entity.Race.RaceDetailCreateOrUpdateResponse

/**
 * 赛事创建或编辑
 */
class RaceDetailCreateOrUpdateCoder private constructor(private val context: Context, private val raceInfo: Race.RaceInfo): BaseBusinessCoder<RaceDetailCreateOrUpdateResponse>(context) {

    init {
        interfaceName = "/race/raceDetailCreateOrUpdate"
    }

    override fun parseData(data: ByteArray): RaceDetailCreateOrUpdateResponse {
        return RaceDetailCreateOrUpdateResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The RaceInfo is embedded exactly as given, with no field checked, defaulted or filled in
        // here. Whatever the caller set before Factory.create is what gets sent.
        return RaceDetailCreateOrUpdateRequest.newBuilder().setRaceInfo(raceInfo).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceInfo: Race.RaceInfo): RaceDetailCreateOrUpdateCoder {
            return RaceDetailCreateOrUpdateCoder(context, raceInfo)
        }
    }
}
