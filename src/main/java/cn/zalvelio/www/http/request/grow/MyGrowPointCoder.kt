/*
 * Fetches the growth-value summary. create builds the coder and init fixes interfaceName.
 * onBodyData sends an empty request, and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.grow

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.UserPointOuterClass

class MyGrowPointCoder private constructor(context: Context) : BaseBusinessCoder<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>(context) {

    companion object {
        fun create(context: Context): MyGrowPointCoder {
            return  MyGrowPointCoder(context)
        }
    }
    /**
     * Keeps the constructor's context in a private property, as well as passing it to the base
     * class.
     */
    private val context = context

    init {
        interfaceName = "/tank/getMyEzonGrowthValueSummary"
    }

    override fun parseData(data: ByteArray): UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse {
        return UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse.parseFrom(data)
    }

    /**
     * A request with no fields set serializes to an empty byte array.
     */
    override fun onBodyData(): ByteArray {
        return UserPointOuterClass.GetMyEzonGrowthValueSummaryRequest.newBuilder()
            .build().toByteArray()
    }
}
