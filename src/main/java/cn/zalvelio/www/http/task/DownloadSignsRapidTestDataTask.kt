/*
 * Downloads the user's SignsRapidTest records page by page and saves each through saveRapidTest.
 * Each request resumes from the latest update time stored for the user.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.SignsRapidTest
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class DownloadSignsRapidTestDataTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        var isEnd = false
        val list = mutableListOf<SignsRapidTest.SignsRapidTestInfo>()
        // A nonzero response code ends the loop with an empty page, so nothing more is saved.
        while (!isEnd) {
            list.clear()
            val updateTime = DBDaoFactory.rapidTestDataEntityDao.getLatestUpdateTime(userId)
            val build =
                SignsRapidTest.SignsRapidTestListRequest.newBuilder().setTimestamp(updateTime)
                .build()
            EZLog.d("体征快测 下载 request:$build,updateTime:$updateTime")
            EzonApi.getSignsRapidTestList(LibApplication.application, build) { code, msg, data ->
                if (code == 0) {
                    EZLog.d("体征快测 下载 list:${data.listList},isEnd:${data.isEnd}")
                    list.addAll(data.listList)
                    isEnd = data.isEnd
                } else {
                    isEnd = true
                }
                resumeTask()
            }
            // list and isEnd are read only after this, paired with resumeTask in the callback.
            awaitLatch()
            for (rapidTest in list) {
                saveRapidTest(userId, rapidTest)
            }
        }
    }


}
