/*
 * Requests the watch-face list. create stores a WatchFaceListRequest and init sets the endpoint
 * path. onBodyData serializes that request and parseData decodes a WatchFaceListResponse. The
 * error-toast hook returns false.
 */
package cn.zalvelio.www.http.request.watch

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class WatchFaceLstCoder  private constructor(context: Context) : BaseBusinessCoder<Device.WatchFaceListResponse>(context){
    companion object Factory {
        fun create(context: Context, settings: Device.WatchFaceListRequest): WatchFaceLstCoder {
            return WatchFaceLstCoder(context).also {
                it.settings = settings
            }
        }
    }

    init {
        interfaceName = "/device/watchFaceList"
    }

    /**
     * This is nullable only because create assigns it after construction; the !! in onBodyData
     * assumes that assignment has happened.
     */
    private var settings: Device.WatchFaceListRequest? = null

    override fun parseData(data: ByteArray): Device.WatchFaceListResponse {
        return Device.WatchFaceListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return settings!!.toByteArray()
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
