/*
 * Downloads blood oxygen and blood pressure day records page by page and stores them locally. Each
 * pass asks the server for records newer than the latest update time stored for the user. It then
 * blocks until the callback has filled downloadedData and set hasMore. After that it turns the
 * page into entities with averaged readings and saves them. The loop ends when the server reports
 * the end of the list or a request fails.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.StepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 从服务器获取血氧数据
 */
class OxygenBpDownloadTask(userId: String) : DataSyncTask(userId) {
    private val downloadedData = mutableListOf<StepHr.OxygenBloodPressureDayInfoData>()
    private var hasMore = true

    override fun doWork() {
        while (hasMore) {
            // Re-read on every pass, so the next page starts from whatever latest time the rows
            // just saved produce.
            val timeStamp = DBDaoFactory.oxygenBPDayDataEntityDao.getLatestUpdateTime(userId)
            // Cleared before each request, so a failed call leaves nothing from the previous page
            // to save again.
            downloadedData.clear()
            EzonApi.getOxygenBloodPressureDayList(
                LibApplication.application,
                timeStamp
            ) { code: Int, message: String?, response: StepHr.GetOxygenBloodPressureDayListResponse? ->
                if (code == 0) {
                    EZLog.d("下载血氧成功")
                    downloadedData.addAll(response!!.listList)
                    hasMore = !response.isEnd
                } else {
                    hasMore = false
                }
                resumeTask()
            }
            // Blocks until resumeTask runs, which both callback branches do; saving only
            // afterwards means the whole page has arrived.
            awaitLatch()
            saveOxygenBpDays()
        }
    }

    /**
     * 保存从服务器获取的到的血氧和血压数据
     */
    private fun saveOxygenBpDays() {
        if (downloadedData.isNotEmpty()) {
            val oxygenBPDayDataEntityDao = DBDaoFactory.oxygenBPDayDataEntityDao
            val entities = downloadedData.map {
                //将血氧值算出平均值
                val oxygenAvg = if (!TextUtils.isEmpty(it.oxygenList)) {
                    // Keeps only entries that NumberUtils.getInt reads as above zero, so zeros do
                    // not pull the average down; for "95,0,97" the kept values give (95 + 97) / 2
                    // = 96, using integer division.
                    val strings = it.oxygenList.split(",").filter { item ->
                        NumberUtils.getInt(
                            item
                        ) > 0
                    }
                    val integers = strings.map { s -> NumberUtils.getInt(s) }
                    if (integers.isNotEmpty())
                        (integers.reduce { acc, i -> acc + i }) / integers.size else 0
                } else {
                    0
                }
                //将血压值算出平均值
                val (bpSecondAvg, bpFirstAvg) = if (!TextUtils.isEmpty(it.bloodPressureList)) {
                    // Each comma-separated entry must hold exactly two space-separated numbers,
                    // otherwise it is skipped; each half is averaged over its own positive values,
                    // so "120 80,0 75" gives 120 for the first half and (80 + 75) / 2 = 77 for the
                    // second.
                    val items = it.bloodPressureList.split(",")
                    var bpFirstSum = 0
                    var bpFirstCount = 0
                    var bpSecondSum = 0
                    var bpSecondCount = 0
                    items.forEach { item ->
                        val parts = item.split(" ")
                        if (parts.size == 2) {
                            val bpFirst = NumberUtils.getInt(parts[0])
                            val bpSecond = NumberUtils.getInt(parts[1])
                            //取出大于0的值做平均数
                            if (bpFirst > 0) {
                                bpFirstSum += bpFirst
                                bpFirstCount++
                            }
                            if (bpSecond > 0) {
                                bpSecondSum += bpSecond
                                bpSecondCount++
                            }
                        }
                    }
                    (if (bpSecondCount > 0) bpSecondSum / bpSecondCount else 0) to
                            if (bpFirstCount > 0) bpFirstSum / bpFirstCount else 0
                } else {
                    0 to 0
                }
                // The averages go in as oxygen, second half, first half, in the same order the
                // pair was destructured; the server id is stored as a string and the delete flag
                // as 1 or 0.
                OxygenBPDayDataEntity(
                    null,
                    it.oxygenList,
                    it.bloodPressureList,
                    userId,
                    it.day,
                    it.updateTime,
                    it.id.toString(),
                    if (it.isDelete) 1 else 0,
                    oxygenAvg, bpSecondAvg, bpFirstAvg
                )
            }
            oxygenBPDayDataEntityDao.save(entities)
        }
    }
}
