/*
 * Sends a MovementVolumeRequest to the "/movement/volume" interface and decodes the reply as
 * MovementVolumeResponse. The factory builds the coder and stores the request, and onBodyData
 * later turns that request into the body bytes.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement.MovementVolumeRequest
import com.zalvelio.protocbuf.entity.Movement.MovementVolumeResponse

class MovementVolumeCoder  private constructor(context: Context): BaseBusinessCoder<MovementVolumeResponse>(context){
    companion object T {
        /**
         * This is the only way to get an instance, since the constructor is private. It sets the
         * request right after construction so onBodyData has something to serialize.
         */
        fun create(context: Context, request: MovementVolumeRequest): MovementVolumeCoder {
            val coder = MovementVolumeCoder(context)

            coder.setRequest(request)
            return coder
        }

    }

    private var request: MovementVolumeRequest? = null

    private fun setRequest(request: MovementVolumeRequest) {
        this.request = request
    }

    init {
        this.setInterfaceName("/movement/volume")
    }

    override fun parseData(data: ByteArray): MovementVolumeResponse {
        return MovementVolumeResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if request is null, and create is the only place that sets it.
        return this.request!!.toByteArray()
    }
}
