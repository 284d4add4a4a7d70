/*
 * Uploads a batch of SyncLog records to /report/syncLog in one request and decodes the reply. The
 * list given to create is stored as a reference, and its elements are copied into the request
 * builder only when onBodyData runs.
 */
package app.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SyncLogOuterClass.SyncLog
import com.zalvelio.protocbuf.entity.SyncLogOuterClass.SyncLogRequest
import com.zalvelio.protocbuf.entity.SyncLogOuterClass.SyncLogResponse

class SyncLogCoder private constructor(
    context: Context,
    private val syncLogList: List<SyncLog>
) : BaseBusinessCoder<SyncLogResponse?>(context) {
    override fun parseData(data: ByteArray): SyncLogResponse {
        return SyncLogResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return SyncLogRequest.newBuilder()
            .addAllSyncLogList(syncLogList)
            .build()
            .toByteArray()
    }

    companion object SyncLogFactory {
        fun create(context: Context, syncLogList: List<SyncLog>): SyncLogCoder {
            return SyncLogCoder(context, syncLogList)
        }
    }

    init {
        val path = "/report/syncLog"
        setInterfaceName(path)
    }
}
