/*
 * Uploads the user's stored stress day records in one batch request. The records come from
 * getIndexCounts queried with argument 2, and on response code zero the loaded list goes to
 * updateStressCounts. Each usable record becomes one day entry whose data values come from its
 * comma-separated detail string. doWork calls awaitLatch after sending, and the companion handler
 * ends with task.resumeTask() on every path.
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

class StressUploadTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        val goMoreIndexCountList = DBDaoFactory.goMoreIndexCountDao.getIndexCounts(userId, 2)
        EZLog.d("Gomore- 上传压力:$goMoreIndexCountList")
        // An empty result returns before any request is made or awaitLatch is called.
        if (goMoreIndexCountList.isEmpty())  return

        val uploadStressDayListBuilder = TrackStepHr.UploadStressDayListRequest.newBuilder()
        // Entries with an empty detail or a deviceId of 0 are left out of the request, but the
        // full list is what the handler later passes to the DAO.
        val upCountList  = goMoreIndexCountList.filter {
            !TextUtils.isEmpty(it.detail) && it.deviceId != 0L
        }.toList()
        for (goMoreIndexCount in upCountList) {
            val dailyStepInfo = TrackStepHr.UIntDailyDataInfo.newBuilder()
            dailyStepInfo.timezone  = NumberUtils.getInt(goMoreIndexCount.timeZone)
            dailyStepInfo.day       = goMoreIndexCount.day
            dailyStepInfo.deviceId  = goMoreIndexCount.deviceId
            // Trailing empty pieces are removed, so "30,45," yields two values, while an inner
            // empty piece is kept and still goes through NumberUtils.getInt.
            val goMoreDetail = goMoreIndexCount.detail!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            EZLog.d("Gomore- 上传压力Detail:${goMoreIndexCount.detail}")
            for (i in goMoreDetail.indices) {
                dailyStepInfo.addData(NumberUtils.getInt(goMoreDetail[i]))
            }
            uploadStressDayListBuilder.addList(dailyStepInfo)
        }

        // The request is skipped when filtering left no entries.
        if (uploadStressDayListBuilder.listCount > 0) {
            EzonApi.uploadStressList(
                context = LibApplication.instance,
                setting = uploadStressDayListBuilder.build(),
                callback = { code, _, res ->
                    handleStressUploadResponse(this, goMoreIndexCountList, code, res)
                })
            awaitLatch()
        }
    }

    companion object {
        private fun handleStressUploadResponse(task: StressUploadTask,
                                       goMoreIndexCountList: List<GoMoreIndexCount>,
                                       code: Int, res: TrackStepHr.UploadStressDayListResponse?) {
            if (code == 0) {
                EZLog.d("Gomore- UploadTrackStressDataTask SUCCESS")
                //将上传的数据 进行更新
                DBDaoFactory.goMoreIndexCountDao.updateStressCounts(task.userId, goMoreIndexCountList)
            } else {
                EZLog.d("Gomore- UploadTrackStressDataTask FAIL")
            }
            task.resumeTask()
        }
    }
}
