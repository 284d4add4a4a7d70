/*
 * Asks /commonCtl/getHorseVoicesNameList for the voice name list of one file application scenario.
 * The scenario string passed to create is the only request field. parseData returns the full
 * decoded response for the caller to read.
 */
package app.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Common.GetHorseVoicesNameListRequest
import com.zalvelio.protocbuf.entity.Common.GetHorseVoicesNameListResponse

class GetHorseVoicesNameCoder private constructor(
    context: Context,
    private val scenario: String
) : BaseBusinessCoder<GetHorseVoicesNameListResponse?>(context) {
    override fun onBodyData(): ByteArray {
        // An empty scenario still builds a valid request, because proto3 omits empty strings on
        // the wire.
        return GetHorseVoicesNameListRequest.newBuilder()
            .setFileApplicationScenario(scenario)
            .build().toByteArray()
    }

    override fun parseData(data: ByteArray): GetHorseVoicesNameListResponse {
        return GetHorseVoicesNameListResponse.parseFrom(data)
    }

    companion object HorseVoicesNameFactory {
        fun create(
            context: Context,
            scenario: String
        ): GetHorseVoicesNameCoder {
            return GetHorseVoicesNameCoder(context, scenario)
        }
    }

    init {
        interfaceName = "/commonCtl/getHorseVoicesNameList"
    }
}
