/*
 * Uploads the user's daily stamina values as one list request, with one entry per stored day. On a
 * code 0 answer it writes the upload back through the DAO. The request is sent, and awaitLatch
 * entered, only when at least one row passes the filter.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.GoMoreIndexCount
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import kotlin.text.Regex

class StaminaUploadTask(userId: String) : DataSyncTask(userId) {
    override fun doWork() {
        val data = DBDaoFactory.goMoreIndexCountDao.getIndexCounts(
            userId,
            3
        )
        EZLog.d("Gomore- 上传体力:$data")
        if (data.isNotEmpty()) {
            val builder: TrackStepHr.UploadStaminaDayListRequest.Builder =
                TrackStepHr.UploadStaminaDayListRequest.newBuilder()
            val filterData = data.filter {
                // Rows with an empty detail or a device id of 0 are skipped.
                !(TextUtils.isEmpty(it.detail) || it.deviceId == 0L)
            }
            for (datum in filterData) {
                val oxygenBloodPressure = TrackStepHr.UIntDailyDataInfo.newBuilder()
                oxygenBloodPressure.timezone = NumberUtils.getInt(datum.timeZone)
                oxygenBloodPressure.day = datum.day
                oxygenBloodPressure.deviceId = datum.deviceId
                val detail = datum.detail!!
                val delimiter = ","
                val regex = Regex(delimiter)
                var elements = regex.split(detail, 0)

                // 去掉末尾的空字符串
                elements = elements.dropLastWhile { it.isEmpty() }
                EZLog.d("Gomore- 上传体力Day:" + datum.day)
                for (element in elements) {
                    oxygenBloodPressure.addData(NumberUtils.getInt(element))
                }
                builder.addList(oxygenBloodPressure)
            }
            if (builder.listCount > 0) {
                EzonApi.uploadStaminaList(
                    LibApplication.application,
                    builder.build()
                ) { code, message, response ->
                    if (code == 0) {
                        EZLog.d("Gomore- 上传体力 SUCCESS")
                        // Gets the full list read from the database, not only the rows that were
                        // uploaded.
                        DBDaoFactory.goMoreIndexCountDao
                            .updateStaminaCounts(userId, data)

                    } else {
                        EZLog.d("Gomore- 上传体力 FAIL")
                    }
                    // Called on both outcomes, so awaitLatch below is released after a failed
                    // upload too.
                    resumeTask()
                }
                awaitLatch()
            }
        }
    }
}
