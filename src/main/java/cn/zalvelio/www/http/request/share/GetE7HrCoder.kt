/*
 * Queries the ezonhrquery endpoint and decodes the reply bytes into an EzonHrResponse. It
 * overrides no body method, so any request body comes from the base class.
 */
package cn.zalvelio.www.http.request.share

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Ezonhr

class GetE7HrCoder private constructor(context: Context) : BaseBusinessCoder<Ezonhr.EzonHrResponse>(context) {

    init {
        setInterfaceName("/user/ezonhrquery")
    }

    companion object {
        fun create(context: Context): GetE7HrCoder {
            return GetE7HrCoder(context)
        }
    }

    override fun parseData(data: ByteArray): Ezonhr.EzonHrResponse {
        return Ezonhr.EzonHrResponse.parseFrom(data)
    }
}
