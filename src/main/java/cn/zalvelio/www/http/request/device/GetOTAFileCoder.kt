/*
 * Downloads an OTA file for a device type and writes it to a local path. The coder issues a GET
 * with the type id as a query parameter and expects a file response, so the result arrives through
 * onFileResponse rather than parseData. On success the callback receives the save path; on any
 * exception it reports failure.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.basecoder.ProtocolMethod
import cn.zalvelio.www.http.basecoder.ProtocolRequestType

import com.cyrorio.lib.base.utils.ExceptionUtils

import app.support.FileSaver

import java.io.InputStream
import java.util.TreeMap

class GetOTAFileCoder private constructor(context: Context): BaseProtocolCoder<String>(context){

    companion object factory {
        fun create(context: Context,dTypeId:String,savePath:String) : GetOTAFileCoder {
            return GetOTAFileCoder(context).apply {
                setDTypeId(dTypeId)
                setSavePath(savePath)
            }
        }
    }

    private var savePath:String?=null
    private fun setSavePath(savePath:String) {
        this.savePath=savePath
    }

    private var dTypeId:String?=null
    private fun setDTypeId(dTypeId:String) {
        this.dTypeId=dTypeId
    }

    init {
        setInterfaceName("/device/ota")
        setMethod(ProtocolMethod.Get)
        setRequestType(ProtocolRequestType.FileWithParams)
    }

    /**
     * Returns an empty string because the file result is delivered from onFileResponse instead.
     */
    override fun parseData(data: ByteArray): String {
        return ""
    }

    override fun appendParams(map:TreeMap<String,String>) {
        // A null type id leaves the map unchanged, so no dTypeId parameter is sent.
        dTypeId?.apply{
            map.put("dTypeId",this)
        }
    }


    override fun onFileResponse(inputStream: InputStream?) {

        var result :Exception?=null
        try {
            FileSaver.writeStream(inputStream,savePath)
            // Runs inside the try, so an exception thrown by the success callback also ends in
            // callbackFail.
            callbackSuccess(savePath)
        }catch (e:Exception){
            result = e
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(result)
        }
        
        result?.apply{
            callbackFail(-999,"文件保存失败")
        }
    }
}
