/*
 * Fetches one runner post by its id and hands back only the post itself, not the outer response
 * message.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 获取跑者风采动态详情
 */
class GetRunnerMienDetailCoder private constructor(
    context: Context,
    private val postThoughtId: Long
) : BaseBusinessCoder<Race.RunnerThoughtModel>(context) {

    init {
        setInterfaceName("/race/getRunnerMienDetail")
    }

    override fun parseData(data: ByteArray): Race.RunnerThoughtModel {
        // Unwraps thoughtDetail from the GetRunnerMienDetailResponse. If the reply omits that
        // field, the protobuf getter yields the default RunnerThoughtModel rather than null.
        return Race.GetRunnerMienDetailResponse.parseFrom(data).thoughtDetail
    }

    override fun onBodyData(): ByteArray {
        // The post id is sent in the field named raceRunnerThought.
        return Race.GetRunnerMienDetailRequest.newBuilder()
            .setRaceRunnerThought(postThoughtId)
            .build().toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context, postThoughtId: Long): GetRunnerMienDetailCoder {
            return GetRunnerMienDetailCoder(context, postThoughtId)
        }
    }
}
