/*
 * Downloads the user's sleep records from the server in pages of 20 and saves each one as a local
 * entity. Each pass passes the number of stored rows as the id argument and waits in awaitLatch
 * for the callback to fill the list. It then derives the calendar day from the start time, packs
 * the naps into a serialized Sleep message and saves every record. Paging stops on a short page or
 * a failed request.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.util.Calendar

class SleepDownloadTask(userId: String) : DataSyncTask(userId) {


    override fun doWork() {
        var isEnd = false
        val list = mutableListOf<SleepOuterClass.Sleep>()
        val simpleDateFormat = DateUtils.getFormater("yyyyMMddHHmmss")
        val calendar = Calendar.getInstance()
        while (!isEnd) {
            list.clear()
            // Counted after the previous page has been saved, so this value grows only as far as
            // saving raises the count; with 40 stored rows the request is sent with 40.
            val id = DBDaoFactory.sleepEntityEvalDao.count(userId)
            EzonApi.getSleepList(
                LibApplication.application,
                id,
                20
            ) { code, message, response ->
                if (code == 0) {
                    EZLog.d("Gomore- 下载睡眠数据(success)-List:" + response.sleepListList)
                    list.addAll(response.sleepListList)
                    // A full page of 20 means more may follow; 19 or fewer ends the loop once this
                    // page is saved.
                    isEnd = if (response.sleepListCount < 20) {
                        true
                    } else {
                        false
                    }
                } else {
                    isEnd = true
                }
                resumeTask()
            }
            awaitLatch()
            list.map {
                // A start time that does not match yyyyMMddHHmmss throws here, which ends the
                // whole task through run's catch and leaves the remaining pages unfetched.
                calendar.time = simpleDateFormat.parse(it.startTime)
                val year = calendar[Calendar.YEAR]
                // Calendar months start at zero, so one is added.
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]
                // Only the naps are copied into this fresh message, so the stored bytes hold the
                // nap list and no other field of the record.
                val builder = SleepOuterClass.Sleep.newBuilder()
                EZLog.d("Gomore- 插入小睡数据 -- before --- 小睡size:" + it.napListList.size)
                if (it.napListList.size > 0) {
                    for (nap in it.napListList) {
                        builder.addNapListBuilder().setDeviceId(nap.deviceId)
                            .setStartTime(nap.startTime)
                            .setEndTime(nap.endTime).setTimezone(nap.timezone).setId(nap.id)
                            .build()
                        EZLog.d("Gomore- 下载睡眠数据(success) 插入小睡数据:" + nap.toString())

                    }
                }
                val array = builder.build().toByteArray()
                val byteArray = array.map { byte -> byte }.toByteArray()
                SleepEvalEntity(
                    it.id,
                    it.userId,
                    it.deviceId,
                    it.startTime,
                    it.endTime,
                    it.timezone,
                    year,
                    month,
                    day,
                    it.qualityList,
                    it.hrList,
                    it.updateTime,
                    it.lightSleepTime,
                    it.deepSleepTime,
                    it.wakeupTime,
                    it.evalResult,
                    it.remTime,
                    it.qualityRating,
                    it.restHr,
                    it.hrv,
                    it.hrInterval,
                    it.napDuration,
                    byteArray,
                    it.deviceTypeId
                )
            }.apply {
                forEach {
                    EZLog.d("Gomore- 服务器获取到的睡眠数据 addOrUpdate :${it}")
                    DBDaoFactory.sleepEntityEvalDao.save(it)
                }
            }
        }
    }
}
