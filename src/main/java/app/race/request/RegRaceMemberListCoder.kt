/*
 * Fetches the member list for one race from /race/getRegRaceMemberList. The Long race id given to
 * Factory.create is the only field set in GetRegRaceMemberListRequest. parseData returns the full
 * GetRegRaceMemberListResponse, and a malformed payload makes parseFrom throw
 * InvalidProtocolBufferException instead of returning a value.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.GetRegRaceMemberListRequest
import com.zalvelio.protocbuf.entity.Race.GetRegRaceMemberListResponse

class RegRaceMemberListCoder private constructor(private val context: Context, private val raceId: Long): BaseBusinessCoder<GetRegRaceMemberListResponse>(context) {

    init {
        interfaceName = "/race/getRegRaceMemberList"
    }

    override fun parseData(data: ByteArray): GetRegRaceMemberListResponse {
        return GetRegRaceMemberListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetRegRaceMemberListRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, raceId: Long): RegRaceMemberListCoder {
            return RegRaceMemberListCoder(context, raceId)
        }
    }
}
