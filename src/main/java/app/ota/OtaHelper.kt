/*
 * Downloads resource files and sends them to a device over Bluetooth LE, showing progress in a
 * dialog. start creates the dialog and queues every file not yet on disk. sendNextFile then
 * downloads the queued files one at a time, calling itself from each success callback until the
 * queue is empty; a failed download ends the chain with an error. sendFiles builds the transfer
 * list: either the first zip unchanged, or all non-cfg files encoded into one packaged bin. It
 * appends the first cfg file, registers a progress listener and starts the transmission. The
 * result callback fires when the transmission reports back, and then the listener is removed.
 */
package app.ota

import android.content.Context
import android.os.Environment
import app.ble.BluetoothLERequestProxy
import app.util2.FileTransmissionListenerHelper
import cn.zalvelio.www.ble.ArrayListHolder
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.entity.DownloadableFile
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.ProgressDialog
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import toast.ToastUtils
import java.io.File
import java.lang.ref.WeakReference

/**
 * OTA辅助类
 */
class OtaHelper(private val contextRef: WeakReference<Context>, private val needSendFileList: List<DownloadableFile>) {

    /**
     * Download queue. The head is the file being downloaded and is removed only after its download
     * succeeds.
     */
    private val pendingFiles = ArrayList<DownloadableFile>()

    /**
     * Null if the context was gone at start or after dismissDialog, so every dialog call is
     * null-safe.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Receives true only when the transmission reports code 0. It is cleared by dismissDialog.
     */
    var resultCallback: OtaHelper.ResultCallback? = null

    private fun sendNextFile() {
        progressDialog?.setTitleText(LibApplication.getResString(R.string.send_res))
        progressDialog?.setTipsText(LibApplication.getResString(R.string.download_res))
        progressDialog?.setDetailText("")
        progressDialog?.show()
        if (pendingFiles.size > 0) {
            val pendingFile = pendingFiles[0]

            // Downloads to the file's own path, where sendFiles later reads it.
            EzonApi.downloadFileByUrl(AbsRunningApplication.instanceHolder.getApplication(), pendingFile.downloadUrl, pendingFile.filePath) { code, msg, data ->
                if (code == 0) {
                    pendingFiles.removeAt(0)
                    // The next download starts only from this success callback, so files download
                    // strictly in queue order.
                    sendNextFile()
                } else {
                    // On failure the failed file stays queued and nothing is transmitted.
                    progressDialog?.postError(LibApplication.getResString(R.string.file_download_fail))
                }
            }
        } else {
            // An empty queue, including the case where every file already existed at start, moves
            // straight on to the transfer.
            sendFiles()
        }
    }

    private val transmissionListener = object : FileTransmissionListenerHelper.FileTransmissionListener {

        override fun onFileEnd(fileIndex: Int, result: Boolean) {
            EZLog.d("xyz file OTAHelper FileTransmissionListenerHelper onFileTransmissionEnd fileIndex:${fileIndex}, result :$result")
        }

        override fun onFileProgress(fileIndex: Int, singleFileProgress: Int) {
            EZLog.d("xyz file OTAHelper FileTransmissionListenerHelper onFileTransmissionProgress fileIndex:${fileIndex}, singleFileProgress :$singleFileProgress")
            // File index 0 maps to 0-90 and any later file maps to 90-100, whatever its index. For
            // example, file 0 at 50% shows 45, and file 2 at 50% shows 90 + 50*10/100 = 95.
            if (progressDialog != null) {
                // 第一个文件占90%，其余文件分摊剩余的10%
                val avgProgress = 10f
                val fullProgress = if (fileIndex > 0) {
                    90f + singleFileProgress * avgProgress / 100f
                } else {
                    singleFileProgress * 90f / 100f
                }.toInt()
                EZLog.d("xyz file OTAHelper FileTransmissionListenerHelper fullProgress:${fullProgress}")
                progressDialog?.setProgress(fullProgress)
                contextRef.get()?.let { context ->
                    progressDialog?.setTipsText(context.getString(R.string.status_uploading))
                }
            }
        }

        override fun onTaskEnd(result: Boolean) {
            EZLog.d("OTAHelper FileTransmissionListenerHelper onFileTransmissionTaskEnd result :$result")
        }
        override fun onFileStart(fileIndex: Int) {
            EZLog.d("xyz file OTAHelper FileTransmissionListenerHelper onFileTransmissionStart fileIndex:${fileIndex}")
        }

        override fun onTaskStart(fileSize: Int) {
            EZLog.d("xyz file OTAHelper FileTransmissionListenerHelper onFileTransmissionTaskStart fileSize:${fileSize}")
        }

    }

    /**
     * Both registering and unregistering need the context; once it is collected, neither one
     * happens.
     */
    private fun registerTransmissionListener(){
        contextRef.get()?.let { FileTransmissionListenerHelper.registerListener(it, transmissionListener) }
    }

    private fun unregisterTransmissionListener(){
        contextRef.get()?.let { FileTransmissionListenerHelper.unregisterListener(it, transmissionListener) }
    }

    private fun sendFiles() {
        progressDialog?.setTipsText(LibApplication.getResString(R.string.send_res_too_device))
        val fileList = mutableListOf<String>()
        // A zip is sent unchanged, and other non-cfg files are then left out of the transfer.
        if (needSendFileList.any { it.filePath.endsWith("zip") }) {
            val pair = needSendFileList.first { it.filePath.endsWith("zip") }.filePath
            fileList.add(pair)
        } else {
            //将非cfg文件转为bin数据
            val listNopngList = ArrayList<DownloadableFile>()
            needSendFileList.forEach {
                if (!it.filePath.endsWith("cfg")) listNopngList.add(it)
            }

            // Each image is encoded to one byte per pixel, and its per-pixel text dump is saved as
            // a .hex file under test_hex on external storage.
            val byteList = listNopngList.map {
                val sb = StringBuilder()
                val data = BitmapCodec.encodeBitmapFile(it.filePath, sb)
                val dir = Environment.getExternalStorageDirectory().toString() + "/test_hex/" + File(it.filePath).nameWithoutExtension +".hex"
                FileUtil.saveBytesDataToFile(dir, sb.toString().toByteArray())
                data
            }
            val filePath = ConstantValue.DIR_DIAL_CONFIG_CACHES + "/configData.bin"
            // Packs the encoded images, in list order and with fixed version strings, into one bin
            // file.
            FileUtil.saveBytesDataToFile(filePath, BitmapCodec.buildFirmwarePackage("A001","V00.01_20190906",byteList))
            fileList.add(filePath)

        }
        // Only the first cfg file is appended, and the method returns right after starting the
        // transfer.
        needSendFileList.forEach {
            if (it.filePath.endsWith("cfg")) {
                fileList.add(it.filePath)
                // Type code 2 marks the cfg entry and 1 marks every other entry, index-aligned
                // with fileList.
                val filesType = fileList.map {
                    if (it.endsWith("cfg")) 2 else 1
                }.toIntArray()

                val arrayListHolder = ArrayListHolder(ArrayList(fileList), filesType)
                EZLog.d("FileTransmissionHelper sendFile >>>>>>>> arrayHolder  : $arrayListHolder")

                // Registered before the request so early progress events are caught, and removed
                // in the result callback.
                registerTransmissionListener()
                BluetoothLERequestProxy.sendFileTransmission(arrayListHolder) { code, msg ->
                    if (code == 0) {
                        progressDialog?.apply {
                            setTipsText(context.getString(R.string.status_completed))
                            setProgress(100)
                            complete()
                            ToastUtils.show(R.string.upload_completed)
                        }
                    } else {
                        progressDialog?.apply {
                            setTipsText(msg)
                            postFail()
                        }
                    }
                    // Runs on both outcomes, before the listener is removed.
                    resultCallback?.onResult(code == 0)
                    unregisterTransmissionListener()
                }
                return
            }
        }
        // Reached only when no file path ends with cfg.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    /**
     * After this, later download or transfer callbacks find no dialog and no result callback, so
     * they update nothing.
     */
    fun dismissDialog() {
        progressDialog?.dismiss()
        progressDialog = null
        resultCallback = null
    }

    /**
     * Each call rebuilds the queue from files missing on disk. A new dialog is created only while
     * the context is alive.
     */
    fun start() {
        contextRef.get()?.let {
            progressDialog = ProgressDialog(it)
        }
        pendingFiles.clear()
        pendingFiles.addAll(needSendFileList.filter { !File(it.filePath).exists() })
        sendNextFile()
    }

    companion object {

    }

}
