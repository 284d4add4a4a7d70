/*
 * Wraps the GPS lap table of the shared application database, with each method forwarding a single
 * call to the lap DAO reached through DatabaseLibApplication.database. Laps are addressed either
 * by a plain flow id or by a triathlon flow id, narrowed by user or by index. No method keeps
 * state between calls.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity

class GpsLapDao {

    fun insertLap(gpsLapInfoEntity: GPSLapInfoEntity) {
        DatabaseLibApplication.database.gpsLapInfoDao().insert(gpsLapInfoEntity)
    }

    fun deleteLapsByFlowId(flowId: String) {
        DatabaseLibApplication.database.gpsLapInfoDao().deleteByFlowId(flowId)
    }

    fun queryLapsByTriathlonAndUser(triathlonFlowId: String, userId: String): List<GPSLapInfoEntity> {
        return DatabaseLibApplication.database.gpsLapInfoDao().getByTriathlonFlowIdAndUserId(triathlonFlowId, userId)
    }

    fun queryLapsByFlowId(flowId: String): List<GPSLapInfoEntity> {
        return DatabaseLibApplication.database.gpsLapInfoDao().getUnindexedByFlowId(flowId)
    }

    fun deleteLapsByTriathlonFlowId(triathlonFlowId: String) {
        DatabaseLibApplication.database.gpsLapInfoDao().deleteByTriathlonFlowId(triathlonFlowId)
    }

    /**
     * Removes a single lap, picked by the triathlon flow id together with its index within that
     * triathlon flow.
     */
    fun deleteLapByIndex(triathlonFlowId: String, triathlonFlowIndex: Int) {
        DatabaseLibApplication.database.gpsLapInfoDao().deleteByTriathlonFlowIdAndIndex(triathlonFlowId, triathlonFlowIndex)
    }
}
