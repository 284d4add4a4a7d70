/*
 * Fetches the ranking list for one race from /race/rankList. The stored race id is serialized into
 * a RankingListRequest, and the decoded RankingListResponse is returned whole. Unlike
 * RaceDetailCoder, the race id here is an Int, both in the constructor and in Factory.create.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.RankingListRequest
import com.zalvelio.protocbuf.entity.Race.RankingListResponse

class RankingListCoder private constructor(private val context: Context, private val raceId: Int): BaseBusinessCoder<RankingListResponse>(context) {

    init {
        interfaceName = "/race/rankList"
    }

    override fun parseData(data: ByteArray): RankingListResponse {
        return RankingListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return RankingListRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceId: Int): RankingListCoder {
            return RankingListCoder(context, raceId)
        }
    }
}
