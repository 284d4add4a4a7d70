/*
 * Adapts the pull callback interface to handlePullResult while carrying the state of one download.
 * Its Ref holders are the same objects downloadFile created, so its loop sees the package size,
 * count, index and success flag as each reply changes them.
 */
package agps.sync

import com.zalvelio.protocbuf.entity.CommonDataTrans
import com.zalvelio.sportwatch.ble.callback.ValueCallback2
import kotlin.jvm.internal.Ref

class FileDataCallback(
    private val packageSize: Ref.IntRef,
    private val maxPackageIndex: Ref.IntRef,
    private val fileSummary: CommonDataTrans.CommonDataFileSummary,
    private val fileFullData: ByteArray,
    private val packageIndex: Ref.IntRef,
    private val isSuccess: Ref.BooleanRef,
    private val owner: CommonFileTransmissionTask
) : ValueCallback2<CommonDataTrans.CommonDataFileDataPull> {
    override fun onResult(status: Int, pull: CommonDataTrans.CommonDataFileDataPull?) {
        CommonFileTransmissionTask.handlePullResult(
            this.packageSize,
            this.maxPackageIndex,
            this.fileSummary,
            this.fileFullData,
            this.packageIndex,
            this.isSuccess,
            this.owner,
            status,
            pull
        )
    }
}
