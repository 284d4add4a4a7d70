/*
 * Encodes a list of scheduling flags for the /training/userTrainingPlanCustomSelect call and
 * returns the parsed response unchanged.
 */
package app.training.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPRequest
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPResponse

class PreTpCoder private constructor(context: Context, private val schedulingList: List<Boolean>?) : BaseBusinessCoder<PreTPResponse>(context) {
    companion object Factory  {
        fun create( context: Context, schedulingList: List<Boolean>?) =
            PreTpCoder(context,schedulingList)
    }


    init {
        setInterfaceName("/training/userTrainingPlanCustomSelect")
    }



    override fun parseData(data: ByteArray): PreTPResponse {
        return PreTPResponse.parseFrom(data)
    }

    /**
     * 入参是一个7位的数组或者空，不是7位时按默认设置请求
     */
    override fun onBodyData(): ByteArray {
        // The return inside apply leaves onBodyData itself, since apply is inline. A null list
        // skips apply and an eight-item list falls through, and both reach run, which sends
        // isDefaultPre true with no scheduling entries. With seven flags, the list is sent as is
        // and isDefaultPre is false.
        return schedulingList?.apply {
            if (size == 7) {
                return PreTPRequest
                    .newBuilder()
                    .addAllScheduling(schedulingList)
                    .setIsDefaultPre(false)
                    .build()
                    .toByteArray()

            }
        }.run {
            return PreTPRequest
                .newBuilder()
                .setIsDefaultPre(true)
                .build()
                .toByteArray()
        }
    }
}
