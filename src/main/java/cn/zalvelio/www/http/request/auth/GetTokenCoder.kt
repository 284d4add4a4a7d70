/*
 * Requests an access token from /auth/token as a protobuf call. run fills in a missing auth code
 * first, then runs the base request. onBodyData packs that code with the client's name, OS and app
 * details and the client_secret manifest value, and parseData caches the returned token in
 * UserCacheManager before returning it.
 */
package cn.zalvelio.www.http.request.auth

import android.content.Context
import android.text.TextUtils
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.zalvelio.protocbuf.entity.Auth

/**
 * Exchanges the stored auth code for an access token, which it stores and returns. Without a
 * stored code, the code is fetched first, on the same thread.
 */
class GetTokenCoder private constructor(context: Context) : BaseProtocolCoder<String>(context) {

    init {
        setInterfaceName("/auth/token")
    }

    override fun run() {
        val context = getContextRef().get()
        // If the context is already collected, the code fetch is skipped, and a missing code goes
        // out as an empty string.
        if (context != null && TextUtils.isEmpty(UserCacheManager.getInstance().code)) {
            GetCodeCoder(context).run()
        }
        super.run()
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if the context is gone by the time the body is built.
        val info = GetCodeRequestPackage().getInfo(getContextRef().get()!!)
        return Auth.GetTokenRequest.newBuilder()
            .setCode(UserCacheManager.getInstance().code ?: "")
            .setClientName(info.clientName)
            .setClientSecret(MetaDataUtils.getApplicationMeta("client_secret"))
            .setOsLang(info.osLang)
            .setOsVer(info.osVer)
            .setAppVer(info.appVer)
            .build().toByteArray()
    }

    override fun parseData(body: ByteArray): String {
        val token = Auth.GetTokenResponse.parseFrom(body).accessToken
        UserCacheManager.getInstance().saveToken(token)
        return token
    }

    companion object {
        fun create(context: Context): GetTokenCoder {
            return GetTokenCoder(context)
        }
    }
}
