package training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Sends the challenge status as the request body; the result is true once the server accepts it.
 */
class ChallengeStatusCoder private constructor(
    context: Context,
    private val challengeStatus: Trainingplan.ChallengeStatus
) : BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/training/updateChallengeStatus"
    }

    override fun parseData(data: ByteArray): Boolean {
        return true
    }

    override fun onBodyData(): ByteArray {
        return challengeStatus.toByteArray()
    }

    companion object {
        fun create(context: Context, challengeStatus: Trainingplan.ChallengeStatus) =
            ChallengeStatusCoder(context, challengeStatus)
    }
}
