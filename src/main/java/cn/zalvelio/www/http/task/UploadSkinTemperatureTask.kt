/*
 * Uploads this user's stored daily skin-temperature rows. Each row with a detail string and a
 * non-zero device id becomes one day entry, whose data are the comma-separated detail values as
 * integers. The request is asynchronous and the task waits in awaitLatch; the callback calls
 * resumeTask on both outcomes. On code 0 the whole list read from the database, including rows the
 * filter skipped, is passed to saveAllAsync.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

class UploadSkinTemperatureTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        val skinTemperatures = DBDaoFactory.skinTemperatureCountDao.getAll(userId)
        EZLog.d("上传皮肤温度条数:$skinTemperatures")
        if (skinTemperatures.isNotEmpty()) {
            val builder = TrackStepHr.UploadSkinTempDayListRequest.newBuilder()
            // Rows with an empty detail or device id 0 are not sent, but they stay in
            // skinTemperatures.
            skinTemperatures.filter { !TextUtils.isEmpty(it.getDetail()) && it.getDeviceId() != 0L }
                .forEach { itemCount ->
                    val dailyDataInfo = TrackStepHr.IntDailyDataInfo.newBuilder().apply {
                        timezone = NumberUtils.getInt(itemCount.timeZone)
                        day = itemCount.day
                        deviceId = itemCount.getDeviceId()
                    }
                    val regex = ",".toRegex()
                    // Trailing empty fields are dropped, as String.split does
                    val list = regex.split(itemCount.getDetail()!!, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                    EZLog.d("Gomore- 上传皮肤温度Detail:${itemCount.getDetail()}")
                    // For example, the detail "352,360,," splits into two fields, so two data
                    // values are added for that day.
                    for (i in list.indices) {
                        dailyDataInfo.addData(NumberUtils.getInt(list[i]))
                    }
                    builder.addList(dailyDataInfo)
                }
            // If every row was filtered out, no request is sent and awaitLatch is never reached.
            if (builder.listCount > 0) {
                val application = LibApplication.application
                val request = builder.build()
                EzonApi.uploadSkinTempList(application, request) { code, msg, _ ->
                    if (code == 0) {
                        EZLog.d("Gomore- UploadSkinTemperatureDataTask SUCCESS")
                        // The list saved here is the one read before the upload, not a fresh
                        // query.
                        DBDaoFactory.skinTemperatureCountDao
                            .saveAllAsync(userId, skinTemperatures)
                    } else {
                        EZLog.d("Gomore- UploadSkinTemperatureDataTask FAIL")
                    }
                    resumeTask()
                }
                awaitLatch()
            }
        }
    }
}
