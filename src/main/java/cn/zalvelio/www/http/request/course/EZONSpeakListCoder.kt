/*
 * Requests the speak list from the commonCtl interface and turns the raw response bytes into an
 * EzonSpeakListResponse protobuf message; it sends no request body of its own.
 */
package cn.zalvelio.www.http.request.course

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonSpeak

class EZONSpeakListCoder private constructor(context: Context):BaseBusinessCoder<EzonSpeak.EzonSpeakListResponse>(context){

     companion object factory {
        /**
         * The constructor is private, so this factory is the only way to get an instance.
         */
        fun create(context: Context) : EZONSpeakListCoder {
            return EZONSpeakListCoder(context)
        }
    }

    init {
        setInterfaceName("/commonCtl/ezonSpeakList")
    }
    override fun parseData(data: ByteArray): EzonSpeak.EzonSpeakListResponse {
        return EzonSpeak.EzonSpeakListResponse.parseFrom(data)
    }
}
