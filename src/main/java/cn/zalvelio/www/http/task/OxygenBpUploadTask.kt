/*
 * Uploads the user's locally counted blood oxygen and blood pressure details in one request. When
 * the server answers with code 0, it writes the upload back through the DAO. The task blocks in
 * awaitLatch until the callback has run.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.OxygenBPCount
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

/**
 * 上传血氧和血压数据
 */
class OxygenBpUploadTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        val data = DBDaoFactory.oxygenBPCountDao.getOxygenBPCounts(userId)
        if (data.isNotEmpty()) {
            EZLog.d("上传血氧数据不为空")
            val request =
                TrackStepHr.UploadOxygenBloodPressureDataListRequest.newBuilder()
            // A row is left out of the request when both of its details are empty or its device id
            // is 0.
            val filterData = data.filter {
                !(TextUtils.isEmpty(it.oxygenDetail) && TextUtils.isEmpty(it.bloodPressureDetail)
                        || it.deviceId == 0L)
            }
            for (datum in filterData) {
                val oxygenBloodPressure =
                    TrackStepHr.OxygenBloodPressureInfo.newBuilder()
                oxygenBloodPressure.oxygenList = datum.oxygenDetail
                oxygenBloodPressure.bloodPressureList = datum.bloodPressureDetail
                // "20" is put in front of the stored day before it is sent.
                oxygenBloodPressure.day = "20" + datum.day
                oxygenBloodPressure.deviceId = datum.deviceId
                request.addList(oxygenBloodPressure)
            }
            // With no entries, no request is made and the latch is not awaited, since no callback
            // would ever release it.
            if (request.listCount > 0) {
                EzonApi.uploadOxygenBPList(
                    LibApplication.application,
                    request.build()
                ) { code, message, response ->
                    if (code == 0) {
                        EZLog.d("上传血氧数据 -- 成功")
                        // Receives the whole list read from the database, including the rows that
                        // were filtered out of the request.
                        DBDaoFactory.oxygenBPCountDao
                            .uploadOxygenBPCounts(userId, data)
                    }
                    resumeTask()
                }
                awaitLatch()
            }
        }
    }
}
