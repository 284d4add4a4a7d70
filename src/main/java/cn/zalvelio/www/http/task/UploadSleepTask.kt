/*
 * Builds one blocking sleep upload from every sleep row in the database: one Sleep message per
 * row, always with isDelete false. On a successful response each row gets updateTime 1 and is
 * saved again. An UPLOAD_UPDATE_DATA_SUCCESS broadcast with DATA_TYPE 1 then tells receivers that
 * sleep data changed. A null or failed response saves nothing and sends no broadcast.
 */
package cn.zalvelio.www.http.task

import android.content.Intent
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class UploadSleepTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        val uploadRequest = SleepOuterClass.SleepUploadRequest.newBuilder()
        // getAll takes no userId, so rows are not limited to this task's user; each message
        // carries the row's own userId.
        val needMigrate = (DBDaoFactory.sleepEntityDao.getAll())
        val ids = mutableListOf<Int?>()
        EZLog.d("LowLevelDataSyncManager UploadSleepMetaDataTask needMigrate.size:${needMigrate.size}")
        needMigrate.forEach { sleepEntity ->
            EZLog.d("LowLevelDataSyncManager UploadSleepMetaDataTask uploadSleepData 上传的单条睡眠信息 starttime:${sleepEntity.startTime} " +
                    "endTime:${sleepEntity.endTime}  user_id :${sleepEntity.userId},hrList.length:${sleepEntity.hrList.length},qualityList.length:${sleepEntity.qualityList.length}"
            )
            val sleepBuilder = SleepOuterClass.Sleep.newBuilder()
                .setUserId(sleepEntity.userId)
                .setDeviceId(sleepEntity.deviceId)
                .setStartTime(sleepEntity.startTime)
                .setEndTime(sleepEntity.endTime)
                .setTimezone(sleepEntity.timeZone)
                .setQualityList(sleepEntity.qualityList)
                .setStars(sleepEntity.sleepQulity)
                .setHrList(sleepEntity.hrList)
                .setHrInterval(sleepEntity.sleepDataInterval)
                .setRestHr(sleepEntity.restHr)
                .setDeepSleepTime(sleepEntity.deepSleepTime)
                .setLightSleepTime(sleepEntity.lightSleepTime)
                .setWakeupTime(sleepEntity.wakeupTime)
                .setRemTime(sleepEntity.remTime)
                .setQualityRating(sleepEntity.evalResult)
                .setIsDelete(false)
                .setHrv(sleepEntity.sleepHrv)

            // A row with a null id throws here and ends the work before anything is sent.
            ids.add(sleepEntity.id!!)
            uploadRequest.addSleepList(sleepBuilder.build())

        }
        EZLog.d("LowLevelDataSyncManager UploadSleepMetaDataTask uploadSleepData 上传睡眠数据 uploadRequest :$uploadRequest")
        // With no rows, neither a request nor a broadcast happens.
        if (uploadRequest.sleepListCount > 0) {
            val application = LibApplication.application
            val request = uploadRequest.build()
            val response = EzonApi.uploadSleepList(application, request)
            if (response != null && response.isSuccess) {
                EZLog.d("LowLevelDataSyncManager UploadSleepMetaDataTask uploadSleepData 上传睡眠数据 success")
                // Only the rows read before the upload are marked, so a row stored after that read
                // keeps its old updateTime.
                needMigrate.forEach {
                    it.updateTime = 1L
                    EZLog.d("LowLevelDataSyncManager UploadSleepMetaDataTask uploadSleepData 上传睡眠数据成功后改变updateTime=1后重新保存到数据库")
                    DBDaoFactory.sleepEntityDao.save(it)
                }

                // Receivers tell upload kinds apart by DATA_TYPE: 1 here for sleep, 2 in
                // UploadSportMetaTask for movements.
                val intent = Intent().apply {
                    action = "UPLOAD_UPDATE_DATA_SUCCESS"
                    putExtra("DATA_TYPE", 1)
                }
                LibApplication.application.sendBroadcast(intent)
                EZLog.d("数据更新- sendBroadcast 睡眠数据")
            }
        }
    }

}
