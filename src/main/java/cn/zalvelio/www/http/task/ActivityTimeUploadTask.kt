/*
 * Uploads a user's stored activity-timing day records in one batch request and, when the server
 * answers with code zero, passes the loaded records back to the DAO through
 * uploadActivityTimeCounts. doWork reads the records, builds one day entry for each usable record,
 * sends the request, then calls awaitLatch. The response handler in the companion ends with
 * task.resumeTask() on both success and failure.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.ActivityTimeCount
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 活动计时上传任务
 */
class ActivityTimeUploadTask(userId: String) : DataSyncTask(userId) {

    /**
     * 批量上传活动计时数据
     */
    override fun doWork() {
        val list = DBDaoFactory.activityTimeCountDao.getActivityTimeCounts(userId)
        EZLog.d("上传活动计时条数:$list")
        // With no stored records nothing is sent and awaitLatch is never reached.
        if (list.isEmpty())  return

        val uploadActivityTimeListRequestBuilder = TrackStepHr.UploadActivityTimeListRequest.newBuilder()
        // Records with an empty detail string or a device id of 0 are skipped, but the unfiltered
        // list is the one handed to the response handler.
        val upCountList  = list.filter {
            !TextUtils.isEmpty(it.activityTimeDetail) && it.deviceId != 0L
        }.toList()

        for (activityTimeCount in upCountList) {
            val dailyStepInfo = TrackStepHr.UIntDailyDataInfo.newBuilder()
            dailyStepInfo.setTimezone(NumberUtils.getInt(activityTimeCount.timeZone))
            dailyStepInfo.day       = activityTimeCount.day
            dailyStepInfo.deviceId  = activityTimeCount.deviceId
            // Only trailing empty pieces are dropped, so "12,,5," gives "12", "", "5", and each
            // piece is then passed through NumberUtils.getInt.
            val activityTimeDetail = activityTimeCount.activityTimeDetail!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            EZLog.d("Gomore- 上传活动计时Detail:${activityTimeCount.activityTimeDetail}")
            for (i in activityTimeDetail.indices) {
                dailyStepInfo.addData(NumberUtils.getInt(activityTimeDetail[i]))
            }
            uploadActivityTimeListRequestBuilder.addList(dailyStepInfo)
        }
        // The count is zero when every record was filtered out, so no request is made.
        if (uploadActivityTimeListRequestBuilder.listCount > 0) {
            EzonApi.uploadActivityTimeList(LibApplication.instance, uploadActivityTimeListRequestBuilder.build()) { errorCode, msg, response ->
                handleActivityTimeUploadResponse(this@ActivityTimeUploadTask, list, errorCode, response)
            }
            awaitLatch()
        }
    }


    companion object {
        private fun handleActivityTimeUploadResponse(task: ActivityTimeUploadTask,
                                             list: List<ActivityTimeCount>,
                                             code: Int,
                                             response: TrackStepHr.UploadActivityTimeListResponse?) {
            if (code == 0) {
                EZLog.d("Gomore- UploadActivityTimeDataTask 活动计时 SUCCESS")
                DBDaoFactory.activityTimeCountDao.uploadActivityTimeCounts(task.userId, list)
            }else {
                EZLog.d("Gomore- UploadActivityTimeDataTask 活动计时 FAIL")
            }
            task.resumeTask()
        }
    }
}
