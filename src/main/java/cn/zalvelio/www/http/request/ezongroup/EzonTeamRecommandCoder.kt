/*
 * Builds and decodes the recommended-ezonGroup exchange, typed on GetRecommendEzonGroupResponse.
 * Factory.create wraps the private constructor and init fixes interfaceName. onBodyData sends a
 * request with no fields, and parseData decodes the reply bytes.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class EzonTeamRecommandCoder private constructor(context: Context) : BaseBusinessCoder<EzonGroup.GetRecommendEzonGroupResponse>(context) {

    companion object Factory {
        fun create(context: Context): EzonTeamRecommandCoder {
            return EzonTeamRecommandCoder(context)
        }
    }

    init {
        interfaceName = "/ezonGroup/getRecommendEzonGroup"
    }


    /**
     * parseFrom throws InvalidProtocolBufferException on malformed bytes.
     */
    override fun parseData(data: ByteArray): EzonGroup.GetRecommendEzonGroupResponse {
        return EzonGroup.GetRecommendEzonGroupResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return EzonGroup.GetRecommendEzonGroupRequest.newBuilder().build().toByteArray()
    }
}
