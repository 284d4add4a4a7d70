/*
 * Builds the request that uploads one device exception log file to /commonCtl/UploadDeviceLog and
 * reads the reply. create stores the file, onBodyData reads the file's bytes and pairs them with a
 * device name taken from the file name, and parseData turns the reply bytes into a success flag.
 */
package cn.zalvelio.www.http.request.log

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.UploadExceptionLog
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File

class DeviceExceptionLogUploadCoder private constructor(context: Context): BaseBusinessCoder<Boolean>(context) {

    /**
     * Set by create right after construction; reading it before then throws, because it is
     * lateinit.
     */
    private lateinit var path: File

    init {
        setInterfaceName("/commonCtl/UploadDeviceLog")
    }

    companion object {
        fun create(context: Context, path: File): DeviceExceptionLogUploadCoder {
            return DeviceExceptionLogUploadCoder(context).apply {
                this.path = path
            }
        }
    }

    override fun parseData(data: ByteArray): Boolean {
        val response = UploadExceptionLog.UploadDeviceLogResponse.parseFrom(data)
        // parseFrom throws on bytes it cannot decode rather than returning null, so this is true
        // whenever the reply parses.
        return response != null
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // A null read uploads empty content instead of failing.
        val data = FileUtil.readDataFromSDCard(path.absolutePath) ?: ByteArray(0)
        // the device name is the second "_"-separated part of the file name
        val name = path.name.split("_")[1].replace("-", "_")
        return UploadExceptionLog.UploadDeviceLogRequest.newBuilder()
                .setContent(ByteString.copyFrom(data))
                .setDeviceName(name)
                .build().toByteArray()
    }
}
