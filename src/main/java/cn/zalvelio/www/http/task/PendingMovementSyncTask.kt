/*
 * Pulls the user's compound movement list from the server page by page, replaces each returned
 * movement's stored row and removes its local movement file, then hands one entity on as the task
 * result. doWork sends a request and then calls awaitLatch, while the callback
 * handleMovementListPage fills the shared page list and the end flag before calling resumeTask.
 * The loop repeats until a page comes back short or a request fails. The result comes from
 * pendingEntities, which only onDataReceived fills and which is emptied once a result is taken.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Movement.CompoundMovementData
import com.zalvelio.protocbuf.entity.Movement.GetCompoundMovementListRequest
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import java.util.Date
import kotlin.jvm.internal.Ref
import app.support.MovementConverter

/**
 * 下载动作文件数据同步任务
 */
class PendingMovementSyncTask(userId: String) : DataSyncTask(userId) {
    /**
     * Page size sent with each request; a reply holding fewer entries than this marks the last
     * page.
     */
    private val pageCount = 20
    /**
     * Shared parser for entity start times in the 14-digit year-to-second pattern, also passed to
     * the converter when rows are built.
     */
    private val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")

    /**
     * Entities received through onDataReceived; pollEarliestEntity reads this list and then
     * empties it.
     */
    private val pendingEntities = mutableListOf<SportMovementEntity>()

    /**
     * 删除动作文件
     */
    private fun deleteMovementFile(movementCompoundId: Long) {
        // The key is built from the user and the compound id, so only this user's file for that
        // movement is removed.
        val file = MovementConverter.buildCompoundKey(userId, movementCompoundId)
        FileUtil.deleteMovementData(LibApplication.application, file)
    }

    /**
     * 处理下载动作列表的请求返回
     * @param isEnd 是否已加载到最后一组数据
     * @param downloadDataList 已下载的完整的动作数据
     */
    private fun handleMovementListPage(isEnd: Ref.BooleanRef, downloadDataList: MutableList<CompoundMovementData>, errorCode: Int, msg: String?, movementListResponse: Movement.GetCompoundMovementListResponse?) {
        // On an error or a null reply nothing is added and the end flag is set, so doWork stops
        // after this pass and saves nothing from it.
        if (errorCode == 0 && movementListResponse != null) {
            EZLog.d("DataSyncManager DownloadNewCompoundMovementDataTask movementListResponse.listList :" + movementListResponse.listList)
            val list = movementListResponse.listList
            downloadDataList.addAll(list)
            // Example: a page of 20 keeps the loop going, while a page of 7 ends it.
            isEnd.element = movementListResponse.listCount < pageCount
        } else {
            isEnd.element = true
        }
        // Called on both branches, pairing with the awaitLatch call that doWork makes after each
        // request.
        resumeTask()
    }

    private fun saveMovement(movementInfo: CompoundMovementData): SportMovementEntity {
        val sportMovementEntity = MovementConverter.toSportMovementEntity(dateFormat, userId, movementInfo)
        // The list comes again whole at each sync (nothing stored answers its update time): the row it gave before goes.
        DBDaoFactory.sportMovementEntityDao.deleteByCompoundFlowId(sportMovementEntity.compoundFlowId)
        DBDaoFactory.sportMovementEntityDao.save(sportMovementEntity)
        return sportMovementEntity
    }

    private fun pollEarliestEntity(): SportMovementEntity? {
        if (pendingEntities.isNotEmpty()) {
            // compareByStartTime puts later start times first, so index 0 holds the entity with
            // the latest start time.
            pendingEntities.sortWith(Comparator { o1, o2 ->
                this.compareByStartTime(o1, o2)
            })
            val result: SportMovementEntity = pendingEntities[0]
            // Emptied once a result is taken, so a second call returns null until more entities
            // arrive.
            pendingEntities.clear()
            return result
        }

        return null
    }

    private fun compareByStartTime(first: SportMovementEntity, second: SportMovementEntity): Int {
        try {
            val date1: Date = dateFormat.parse(first.startTime!!)
            val date2: Date = dateFormat.parse(second.startTime!!)
            // Reversed order: a later first start time returns -1, an earlier one returns 1.
            if (date1.after(date2)) return -1
            if (date1.before(date2)) return 1
        } catch (e: java.lang.Exception) {
            // A null start time or one that does not parse ends up here, and the pair then counts
            // as equal.
            e.printStackTrace()
        }

        return 0
    }

    override fun doWork() {
        // Shared with the callback lambda so the reply can end the loop.
        val isEnd = Ref.BooleanRef()
        // 存放完整的动作数据
        val downloadDataList = mutableListOf<CompoundMovementData>()
        while (!isEnd.element) {
            // Cleared on each pass so that a failed page saves nothing left over from the page
            // before.
            downloadDataList.clear()
            // 拿到更新时间戳
            val updateTime = DBDaoFactory.sportMovementEntityDao.getCompoundMovementUpdateTime(userId)
            val request = GetCompoundMovementListRequest.newBuilder()
                    .setCount(pageCount)
                    .setUserId(NumberUtils.getLong(userId))
                    .setIsDescOrder(false)
                    .setUpdateTime(updateTime)
                    .build()
            EZLog.d("DataSyncManager DownloadNewCompoundMovementDataTask request :$request")
            EzonApi.getCompoundMovementList(LibApplication.application, request) { errorCode, msg, movementListResponse -> handleMovementListPage(isEnd, downloadDataList, errorCode, msg, movementListResponse) }
            awaitLatch()
            //这里是从服务器分页下载数据，分多次

            for (movementInfo in downloadDataList) {
                EZLog.d("DataSyncManager DownloadNewCompoundMovementDataTask movementInfo :$movementInfo")

                // The row for this movement's flow id is replaced before its file is removed.
                saveMovement(movementInfo) // 保存动作信息

                deleteMovementFile(movementInfo.compoundMovementId) // 删除动作文件
            }
        }
        // 通知下一个任务，开始时间最新的动作对象
        EZLog.d("DataSyncManager callNextTask DownloadNewCompoundMovementDataTask saveResult")
        // Runs once after paging ends, even when a request failed, and passes null when no entity
        // was received.
        saveResult(pollEarliestEntity())
    }


    override fun onDataReceived(data: Any?) {
        // Data of any other type is ignored.
        val entity = (data as? SportMovementEntity)
        if (entity != null) pendingEntities.add(entity)
    }
}
