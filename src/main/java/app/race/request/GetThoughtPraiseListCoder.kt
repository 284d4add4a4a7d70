/*
 * Requests the praise list for one runner post, sending the post id together with an update time,
 * and decodes a ThoughtPraiseListResponse.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 获取跑者风采中点赞列表接口
 */
class GetThoughtPraiseListCoder private constructor(
    context: Context,
    private val raceRunnerThoughtId: Long,
    private val updateTime: Long
) :
    BaseBusinessCoder<Race.ThoughtPraiseListResponse>(context) {

    init {
        setInterfaceName("/race/getPraiseList")
    }

    override fun parseData(data: ByteArray): Race.ThoughtPraiseListResponse {
        return Race.ThoughtPraiseListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Both values are copied into the request unchanged. updateTime is set first, but protobuf
        // encodes fields in field-number order, so the order of builder calls does not change the
        // bytes.
        return Race.ThoughtPraiseListRequest.newBuilder()
            .setUpdateTime(updateTime)
            .setRaceRunnerThought(raceRunnerThoughtId).build()
            .toByteArray()
    }

    companion object Factory {
        fun newInstance(
            context: Context,
            raceRunnerThoughtId: Long,
            updateTime: Long
        ): GetThoughtPraiseListCoder {
            return GetThoughtPraiseListCoder(context, raceRunnerThoughtId, updateTime)
        }
    }
}
