/*
 * Stores device sync log entries, reads them per user, and deletes them by id in batches of at
 * most 50.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity

class DeviceSyncManager {

    fun save(deviceSyncEntity: DeviceSyncEntity) {
        DatabaseLibApplication.database.deviceSyncDao().insert(deviceSyncEntity)
    }

    fun deleteByIds(ids: List<Int>) {
        if (ids.size > 50) {
            // Delete in batches of at most 50 ids
            var currentIndex = 0
            while (currentIndex < ids.size) {
                // The end index is capped at the remaining count, so 120 ids go out as slices 0 to
                // 49, 50 to 99 and 100 to 119.
                DatabaseLibApplication.database.deviceSyncDao().deleteByIds(ids.slice(currentIndex until currentIndex + kotlin.math.min(50, ids.size - currentIndex)))
                currentIndex += 50
            }
        } else {
            // Fifty ids or fewer, including an empty list, go out in a single DAO call.
            DatabaseLibApplication.database.deviceSyncDao().deleteByIds(ids)
        }
    }

    fun getByUser(userId: String): MutableList<DeviceSyncEntity> {
        return DatabaseLibApplication.database.deviceSyncDao().getByUserId(userId)
    }

}
