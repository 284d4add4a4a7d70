/*
 * Sends the server ids of this user's movements that are marked deleted in the local database, all
 * in one delete request, then waits for the callback. If there are none, no request is made.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibApplication

class DeleteMovementTask(userId : String) : DataSyncTask(userId) {
    override fun doWork() {
        val deleteMovements = DBDaoFactory.sportMovementEntityDao.queryDeletedMovements(userId)
        // A queued movement with a null serverIdd throws here and ends the work before any request
        // is sent.
        val ids = deleteMovements.map { it.serverIdd!! }
        if (ids.isNotEmpty()) {
            val request = Movement.MovementDeleteRequest.newBuilder()
                .addAllIdList(ids)
                .build()
            val application = LibApplication.application
            // The result is ignored: resumeTask runs on success and failure alike, and no local
            // rows change.
            EzonApi.deleteMovement(application, request) { _, _, _ ->
                resumeTask()
            }
            awaitLatch()
        }
    }
}
