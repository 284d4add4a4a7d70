/*
 * Sends the id of one runner post to /race/updateRunnerMien and reports whether the server
 * answered with success.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 更新动态接口
 */
class UpdateRunnerMienCoder private constructor(context: Context, private val postThoughtId: Long) :
    BaseBusinessCoder<Boolean>(context) {

    init {
        setInterfaceName("/race/updateRunnerMien")
    }

    override fun parseData(data: ByteArray): Boolean {
        // The reply is decoded with the PostThoughtResponse type, and only its isSuccess flag is
        // returned.
        val pb = Race.PostThoughtResponse.parseFrom(data)
        return pb.isSuccess
    }

    override fun onBodyData(): ByteArray {
        // Only the post id is sent, in the raceRunnerThought field.
        return Race.UpdateRunnerMienRequest
            .newBuilder()
            .setRaceRunnerThought(postThoughtId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context, postThoughtId: Long): UpdateRunnerMienCoder {
            return UpdateRunnerMienCoder(context, postThoughtId)
        }
    }
}
