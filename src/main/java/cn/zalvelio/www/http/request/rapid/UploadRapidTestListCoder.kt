/*
 * Uploads rapid-test records. create holds the caller's protobuf upload request, onBodyData writes
 * its bytes as the body, and parseData decodes the server's upload response.
 */
package cn.zalvelio.www.http.request.rapid

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SignsRapidTest

class UploadRapidTestListCoder private constructor(context: Context) : BaseBusinessCoder<SignsRapidTest.UploadSignsRapidTestResponse>(context) {

    /**
     * create assigns this right after construction, and the private constructor leaves create as
     * the only way in, so every instance has a non-null request before onBodyData reads it with
     * !!.
     */
    private var request: SignsRapidTest.UploadSignsRapidTestRequest? = null

    init {
        setInterfaceName("/stepsHrs/uploadSignsRapidTest")
    }

    companion object {
        fun create(context: Context, request: SignsRapidTest.UploadSignsRapidTestRequest) = UploadRapidTestListCoder(context).apply {
            this.request = request
        }
    }


    override fun parseData(data: ByteArray): SignsRapidTest.UploadSignsRapidTestResponse {
        return SignsRapidTest.UploadSignsRapidTestResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }
}
