/*
 * Downloads the files the device reports for the given data types and hands their local paths to
 * the callback. run drives fixed stages on one thread: high-speed mode on, file count, summaries
 * in batches, each file in packets, high-speed mode off, then finish. Each device request is
 * followed by awaitSignal, and its callback always ends with notifyWaiter, so only one request is
 * outstanding at a time. fileCount, summaries and resultPaths carry data from stage to stage, and
 * the failed flag ends the summary and download loops.
 */
package agps.sync

import app.file.DeviceSyncer
import app.file.WatchCommands
import app.util2.ByteUtils
import app.util2.RetryLoop
import cn.zalvelio.www.ble.BLEManager
import com.zalvelio.protocbuf.entity.CommonDataTrans
import com.zalvelio.sportwatch.ble.callback.ValueCallback2
import com.zalvelio.sportwatch.ble.entity.RangeValues
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.min
import store.LocalStore

class CommonFileTransmissionTask @JvmOverloads constructor(
    private val dataTypes: List<CommonDataTrans.DataType>,
    private var callback: ValueCallback2<List<String>>? = null
) : BaseSyncRunnable() {

    /**
     * Set only by queryFileCount on status 0; while it stays 0, fetchFileSummaries does nothing
     * and transferFiles finds no summaries.
     */
    private var fileCount = 0
    private val resultPaths: ArrayList<String> = ArrayList()
    private val summaries: ArrayList<CommonDataTrans.CommonDataFileSummary> = ArrayList()
    private val userId = LocalStore.getInstance().getUserId()
    private val deviceName: String = BLEManager.getInstance().getConnectedDeviceResult()?.name ?: "UNKNOW"

    private fun reportResult(result: Boolean) {
    }

    private fun prepare() {
    }

    /**
     * Delivers -1 when failed and 0 otherwise, together with the paths collected so far; clearing
     * callback means a second call to finish reports nothing.
     */
    private fun finish() {
        reportResult(this.failed)
        callback?.onResult(if (this.failed) -1 else 0, this.resultPaths)
        callback = null
    }

    private fun queryFileCount() {
        DeviceSyncer.syncDataTrans(this.dataTypes) { status, count ->
            if (status == 0) {
                this.fileCount = count
            } else {
                failWithMessage("文件数量获取失败")
            }
            this.notifyWaiter()
        }
        this.awaitSignal()
    }

    private fun fetchFileSummaries() {
        if (this.fileCount > 0) {
            // With fileCount 12, batches of 5, 5 and 2 are requested at offsets 0, 5 and 10. The
            // offset moves only in the success branch, so a failed batch is never skipped over.
            val offset = Ref.IntRef()
            this.summaries.clear()
            while (!this.failed && offset.element < this.fileCount) {
                val batchSize = min(5, this.fileCount - offset.element)
                DeviceSyncer.syncFileSummaries(offset.element, batchSize) { status, list ->
                    if (status == 0) {
                        this.summaries.addAll(list)
                        offset.element = offset.element + batchSize
                    } else {
                        failWithMessage("文件摘要获取失败")
                    }
                    this.notifyWaiter()
                }
                this.awaitSignal()
            }
        }
    }

    private fun transferFiles() {
        if (this.summaries.isNotEmpty()) {
            for (summary in this.summaries) {
                downloadFile(summary)
                // Only a file that sets failed stops the loop; a file that yields nothing, through
                // size 0 or a failed rename, lets the next one proceed.
                if (this.failed) break
            }
        }
    }

    private fun downloadFile(fileSummary: CommonDataTrans.CommonDataFileSummary) {
        // Underscores in the device name become dashes, so the underscores stay the only field
        // separators. The name depends on user, device, day and the file's position in the summaries,
        // which follows the day, so the uploader still finds four fields ending in "_exception".
        val tempName = "${this.userId}_${this.deviceName.replace("_", "-")}_${DateUtils.getCurrTime("yyyyMMdd")}-${this.summaries.indexOf(fileSummary)}_exception_temp"
        val dir = ConstantValue.DIR_COMMON_FILE_CACHES
        val tempFile = File(dir, tempName)
        val targetFile = File(dir, tempName.removeSuffix("_temp"))
        if (!tempFile.parentFile.exists()) {
            tempFile.parentFile.mkdirs()
        }
        // A negative size fails the task here, before the ByteArray below would be allocated with
        // it.
        if (fileSummary.fileSize < 0) {
            failWithMessage("文件传输失败")
            return
        }

        // Packets are first planned at 400 bytes, rounded up, so a 1000-byte file starts as 3
        // packets. handlePullResult may replace both holders after packet 0, and the loop
        // condition reads the new values. A size of 0 gives 0 packets and no request, and the temp
        // file is deleted without failing.
        val packageSize = Ref.IntRef().apply { element = 400 }
        val chunkIndex = Ref.IntRef()
        val chunkCount = Ref.IntRef().apply {
            element = if (fileSummary.fileSize % packageSize.element == 0) fileSummary.fileSize / packageSize.element else fileSummary.fileSize / packageSize.element + 1
        }
        // Becomes true only when the last packet is stored, so a partial file is never written.
        val isSuccess = Ref.BooleanRef()
        val fileFullData = ByteArray(fileSummary.fileSize)

        while (!this.failed && chunkIndex.element < chunkCount.element) {
            DeviceSyncer.syncFileDataPush(
                CommonDataTrans.CommonDataFileDataPush.newBuilder().setFileName(fileSummary.fileName).setPackageSize(
                    packageSize.element
                ).setPackageIndex(chunkIndex.element).setDataPart(CommonDataTrans.DataPart.DP_Increment).build(),
                FileDataCallback(packageSize, chunkCount, fileSummary, fileFullData, chunkIndex, isSuccess, this)
            )
            this.awaitSignal()
        }

        if (isSuccess.element) {
            FileUtil.saveBytesDataToFile(tempFile.absolutePath, fileFullData, false, true)
            // Only a fully written file gets the final name, and its path is reported only when
            // the rename succeeds; the two checksums are just logged.
            val renamed = tempFile.renameTo(targetFile)
            val crc = ByteUtils.crc16Modbus(fileFullData)
            val expectedCrc = fileSummary.fullFileCrc
            EZLog.d("CommonFileTransmissionRunnable genCrc :$crc  , fileCrc :$expectedCrc")
            if (renamed) {
                this.resultPaths.add(targetFile.absolutePath)
                return
            }
        }
        // Reached after an incomplete transfer or a failed rename.
        tempFile.delete()
    }

    /**
     * Being disconnected counts as a failure only when turning the mode on; turning it off while
     * disconnected returns without failing. Each attempt sends the flag through requestDeviceInfo
     * and reports status 0 as success to the RetryLoop.
     */
    private fun setHighSpeedMode(enabled: Boolean) {
        if (!isActive()) {
            if (enabled) {
                failWithMessage("设备未连接")
            }
            return
        }
        EZLog.dFile("Syncer CommonFileTransmissionRunnable${if (enabled) "开启" else "关闭"}高速模式 wait result")
        object : RetryLoop(this) {
            override fun doWork() {
                WatchCommands.requestDeviceInfo(enabled) { status, res ->
                    EZLog.dFile("xyz 同步 CommonFileTransmissionRunnable 开启或关闭高速模式结果：$status")
                    EZLog.dFile("Syncer CommonFileTransmissionRunnable${if (enabled) "开启" else "关闭"}高速模式 result ：${status == 0}")
                    onAttemptDone(status == 0)
                }
            }
        }.execute()
    }

    override fun stop() {
        // The message depends on whether the task is still active when stopped.
        failWithMessage(if (!isActive()) "设备连接断开" else "重试失败")
    }

    override fun run() {
        // The range is sent with second value 0 before the transfer and 3 after it.
        BLEManager.getInstance().sendSportData(RangeValues.Builder().withSecond(0).withFirst(5000).getEntity())
        val start = System.currentTimeMillis()
        prepare()
        setHighSpeedMode(true)
        queryFileCount()
        fetchFileSummaries()
        transferFiles()
        // Runs even after a failure, since no earlier stage returns from run.
        setHighSpeedMode(false)
        EZLog.d("CommonFileTransmissionRunnable useTime :" + (System.currentTimeMillis() - start))
        BLEManager.getInstance().sendSportData(RangeValues.Builder().withSecond(3).withFirst(5000).getEntity())
        finish()
    }

    companion object {
        /**
         * Handles one packet reply; with status 0, pull must be non-null. Packet 0 resets
         * packageSize to its data length and recomputes the count: a 1000-byte file in 256-byte
         * packets needs 4. Each packet is copied to index times size, computed as Long so the
         * product cannot overflow Int, and rejected if it would run past the buffer. The index
         * advances only on an accepted packet, and reaching the count sets isSuccess. A non-zero
         * status, an empty first packet or an out-of-range packet fails the task; notifyWaiter
         * runs in every case.
         */
        fun handlePullResult(packageSize: Ref.IntRef, maxPackageIndex: Ref.IntRef, fileSummary: CommonDataTrans.CommonDataFileSummary, fileFullData: ByteArray, packageIndex: Ref.IntRef, isSuccess: Ref.BooleanRef, owner: CommonFileTransmissionTask, status: Int, pull: CommonDataTrans.CommonDataFileDataPull?) {
            var valid = status == 0
            if (valid) {
                // The first packet carries the package size the device actually uses
                if (pull!!.packageIndex == 0) {
                    val devicePackageSize = pull.data.size()
                    if (devicePackageSize > 0) {
                        packageSize.element = devicePackageSize
                        maxPackageIndex.element = if (fileSummary.fileSize % packageSize.element == 0) fileSummary.fileSize / packageSize.element else fileSummary.fileSize / packageSize.element + 1
                    } else {
                        valid = false
                    }
                }
                if (valid) {
                    val byteArray = pull.data.toByteArray()
                    val offset = packageIndex.element.toLong() * packageSize.element
                    if (offset < 0 || offset + byteArray.size > fileFullData.size) {
                        valid = false
                    } else {
                        System.arraycopy(byteArray, 0, fileFullData, offset.toInt(), byteArray.size)
                        if (++packageIndex.element == maxPackageIndex.element) {
                            isSuccess.element = true
                        }
                    }
                }
            }
            if (!valid) {
                owner.failWithMessage("文件传输失败")
            }
            owner.notifyWaiter()
        }
    }
}
