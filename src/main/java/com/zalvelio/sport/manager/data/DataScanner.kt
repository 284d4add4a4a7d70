/*
 * Keeps one lazily built, shared cleaner for locally stored sport records. A one-time routine runs
 * on a global coroutine, guarded by a stored flag. It removes records for one device type and a
 * fixed list of versions, plus the rows tied to them by flowId. An in-memory device list is
 * replaced wholesale on each update. Another routine compares every stored record of the current
 * user against a given device list by a "typeId_uuid" key. Records whose device is missing from
 * that list are either re-flagged or deleted.
 */
package com.zalvelio.sport.manager.data

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.app.launchCoroutine
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DataScanner {

    companion object {
        /**
         * The synchronized lazy builds the instance on first access only, so concurrent first
         * callers share one object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DataScanner()
        }
    }

    /**
     * 移除935设备指定版本的异常运动数据（只执行一次）
     */
    fun invalid935V81Data(): Job = GlobalScope.launch {
        // The flag is saved before the query starts, so a call made while this run is still
        // working also returns here.
        if (SPUtils.readSP("hasProcess", false)) {
            return@launch
        }
        SPUtils.saveSP("hasProcess", true)
        //获取935的typeId
        val type935 = UserCacheManager.getInstance().getDeviceTypeId("935")
        val sportMovementEntityDao = DBDaoFactory.sportMovementEntityDao
        // 获取异常数据队列
        val queryAllInvalid935V81Data = sportMovementEntityDao.queryByTypeIdAndVersions(type935, "V00.49,V00.32,V12.81")
        EZLog.d("invalid935V81Data  need remove  typeId :$type935 , data: $queryAllInvalid935V81Data")
        for (data in queryAllInvalid935V81Data) {
            //删除异常的运动数据
            EZLog.d("invalid935V81Data  need remove  : $data")

            // Records without a flowId are skipped entirely, including the bpm-count delete below,
            // so they stay in the database.
            if (TextUtils.isEmpty(data.flowId)) continue
            data.flowId?.let {
                DBDaoFactory.locationEntityDao.deleteByFlowId(it)
                DBDaoFactory.heartRateEntityDao.deleteHeartRatesByFlowId(it)
                DBDaoFactory.sportPauseTimeEntityDao.deletePauseTimes(it)
                DBDaoFactory.sportStepEntityDao.deleteStepsByFlowId(it)
                DBDaoFactory.sportErrorDao.deleteByFlow(it)
                DBDaoFactory.gpsLapInfoDao.deleteLapsByFlowId(it)
                DBDaoFactory.sportDataEntityDao.deleteByFlowId(it)
                // Rows that hang off the same flowId are cleared first, and the movement row
                // itself last.
                DBDaoFactory.sportMovementEntityDao.deleteByFlowId(it)
            }
            //删除心率变异的数据
            DBDaoFactory.bpmCountDao
                .delete(type935.toString(), data.deviceUUID!!, data.startTime!!.substring(2, 8))
        }
    }

    /** The user's devices as the device list last reported them. */
    var devices: List<DeviceEntity> = emptyList()
        private set

    /**
     * Keeps the device list (the main screen hands it on each time it arrives). No stored record is
     * touched here, so a list that comes back short (an empty cache, a server missing a watch)
     * loses no run.
     */
    fun updateDevices(devices: List<DeviceEntity>) {
        this.devices = devices
    }

    /**
     * 处理不属于给定设备列表的运动数据：有数据的更新标记，否则删除
     */
    fun checkInvalidFullFlagData(devices: MutableList<DeviceEntity>?) {
        launchCoroutine {
            // Copying into a fresh list means a null argument gives an empty list, so every record
            // of the user counts as unmatched.
            val mutableList = mutableListOf<DeviceEntity>()
            devices?.let {
                mutableList.addAll(it)
            }
            val needRemoveTypeUuids = mutableListOf<String>()
            mutableList.forEach {
                // For type_id 5 and uuid "ab" the key is "5_ab", and the filter below must build
                // its key in this same format.
                val typeUuid = "${it.type_id}_${it.uuid}"
                needRemoveTypeUuids.addAll(listOf(typeUuid))
            }
            val userId = UserCacheManager.getInstance().getUserId()
            val dao = DBDaoFactory.sportMovementEntityDao
            val allUserData = dao.queryAllByUserId(userId)
            allUserData.filter {
                val typeUuid = "${it.deviceTypeId}_${it.deviceUUID}"
                !needRemoveTypeUuids.contains(typeUuid)
            }.forEach {
                // Records holding required or interval data are kept and re-flagged; all others
                // are removed.
                if (it.isHaveRequireData || it.isHaveIntervalData) {
                    // 2 + 4 + 8 + 16 + 32 = 62, which sets bits 1 through 5 and leaves bit 0
                    // clear.
                    val flag = (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5)
                    it.updateDataFlag(flag)
                    DBDaoFactory.sportMovementEntityDao.update(it)
                } else {
                    // Only the movement row is deleted here, unlike the one-time routine, which
                    // also clears the rows sharing its flowId.
                    DBDaoFactory.sportMovementEntityDao.deleteByFlowId(it.flowId)
                }
            }
        }
    }
}
