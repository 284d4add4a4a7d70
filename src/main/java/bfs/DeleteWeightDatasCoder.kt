/*
 * Builds a protobuf request that deletes weight records, identified per record by uuid and weight
 * timestamp, and decodes the reply. `create` passes the record list to the private constructor,
 * `onBodyData` serializes one `BfsDeleteParam` per record, and `parseData` reuses the upload
 * response type to return the per-record results.
 */
package bfs

import android.content.Context

import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs

class DeleteWeightDatasCoder private constructor(context: Context, private val weightEntities: List<WeightEntity>) :
    BaseBusinessCoder<List<Bfs.BfsUploadResp>>(context) {
    init {
        setInterfaceName("/bfs/deleteWeightDatas")
    }

    companion object {
        fun create(context: Context, weightEntitys: List<WeightEntity>): DeleteWeightDatasCoder {
            return DeleteWeightDatasCoder(context, weightEntitys)
        }
    }

    override fun parseData(data: ByteArray): List<Bfs.BfsUploadResp> {
        val userDetailedInfoResponse = Bfs.BfsUploadResponse.parseFrom(data)
        return userDetailedInfoResponse.listList
    }

    override fun onBodyData(): ByteArray {
        val deleteParamList = arrayListOf<Bfs.BfsDeleteParam>()
        // The builder is shared across iterations; both fields are overwritten before each
        // `build()`, so every param reflects only its own record.
        val builder = Bfs.BfsDeleteParam.newBuilder()
        weightEntities.forEachIndexed { index, data ->
            builder.uuid = data.uuid
            // `weightTime` is converted with `toInt()` before being set on the request.
            builder.weightTimestamp = data.weightTime.toInt()
            val deleteParam = builder.build()
            deleteParamList.add(deleteParam)
        }
        return Bfs.BfsDeleteRequest.newBuilder().addAllList(deleteParamList).build().toByteArray()
    }
}
