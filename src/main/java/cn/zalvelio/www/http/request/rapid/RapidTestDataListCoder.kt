/*
 * Fetches the rapid-test list for a request the caller supplies. create stores the request,
 * onBodyData serialises it as the body, and parseData decodes the reply bytes into the list
 * response.
 */
package cn.zalvelio.www.http.request.rapid

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SignsRapidTest

class RapidTestDataListCoder private constructor(context: Context) : BaseBusinessCoder<SignsRapidTest.SignsRapidTestListResponse>(context) {

    /**
     * Only create sets this. Because the constructor is private and create takes a non-null
     * request, the !! in onBodyData never meets null.
     */
    private var setting: SignsRapidTest.SignsRapidTestListRequest? = null

    init {
        setInterfaceName("/track/getSignsRapidTestList")
    }

    companion object {
        fun create(context: Context, setting: SignsRapidTest.SignsRapidTestListRequest) = RapidTestDataListCoder(context).apply {
            this.setting = setting
        }
    }


    override fun parseData(data: ByteArray): SignsRapidTest.SignsRapidTestListResponse {
        return SignsRapidTest.SignsRapidTestListResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean = false

    override fun onBodyData(): ByteArray {
        return setting!!.toByteArray()
    }

}
