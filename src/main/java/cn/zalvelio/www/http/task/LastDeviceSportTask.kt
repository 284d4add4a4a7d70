/*
 * Keeps the last movement entity passed to onDataReceived. When the task runs, it hands that
 * entity to MovementSyncManager to be loaded and announced; without one, doWork does nothing.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementSyncManager
import com.cyrorio.lib.base.utils.EZLog

class LastDeviceSportTask(userId: String) : DataSyncTask(userId) {

    private var lastSportEntity: SportMovementEntity? = null

    override fun doWork() {
        EZLog.d("DownloadLastDeviceSportDataTask ...........doTaskWork")
        lastSportEntity?.let {
            EZLog.d("DownloadLastDeviceSportDataTask  onNewDeviceData ...........lastSportMovementEntity :${lastSportEntity}")
            MovementSyncManager.getInstance().loadAndNotifyMovement(it)
        }
    }

    override fun onDataReceived(data: Any?) {
        // A value that is null or not a SportMovementEntity clears the stored entity instead of
        // keeping an older one.
        lastSportEntity = data as? SportMovementEntity
    }
}
