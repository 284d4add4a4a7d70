/*
 * Uploads the user's stored breathing-rate day records in one request and, when the server accepts
 * it, hands the loaded records back to the DAO. doWork builds and sends the request and then calls
 * awaitLatch, while onUploadBreathResponse calls resumeTask on success and on failure alike.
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

class UploadBreathRateTask(userId: String) : DataSyncTask(userId) {


    private fun onUploadBreathResponse(breathCount: List<GoMoreIndexCount>, errorCode: Int, msg: String?, response: TrackStepHr.UploadBreathingRateDayListResponse?) {
        if (errorCode == 0) {
            EZLog.d("Gomore- UploadTrackBreathDataTask SUCCESS")
            // The whole loaded list is passed here, including records skipped by the filters in
            // doWork.
            DBDaoFactory.goMoreIndexCountDao.updateBreathCounts(userId, breathCount)
        } else {
            // On failure nothing is written back to the DAO.
            EZLog.d("Gomore- UploadTrackBreathDataTask FAIL")
        }
        resumeTask()
    }

    override fun doWork() {
        val breathCount = DBDaoFactory.goMoreIndexCountDao.getIndexCounts(userId, 1)
        EZLog.d("Gomore- 上传呼吸率:$breathCount")

        if (breathCount.isNotEmpty()) {
            val builder = TrackStepHr.UploadBreathingRateDayListRequest.newBuilder()
            // Only records with a non-empty detail and a non-zero device id go into the request.
            breathCount.filter {
                !TextUtils.isEmpty(it.detail)
            }.filter {
                //步数，心率如果设备信息为0，不上传
                it.deviceId != 0L
            }.forEach { count ->
                val dailyDataInfoBuilder = TrackStepHr.UIntDailyDataInfo.newBuilder()
                dailyDataInfoBuilder.timezone = NumberUtils.getInt(count.timeZone)
                dailyDataInfoBuilder.day = count.day
                dailyDataInfoBuilder.deviceId = count.deviceId
                val breathDetail = count.detail!!
                // Values are comma-separated, and trailing empty pieces are dropped, so "12,13,,"
                // yields two values.
                val details = breathDetail.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                EZLog.d("Gomore- 上传呼吸率Detail:" + count.detail)
                // Each piece goes through NumberUtils.getInt and is added in order, one data point
                // per piece.
                for (i in 0 until details.lastIndex + 1) {
                    val it = NumberUtils.getInt(details[i])
                    dailyDataInfoBuilder.addData(it)
                }
                builder.addList(dailyDataInfoBuilder)
            }
            // When every record was filtered out, no request is sent and doWork returns without
            // calling awaitLatch.
            if (builder.listCount > 0) {
                val request = builder.build()
                EzonApi.uploadBreathList(LibApplication.application, request) { errorCode: Int, msg: String?, response ->
                    this.onUploadBreathResponse(breathCount, errorCode, msg, response)
                }
                awaitLatch()
            }
        }
    }
}
