/*
 * Sends a whole group home-page model to one create-or-update endpoint and decodes the reply; the
 * class has no separate create and update paths.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCreateOrUpdateRequest
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCreateOrUpdateResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupHomePageModel

/**
 *  @desc: 创建/修改部落主页信息
 */
class CreateOrUpdateGroupCoder private constructor(
    context: Context,
    private val homePage: EzonGroupHomePageModel
) : BaseBusinessCoder<EzonGroupCreateOrUpdateResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupCreateOrUpdateMulti"
    }

    /**
     * Returns a non-null response although the type argument is nullable, which Kotlin accepts as
     * a narrower override; malformed bytes make parseFrom throw instead of returning null.
     */
    override fun parseData(data: ByteArray): EzonGroupCreateOrUpdateResponse {
        return EzonGroupCreateOrUpdateResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The caller's model is embedded whole as the info field, and nothing here checks or
        // changes it.
        return EzonGroupCreateOrUpdateRequest.newBuilder()
            .setInfo(homePage)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * The private constructor makes this factory the only way to get an instance.
         */
        fun create(context: Context, model: EzonGroupHomePageModel): CreateOrUpdateGroupCoder {
            return CreateOrUpdateGroupCoder(context, model)
        }
    }
}
