/*
 * Sends a caller-built GetRunnerMienListRequest to /race/getRunnerMienList and decodes the list
 * reply.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 获取跑者风采列表接口
 */
class GetRunnerMienListCoder private constructor(
    context: Context,
    private val request: Race.GetRunnerMienListRequest
) :
    BaseBusinessCoder<Race.GetRunnerMienListResponse>(context) {

    init {
        setInterfaceName("/race/getRunnerMienList")
    }

    override fun parseData(data: ByteArray): Race.GetRunnerMienListResponse {
        return Race.GetRunnerMienListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    /**
     * This is the only coder among these files that overrides shouldShowErrorToast. It answers
     * false on every call, whatever the failure.
     */
    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    companion object Factory {
        fun newInstance(
            context: Context,
            request: Race.GetRunnerMienListRequest
        ): GetRunnerMienListCoder {
            return GetRunnerMienListCoder(context, request)
        }
    }
}
