/*
 * Pages through the user's workout records on the server, saves each one to the local database and
 * removes its locally stored movement file, then passes one kept record to saveResult. Each page
 * request starts from the last update time in the database. doWork reads a page only after
 * awaitLatch returns. keepIfEligible filters records into sportEntities, and pollEarliestEntity
 * sorts that list, takes its first entry and empties it.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager

import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil

import app.support.MovementConverter

import java.text.SimpleDateFormat
import java.util.Collections

class DownloadNewSportMovementDataTask(userId: String) : DataSyncTask(userId) {

    /**
     * Records kept across all pages of one doWork run; emptied only when pollEarliestEntity takes
     * its result.
     */
    private val sportEntities = mutableListOf<SportMovementEntity>()
    private val pageSize = 20
    /**
     * Parses start times written as 14 digits of year, month, day, hour, minute and second; shared
     * by the converter and the sort.
     */
    private val dateFormat: SimpleDateFormat = DateUtils.getFormater("yyyyMMddHHmmss")

    override fun doWork() {
        var isEnd = false
        val list = mutableListOf<Movement.MovementInfo>()
        while (!isEnd) {
            list.clear()
            // Read again on each pass, after the previous page was saved, so each request starts
            // from the newest update time stored for this user.
            val updateTime = DBDaoFactory.sportMovementEntityDao.getLastUpdateTime(userId)
            val request =
                Movement.MovementListRequest.newBuilder().setCount(pageSize)
                    .setIsPull(true).setUpdateTime(updateTime).build()
            EZLog.d(
                "DataSyncManager callNextTask DownloadNewSportMovementDataTask movementInfo request:$request"
            )
            // A nonzero code ends the loop and leaves the page empty.
            EzonApi.getMovementList(LibApplication.application, request) { code, msg, data ->
                if (code == 0) {
                    EZLog.d("abc Triathlon 服务器获取 movementList:${data.listList}")
                    list.addAll(data.listList)
                    isEnd = data.isEnd
                } else {
                    isEnd = true
                }
                resumeTask()
            }
            // list and isEnd are read only after this, paired with the resumeTask call in the
            // callback.
            awaitLatch()
            for (movementInfo in list) {
                // Every record is saved whether or not it is kept; keeping only decides which one
                // can become the result.
                keepIfEligible(saveMovementInfo(movementInfo))
                deleteMovementFile(movementInfo.id)
            }
        }
        EZLog.d("DataSyncManager callNextTask DownloadNewSportMovementDataTask saveResult")
        saveResult(pollEarliestEntity())
    }

    /**
     * Outside a sync, type 2 with 80 metres fails the distance test and is not in the second list,
     * so it is dropped, while type 1 with 0 metres is kept. A null duration, or a null distance
     * for a type in the first list, throws and is caught, and the entity is not kept.
     */
    private fun keepIfEligible(sportMovementEntity: SportMovementEntity) {
        try {
            val dataSyncing = MovementSyncManager.getInstance().isDataSyncing
            // Outside of a running sync, only workouts that pass the deletion, duration and distance checks are kept
            if (dataSyncing == false) {
                val value = sportMovementEntity.isDeleted
                if (value == null || value != 0) {
                    return
                }
                if (sportMovementEntity.deviceTypeId == null) {
                    return
                }
                val serverIdd = sportMovementEntity.serverIdd
                // A null server id passes; only an explicit 0 rejects.
                if (serverIdd != null && serverIdd == 0L) {
                    return
                }
                if (sportMovementEntity.actualDuration!! < 60) {
                    return
                }
                val type = sportMovementEntity.sportType
                val isTypeA = type != null && type in listOf(2, 13, 7, 15, 0, 12, 3, 14, 6)
                val isLongEnough = isTypeA && sportMovementEntity.totalMetres!! >= 100
                if (!isLongEnough) {
                    val isTypeB = type != null && type in listOf(1, 9, 11, 4, 17, 20, 21, 22, 29, 24, 26, 28)
                    if (isTypeB == false) {
                        return
                    }
                }
            }
            sportEntities.add(sportMovementEntity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteMovementFile(id: Long) {
        val movementFilePath = MovementConverter.buildMovementKey(userId, id)
        FileUtil.deleteMovementData(LibApplication.application, movementFilePath)
    }

    private fun saveMovementInfo(movementInfo: Movement.MovementInfo): SportMovementEntity {
        val sportMovementEntity = MovementConverter.toEntity(dateFormat, userId, movementInfo)
        val sportMovementEntityDao = DBDaoFactory.sportMovementEntityDao
        sportMovementEntityDao.save(sportMovementEntity)
        return sportMovementEntity
    }

    /**
     * Sorts newest start time first, so the returned entity is the one that started latest. Equal
     * or unparsable times compare as 0 and keep their order. Returns null when nothing was kept.
     */
    private fun pollEarliestEntity(): SportMovementEntity? {
        if (sportEntities.size > 0) {
            Collections.sort(sportEntities) { o1, o2 ->
                try {
                    if (dateFormat.parse(o1?.startTime).after(dateFormat.parse(o2?.startTime))) {
                        -1
                    } else {
                        if (dateFormat.parse(o1?.startTime)
                                .before(dateFormat.parse(o2?.startTime))
                        ) {
                            1
                        } else {
                            0
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
            val sportMovementEntity = sportEntities[0]
            sportEntities.clear()
            return sportMovementEntity
        }
        return null
    }

}
