/*
 * Sends a new target weight to the server and reports whether the server accepted it. `create`
 * captures the float, `onBodyData` wraps it in a `BfsUpdateTargetWeightRequest`, and `parseData`
 * reduces the reply to its success flag.
 */
package bfs

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs

/**
 * 修改目标体重
 */
class UpdateTargetWeightCoder private constructor(context: Context,private val targetWeight:Float) : BaseBusinessCoder<Boolean>(context) {

    init {
        setInterfaceName("/bfs/updateTargetWeight")
    }

    companion object{
        fun create(context: Context,targetWeight:Float) : UpdateTargetWeightCoder {
            return UpdateTargetWeightCoder(context, targetWeight)
        }
    }

    override fun parseData(data: ByteArray) :Boolean{
        val response = Bfs.BfsUpdateTargetWeightResponse.parseFrom(data)
        // Only the success flag is returned; any other response content is dropped.
        return response.isSuccess
    }

    override fun onBodyData(): ByteArray {
        val request = Bfs.BfsUpdateTargetWeightRequest.newBuilder().setTargetWeight(targetWeight).build()
        return request.toByteArray()
    }

}
