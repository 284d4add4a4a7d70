/*
 * Builds and decodes the ezonGroup mine-list exchange. The constructor is private, so create is
 * the only way to get a coder. It sends a request with no fields set and decodes the reply.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class EzonGroupMineCoder private constructor(context: Context) : BaseBusinessCoder<EzonGroup.EzonGroupMineListResponse>(context) {

    companion object {
        fun create(context: Context): EzonGroupMineCoder {
            return  EzonGroupMineCoder(context)
        }
    }

    init {
        interfaceName = "/ezonGroup/ezonGroupMineList"
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupMineListResponse {
        return EzonGroup.EzonGroupMineListResponse.parseFrom(data)
    }

    /**
     * No fields are set on the request, so the body is an empty byte array.
     */
    override fun onBodyData(): ByteArray {
        return EzonGroup.EzonGroupMineListRequest.newBuilder().build().toByteArray()
    }
}
