/*
 * Room data-access interface for GPS lap rows. A row belongs either to a single flowId or to a
 * triathlon flow, where triathlonFlowIndex orders the legs. The deletes clear laps by flow, by
 * triathlon flow, or by one leg. getUnindexedByFlowId finds laps that have no leg index assigned
 * yet.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity

@Dao
interface GpsLapInfoDao {


    @Transaction
    @Query("DELETE FROM GPSLapInfoEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

    @Transaction
    @Query("DELETE FROM GPSLapInfoEntity WHERE triathlonFlowId =:triathlonFlowId")
    fun deleteByTriathlonFlowId(triathlonFlowId: String)


    /**
     * Removes only the laps of one leg and leaves the other legs of the same triathlon flow in
     * place.
     */
    @Transaction
    @Query("DELETE FROM GPSLapInfoEntity WHERE triathlonFlowId =:triathlonFlowId AND triathlonFlowIndex = :triathlonFlowIndex")
    fun deleteByTriathlonFlowIdAndIndex(triathlonFlowId: String, triathlonFlowIndex : Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gpsLapInfo: GPSLapInfoEntity)

    /**
     * 获取triathlon运动列表
     */
    @Query("SELECT * FROM GPSLapInfoEntity WHERE triathlonFlowId =:triathlonFlowId AND flowId = :userId order by triathlonFlowIndex")
    fun getByTriathlonFlowIdAndUserId(triathlonFlowId: String, userId: String): List<GPSLapInfoEntity>


    /**
     * 获取未理节过的铁人三项运动lapInfo
     */
    @Query("SELECT * FROM GPSLapInfoEntity WHERE flowId =:flowId AND triathlonFlowIndex is null order by id")
    fun getUnindexedByFlowId(flowId: String): List<GPSLapInfoEntity>
}
