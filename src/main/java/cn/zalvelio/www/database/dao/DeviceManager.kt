/*
 * Keeps a user's stored device list in step with a new list: stored devices missing from the new
 * list are deleted by key, then every device in the new list is inserted.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.DeviceEntity

class DeviceManager {

    /**
     * Returns the user's stored devices that the new list does not contain, matched by
     * DeviceEntity equality.
     */
    private fun filterRemoved(userId: String, newDeviceList: MutableList<DeviceEntity>): MutableList<DeviceEntity> {
        val old = queryDevices(userId)
        val removed = mutableListOf<DeviceEntity>()
        old.forEach {
            if (newDeviceList.contains(it) == false) {
                removed.add(it)
            }
        }
        return removed
    }

    /**
     * A null userId does nothing; each removed row must have non-null type, uuid and userId, or
     * the !! throws partway through the deletes.
     */
    fun replaceDevices(userId: String?, deviceEntitys: MutableList<DeviceEntity>) {
        if (userId != null) {
            val deleteList = filterRemoved(userId, deviceEntitys)
            deleteList?.forEach {
                DatabaseLibApplication.database.deviceDao()
                    .deleteByKey(it.type!!, it.uuid!!, it.userId!!)
            }
            deviceEntitys.forEach {
                DatabaseLibApplication.database.deviceDao().insert(it)
            }
        }
    }

    fun queryDevices(userId: String): MutableList<DeviceEntity> {
        return DatabaseLibApplication.database.deviceDao().getByUser(userId)
    }

    fun queryDeviceList(userId: String): MutableList<DeviceEntity> {
        return DatabaseLibApplication.database.deviceDao().getUnboundByUser(userId)
    }

}
