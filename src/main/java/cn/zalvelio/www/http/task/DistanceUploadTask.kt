/*
 * Fetches the user's running distance from the server and, when the response code is zero, caches
 * the response for that user through ProtoFileCache. doWork calls awaitLatch after starting the
 * request, and the handler calls resumeTask whatever the code.
 */
package cn.zalvelio.www.http.task

import app.support.ProtoFileCache
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Movement

/**
 * 获取跑步里程
 */
class DistanceUploadTask(userId: String) : DataSyncTask(userId) {


    override fun doWork() {
        EzonApi.getRunningDistance(
            context = DatabaseLibApplication.getApplication(),
            callback = { code, _, res ->
                handleDistanceUploadResponse(this@DistanceUploadTask, code, res)
            }
        )
        awaitLatch()
    }

    companion object {
        private fun handleDistanceUploadResponse(task: DistanceUploadTask,
                                         code: Int, res: Movement.FitDistanceResponse?) {
            // A nonzero code leaves the cache untouched.
            if (code == 0)
                ProtoFileCache.saveFitDistance(DatabaseLibApplication.getApplication(), task.userId, res)
            task.resumeTask()
        }
    }



}
