/*
 * Reads every stored nap record and uploads, in one blocking request, those that have a time zone.
 * On success every record that was read gets syncTime 1 and is saved back.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class UploadNapTask(userId: String) : DataSyncTask(userId) {
    override fun doWork() {
        val builder = SleepOuterClass.NapUploadRequest.newBuilder()
        val sleeps = DBDaoFactory.goMoreNapCountDao.getAllNapCounts()
        val ids = mutableListOf<Int>()
        sleeps.forEach {
            var napBuilder: SleepOuterClass.Nap.Builder? = null
            val timeZone = it.timeZone
            // A record without a time zone is left out of the request, yet the success loop below
            // still marks it synced, because that loop walks every record read.
            if (timeZone != null) {
                napBuilder = SleepOuterClass.Nap.newBuilder()
                    .setDeviceId(it.deviceId)
                    .setStartTime(it.sleep_start_time)
                    .setEndTime(it.sleep_end_time)
                    .setTimezone(timeZone.toInt())


            }
            ids.add(it.id!!)
            napBuilder?.let { builder.addList(it.build()) }
        }
        EZLog.d("Gomore- 上传小睡数据 uploadRequest.size :${builder.listCount}")

        // If no nap has a time zone, no request is sent and no record is marked.
        if (builder.listCount > 0) {
            val application = LibApplication.application
            val request = builder.build()
            val response = EzonApi.uploadNapList(application, request)
            // A null response or isSuc false leaves every record unchanged.
            if (response != null && response.isSuc) {
                EZLog.d("Gomore- 上传小睡数据 success")
                sleeps.forEach {
                    it.syncTime = 1
                    EZLog.d("Gomore- 上传小睡数据成功后改变updateTime=1后重新保存到数据库")
                    DBDaoFactory.goMoreNapCountDao.updateNapCount(it)
                }
            }

        }
    }
}
