/*
 * Decodes GoMoreDataOfMovementResponse for the movement GoMore-data call. The body is the stored
 * GoMoreDataOfMovementRequest, serialized.
 */
package cn.zalvelio.www.http.request.gomore

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

class GoMoreDataOfMovementCoder private constructor(context: Context) : BaseBusinessCoder<Movement.GoMoreDataOfMovementResponse>(context) {


    companion object Factory {
    }

    private var request: Movement.GoMoreDataOfMovementRequest? = null
    init {
        interfaceName = "/movement/getGoMoreData"
    }



    override fun parseData(data: ByteArray): Movement.GoMoreDataOfMovementResponse {
        return Movement.GoMoreDataOfMovementResponse.parseFrom(data)
    }

    /**
     * request must be non-null before the body is built, because !! throws NullPointerException on
     * null.
     */
    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

}
