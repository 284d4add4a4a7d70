/*
 * Sends a group id and a sign event type, then reduces the server reply to a single success flag,
 * so callers never see the full response message.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EnumerationFile.EzonSignEventType
import com.zalvelio.protocbuf.entity.EzonGroup.InsertEzonGroupSignToUserSignRequest
import com.zalvelio.protocbuf.entity.EzonGroup.InsertEzonGroupSignToUserSignResponse

/**
 *  @desc: 转存个人签到记录
 */
class InsertGroupSignToUserSignCoder private constructor(
    context: Context,
    private val groupId: Long,
    private val signType:EzonSignEventType
) : BaseBusinessCoder<Boolean?>(context) {
    init {
        interfaceName = "/ezonGroup/insertEzonGroupSignToUserSignMulti"
    }

    override fun parseData(data: ByteArray): Boolean {
        // Only isSuccess is kept, and any other fields in the response are discarded. If the field
        // is absent from the bytes, protobuf yields its default of false, so a missing flag reads
        // as failure.
        return InsertEzonGroupSignToUserSignResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return InsertEzonGroupSignToUserSignRequest.newBuilder()
            .setEzonGroupId(groupId)
            .setSignType(signType)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * The private constructor makes this the only entry point, and the parameter named type is
         * stored as signType.
         */
        fun create(
            context: Context,
            groupId:Long,
            type:EzonSignEventType): InsertGroupSignToUserSignCoder {
            return InsertGroupSignToUserSignCoder(context, groupId,type)
        }
    }

}
