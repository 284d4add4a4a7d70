/*
 * Asks /movement/getAlgorithmVersion for the algorithm version and returns the decoded
 * VersionResponse without error toasts. No body method is overridden, so the request body is
 * whatever BaseBusinessCoder supplies, and create is the only way to build one because the
 * constructor is private.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Version

class GetAlgorithmVersionCoder private constructor(context: Context): BaseBusinessCoder<Version.VersionResponse>(context) {

    init {
        setInterfaceName("/movement/getAlgorithmVersion")
    }

    companion object {

        fun create(context: Context) = GetAlgorithmVersionCoder(context)
    }

    override fun parseData(data: ByteArray): Version.VersionResponse {
        return Version.VersionResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
       return false
    }
}
