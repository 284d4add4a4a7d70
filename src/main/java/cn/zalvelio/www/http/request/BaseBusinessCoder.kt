package cn.zalvelio.www.http.request

import android.content.Context
import android.text.TextUtils
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.request.auth.GetTokenCoder
import java.util.TreeMap

/**
 * Base of the API coders: each request carries the stored access token. When none is stored, the
 * token (and before it the auth code) is fetched first, on the same thread.
 *
 * @param T The result data type
 */
abstract class BaseBusinessCoder<T>(context: Context) : BaseProtocolCoder<T>(context) {

    override fun appendParams(map: TreeMap<String, String>) {
        map["access_token"] = UserCacheManager.getInstance().token ?: ""
    }

    override fun run() {
        val context = getContextRef().get()
        if (context != null && TextUtils.isEmpty(UserCacheManager.getInstance().token)) {
            GetTokenCoder.create(context).run()
        }
        super.run()
    }
}
