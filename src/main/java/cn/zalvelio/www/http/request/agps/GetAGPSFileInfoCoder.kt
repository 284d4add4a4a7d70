/*
 * Fetches the AGPS file list by sending an empty AgpsLocalSyncRequest to /agps/localSync and
 * parsing the reply as AgpsLocalSyncResponse. BaseBusinessCoder adds the stored access token and
 * fetches one first when none is stored. Instances come only from create.
 */
package cn.zalvelio.www.http.request.agps

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.AgpsLocalSync

/**
 * The current AGPS files (addresses, checksums, download times) that the watches are synced with.
 */
class GetAGPSFileInfoCoder private constructor(context: Context) :
    BaseBusinessCoder<AgpsLocalSync.AgpsLocalSyncResponse>(context) {

    init {
        interfaceName = "/agps/localSync"
    }

    override fun parseData(data: ByteArray): AgpsLocalSync.AgpsLocalSyncResponse {
        return AgpsLocalSync.AgpsLocalSyncResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // No fields are set, so the body is an empty message.
        return AgpsLocalSync.AgpsLocalSyncRequest.newBuilder().build().toByteArray()
    }

    companion object {
        fun create(context: Context) = GetAGPSFileInfoCoder(context)
    }
}
