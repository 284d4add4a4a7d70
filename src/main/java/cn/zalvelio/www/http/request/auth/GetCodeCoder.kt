/*
 * Sends the client description from GetCodeRequestPackage to /auth/code and saves the returned
 * code in UserCacheManager. It extends BaseProtocolCoder rather than BaseBusinessCoder, so no
 * token is fetched before it runs.
 */
package cn.zalvelio.www.http.request.auth

import android.content.Context
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import com.zalvelio.protocbuf.entity.Auth

/**
 * Registers this client and stores the auth code that the token request exchanges.
 */
class GetCodeCoder(context: Context) : BaseProtocolCoder<String>(context) {

    init {
        setInterfaceName("/auth/code")
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if the context has already been collected.
        return GetCodeRequestPackage().getInfo(getContextRef().get()!!).toByteArray()
    }

    override fun parseData(body: ByteArray): String {
        val code = Auth.GetCodeResponse.parseFrom(body).code
        UserCacheManager.getInstance().saveCode(code)
        return code
    }
}
