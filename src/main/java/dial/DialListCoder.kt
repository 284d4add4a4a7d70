/*
 * Requests the dial list for a device as a form POST and returns the decoded dials through
 * callbacks. The three strings given to create are written as form fields in appendParams. The
 * reply is handled as JSON text in onFormResponse, which reports success with the data list or
 * failure with the server's message. parseData is not used for the result.
 */
package dial

import android.content.Context

import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.basecoder.ProtocolMethod
import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import cn.zalvelio.www.http.ext.Fit829Dial
import cn.zalvelio.www.http.ext.Fit829DialResp

import com.google.gson.Gson

import java.util.TreeMap

class DialListCoder private constructor(
        context: Context,
        private val hardwareInfo: String,
        private val lcd: String,
        private val toolVersion: String
) : BaseProtocolCoder<List<Fit829Dial>>(context) {

    companion object Factory {
        fun create(context: Context, hardwareInfo: String, lcd: String, toolVersion: String): DialListCoder {
            return DialListCoder(context, hardwareInfo, lcd, toolVersion)
        }
    }

    /**
     * These settings run at construction, before any request is sent, so the base class sees the
     * POST method and form encoding.
     */
    init {
        setInterfaceName("http://ft-cn.dial-host.example/public/dial/list")
        setMethod(ProtocolMethod.Post)
        setRequestType(ProtocolRequestType.Form)
    }

    // The response is a JSON form reply handled in onFormResponse.
    override fun parseData(data: ByteArray): List<Fit829Dial>? {
        // Returning null here leaves result delivery entirely to onFormResponse.
        return null
    }

    /**
     * TreeMap keeps keys sorted, so the fields are ordered hardwareInfo, lcd, toolVersion whatever
     * order they are inserted in.
     */
    override fun appendParams(map: TreeMap<String, String>) {
        map["hardwareInfo"] = hardwareInfo
        map["lcd"] = lcd
        map["toolVersion"] = toolVersion
    }

    override fun onFormResponse(content: String) {
        val resp = Gson().fromJson(content, Fit829DialResp::class.java)
        // Only errorCode 0 counts as success. Any other code is passed to callbackFail as -998
        // together with errorMsg, so the server's own code is not forwarded.
        if (resp.errorCode == 0) {
            callbackSuccess(resp.data)
        } else {
            callbackFail(-998, resp.errorMsg)
        }
    }
}
