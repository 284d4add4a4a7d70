/*
 * Shows the movement list for one sport type and the current device type. Each page of unread
 * records is read from the local database in a background coroutine and passed to the view on the
 * main thread. loadNewerData first waits for a server page from the sync manager, then reads the
 * local page; loadOlderData and refreshList read the local database directly. updateMovement
 * passes the item to the sync manager, reloads statistics and refreshes the row. release clears
 * the view, so callbacks that arrive later do nothing.
 */
package com.zalvelio.sport.archit.presenter

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.cyrorio.lib.base.utils.EZLog
import sport.SportListView
import sport.SportMovementPresenter

class AllSportPresenter(private var view: SportListView?, private val sportType: Int) : SportMovementPresenter() {

    /**
     * Set only for a synced record in updateMovement and never reset, so every later loadData
     * restarts the sync.
     */
    private var hasSynced = false

    private val pageSize = 20

    override fun updateMovement(position: Int, entity: SportMovementEntity) {
        // Records already synced to the server are removed by flow id and meta id
        if (entity.isSynced != 1) {
            deleteEntity(position, entity)
        } else {
            syncEntity(position, entity)
            hasSynced = true
        }
        MovementSyncManager.getInstance().startDataSync()
    }

    private fun syncEntity(position: Int, entity: SportMovementEntity) {
        // metaId!! throws if the record has no meta id.
        MovementSyncManager.getInstance().deleteMovementRecord(entity.flowId, entity.metaId!!)
        syncStatisticsData()
        view?.notifyItemChanged(position)
    }

    private fun deleteEntity(position: Int, entity: SportMovementEntity) {
        MovementSyncManager.getInstance().clearUserData(entity.flowId)
        syncStatisticsData()
        view?.notifyItemChanged(position)
    }


    /**
     * The time bound and the page size of 20 go straight to the DAO; requestServerVersion runs
     * first, inside the same coroutine.
     */
    private fun queryDataByLastDataTime(lastDataTime: Long, callback: ((MutableList<SportMovementIsReadEntity>) -> Unit)) {
        launchGlobal {
            MovementSyncManager.getInstance().requestServerVersion()
            EZLog.d("dev add queryAllDataByUserIdUnRead filterDeviceType  deviceType :${getDeviceType()},userid:${UserCacheManager.getInstance().userId},lastDataTime:$lastDataTime,PAGE_SIZE:$pageSize,sport_type:$sportType")
            val list = DBDaoFactory.sportMovementEntityDao.queryAllDataByUserIdUnRead(UserCacheManager.getInstance().userId, lastDataTime, pageSize, sportType, getDeviceType())
            withMainContext { callback(list) }
        }
    }

    override fun release() {
        view = null
    }

    override fun loadData() {
        if (hasSynced) {
            MovementSyncManager.getInstance().startDataSync()
        }
    }

    override fun loadNewerData(lastDataTime: Long) {

        MovementSyncManager.getInstance().loadMovementPage(object : MovementSyncManager.MovementPageListener {
            override fun onPageError(msg: String) {
                view?.showMessage(msg)
            }

            override fun onMovementPage(sportDataEntities: List<SportMovementEntity>, hasMore: Boolean) {
                view?.setHasMore(hasMore)
                // If there are no more pages and this page is empty, only the loading indicator is
                // hidden. Otherwise the local page is shown with hasMore false, and loading is
                // hidden after it.
                if (!hasMore) {
                    if (sportDataEntities.size == 0) {
                        view?.hideLoading()
                        return
                    }
                    queryDataByLastDataTime(lastDataTime) {
                        view?.showLoadedMovements(it, false)
                        view?.hideLoading()
                    }
                } else {
                    // Loading stays visible here while more pages remain.
                    queryDataByLastDataTime(lastDataTime) { view?.showLoadedMovements(it, true) }
                }
            }
        })
    }


    override fun loadOlderData(lastDataTime: Long) {
        EZLog.d("------ dev add loadMoreData -------")
        queryDataByLastDataTime(lastDataTime) {
            for (sportMovementEntity in it) {
                EZLog.d("dev add loadMoreData调完queryDataByLastDataTime后: $sportMovementEntity")
            }
            view?.showMovementList(it)
        }
    }


    override fun refreshList() {
        EZLog.d("dev add startLoadData................ sport_type ："+sportType)
        view?.showEmptyView()
        // Long.MAX_VALUE sets no time limit, so the first page starts from the newest record after
        // the empty view is shown.
        queryDataByLastDataTime(Long.MAX_VALUE) { view?.appendMovements(it) }
    }

    override fun syncStatisticsData() {
        launchGlobal {
            // Queried off the main thread; the result is dropped if the view was released in the
            // meantime.
            val sportStatisticsDataList = DBDaoFactory.sportMovementEntityDao.querySportStatisticsData(UserCacheManager.getInstance().userId, sportType, getDeviceType())
            EZLog.d("sportStatisticsDataList sport_type : $sportType deviceType:${getDeviceType()} list : $sportStatisticsDataList")
            withMainContext {
                view?.showStatistics(sportStatisticsDataList)
            }
        }
    }
}
