/*
 * Uploads unsynced movement summaries, one movement per request: first the result of the
 * ordinary-movement query, then triathlon entries. Each request is asynchronous, and doWork waits
 * in awaitLatch until the callback calls resumeTask, so uploads run one after another. On code 0
 * the movement row and every detail record under its flowId are deleted. For triathlons, rows and
 * laps under its triathlonFlowId are removed as well. Failed uploads leave local data in place.
 */
package cn.zalvelio.www.http.task

import android.content.Intent
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class UploadSportMetaTask(userId: String) : DataSyncTask(userId) {

    /**
     * Work queues filled in doWork. The head is removed only after its upload has finished,
     * whether it succeeded or not.
     */
    private val pendingSports = mutableListOf<SportMovementEntity>()
    private val pendingTriathlons = mutableListOf<SportMovementEntity>()
    /**
     * A null result from the converter leaves the request empty, so that entity is skipped without
     * a network call.
     */
    private val converter = SportUploadBuilder()

    override fun doWork() {
        val userId = userId

        // ── 1. 普通运动（去掉铁三子项）─────────────────────────
        pendingSports += DBDaoFactory.sportMovementEntityDao.queryUnSyncMovements(userId, 30)
        EZLog.d("lyq unSyncData.isNotEmpty:${pendingSports.isNotEmpty()}")
        EZLog.d("lyq Upload Triathlon 开始上传非铁三:${pendingSports.size}")

        // removeAt(0) runs after the wait, so an entity that fails to convert or upload leaves the
        // queue for this run but stays in the database.
        while (pendingSports.isNotEmpty()) {
            val sportMovementEntity = pendingSports[0]
            val builder = Movement.UploadMetaAppRunRequest.newBuilder()
            // Conversion exceptions are only printed, so one bad entity does not stop the ones
            // behind it.
            try {
                EZLog.d("lyq UploadMovementMetaDataTask ..... sportMovementEntity  :${sportMovementEntity.toString()}")
                converter.buildMetaAppRunBuilder(sportMovementEntity)?.let {
                    EZLog.d("Gomore- data builder " +
                            "mean_stance:${it.meanStance},recovery_time:${it.recoveryTime},met_minute:${it.metMinute},maxHeartRate:${it.maxHeartRate}," +
                            "maxCadence:${it.maxCadence},maxSwolf:${it.maxSwolf},avgSwolf:${it.avgSwolf},sportType:${it.typeValue}")

                    builder.addList(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If nothing was built, no request is sent and awaitLatch is skipped.
            if (builder.listCount > 0) {
                val application = LibApplication.application
                val request = builder.build()
                EzonApi.uploadMovementMeta(application, request) { code, _, _ ->
                    if (code == 0) {
                        MovementSyncManager.getInstance().lastSyncTime = System.currentTimeMillis()
                        // Only ordinary movements set needsSync; a triathlon success updates
                        // lastSyncTime alone.
                        MovementSyncManager.getInstance().setNeedsSync(true)
                        EZLog.d("lyq qq Upload Meta builder SUCCESS")
                        EZLog.d("Gomore- data Upload Meta builder SUCCESS")
                        // Local data for the movement is deleted only after code 0, and it happens
                        // before the broadcast is sent.
                        removeFlow(sportMovementEntity.flowId)
                        val intent = Intent().apply {
                            action = "UPLOAD_UPDATE_DATA_SUCCESS"
                            putExtra("DATA_TYPE", 2)
                        }
                        LibApplication.application.sendBroadcast(intent)
                        EZLog.d("数据更新- sendBroadcast 运动数据")
                    }
                    // resumeTask runs for every code, so the waiting loop moves on even after a
                    // failure.
                    resumeTask()
                }
                awaitLatch()
            }
            pendingSports.removeAt(0)
        }

        // ── 2. 铁三项目 ─────────────────────────
        pendingTriathlons += DBDaoFactory.sportMovementEntityDao.queryUnSyncTriathlons(userId)
        EZLog.d("lyq Upload Triathlon@ 开始上传铁三:${pendingTriathlons.size}")

        while (pendingTriathlons.isNotEmpty()) {
            val sportMovementEntity = pendingTriathlons[0]
            val builder = Movement.UploadMetaAppRunRequest.newBuilder()
            try {
                EZLog.d("lyq Upload Triathlon UploadMovementMetaDataTask ..... sportMovementEntity  :${sportMovementEntity.toString()}")
                // Triathlon entries use their own converter method but share the same request type
                // and endpoint.
                converter.buildTriathlonRunBuilder(sportMovementEntity)?.let {
                    builder.addList(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (builder.listCount > 0) {
                val application = LibApplication.application
                val request = builder.build()
                EzonApi.uploadMovementMeta(application, request) { code, msg, _ ->
                    if (code == 0) {
                        EZLog.d("lyq Upload Triathlon@ 上传铁三数据成功 triathlonFlowId：${sportMovementEntity.triathlonFlowId},flowId:${sportMovementEntity.flowId}")
                        MovementSyncManager.getInstance().lastSyncTime = System.currentTimeMillis()
                        removeFlow(sportMovementEntity.flowId)
                        // A triathlon success also drops the summary rows and laps that share the
                        // entry's triathlonFlowId.
                        removeTriathlonSummary(sportMovementEntity.triathlonFlowId)
                    } else {
                        EZLog.d("lyq Upload Triathlon@ 上传铁三数据失败：${msg}")
                    }
                    resumeTask()
                }
                awaitLatch()
            }
            pendingTriathlons.removeAt(0)
        }
    }

    /**
     * A null flowId skips every deletion, so the movement row stays in the database.
     */
    private fun removeFlow(flowId: String?) {
        if (flowId != null) {
            DBDaoFactory.sportMovementEntityDao.deleteByFlowId(flowId)
            removeFlowRecords(flowId)
        }
    }

    /**
     * Clears each detail table keyed by flowId, so no location, heart-rate, pause, step, error,
     * data or lap records remain for a deleted movement.
     */
    private fun removeFlowRecords(flowId: String) {
        DBDaoFactory.locationEntityDao.deleteByFlowId(flowId)
        DBDaoFactory.heartRateEntityDao.deleteHeartRatesByFlowId(flowId)
        DBDaoFactory.sportPauseTimeEntityDao.deletePauseTimes(flowId)
        DBDaoFactory.sportStepEntityDao.deleteStepsByFlowId(flowId)
        DBDaoFactory.sportErrorDao.deleteByFlow(flowId)
        DBDaoFactory.sportDataEntityDao.deleteByFlowId(flowId)
        DBDaoFactory.gpsLapInfoDao.deleteLapsByFlowId(flowId)
    }

    /**
     * With a null triathlonFlowId, nothing is deleted and neither log line is written.
     */
    private fun removeTriathlonSummary(triathlonFlowId: String?) {
        if (triathlonFlowId != null) {
            DBDaoFactory.sportMovementEntityDao.deleteByTriathlonFlowId(triathlonFlowId)
            DBDaoFactory.gpsLapInfoDao.deleteLapsByTriathlonFlowId(triathlonFlowId)
            EZLog.d("lyq Triathlon upload builder SUCCESS -- 删除铁三子项摘要数据 ---")
            EZLog.d("lyq Triathlon upload builder SUCCESS -- 删除铁三概述的分段数据 ---")
        }
    }
}
