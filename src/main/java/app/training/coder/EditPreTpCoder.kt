/*
 * Builds the request for the /training/editPreTP call from one challenge status and reads the
 * reply as a success flag.
 */
package app.training.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.protocbuf.entity.Trainingplan.EditPreTPRequest
import com.zalvelio.protocbuf.entity.Trainingplan.EditPreTPResponse

class EditPreTpCoder private constructor(context: Context, private val challengeStatus: Trainingplan.ChallengeStatus) : BaseBusinessCoder<Boolean>(context) {

    /**
     * The constructor is private, so instances come only through create.
     */
    companion object Factory  {
        fun create( context: Context, challengeStatus: Trainingplan.ChallengeStatus) =
            EditPreTpCoder(context,challengeStatus)
    }

    init {
        setInterfaceName("/training/editPreTP")
    }

    /**
     * Only the response's success field is kept; any other response content is discarded.
     */
    override fun parseData(data: ByteArray): Boolean {
        return EditPreTPResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return EditPreTPRequest.newBuilder()
            .setStatus(challengeStatus).build().toByteArray()
    }
}
