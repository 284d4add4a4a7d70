/*
 * Requests growth value details from /tank/getMyEzonGrowthValueDetails on top of
 * BaseBusinessCoder: onBodyData puts queryTime into the protobuf request, and parseData returns
 * the parsed response whole for the caller to read.
 */
package growth.rewards

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.UserPointOuterClass

class GetGrowthValueDetailsCoder private constructor(
    private val mContext: Context,
    private val queryTime: String
) : BaseBusinessCoder<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>(mContext) {

    init {
        // Set in init, so the endpoint is already in place when create returns.
        interfaceName = "/tank/getMyEzonGrowthValueDetails"
    }

    companion object {
        /**
         * queryTime goes into the request unchanged; this class neither checks nor formats it.
         */
        fun create(context: Context, queryTime: String): GetGrowthValueDetailsCoder {
            return GetGrowthValueDetailsCoder(context, queryTime)
        }
    }

    override fun parseData(data: ByteArray): UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse {
        // Malformed bytes make parseFrom throw instead of returning a partial response.
        return UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return UserPointOuterClass.GetMyEzonGrowthValueDetailsRequest.newBuilder()
            .setQueryTime(queryTime)
            .build().toByteArray()
    }

}
