/*
 * Provides the abstract presenter for the sport-movement list, driving a `SportListView`.
 * Subclasses supply loading, paging, refresh, statistics sync and item updates. This class only
 * keeps the device-type filter: a new type is stored first and `refreshList` is then called, so
 * the subclass can read it back through `getDeviceType`.
 */
package sport

import cn.zalvelio.www.database.entity.SportMovementEntity

import com.cyrorio.lib.base.utils.EZLog

import mvp.BasePresenter

abstract class SportMovementPresenter : BasePresenter<SportListView, Any>() {

    /**
     * This starts at 0 until `filterDeviceType` accepts another value.
     */
    private var deviceType = 0

    abstract fun loadData()
    abstract fun loadOlderData(lastDataTime: Long)
    abstract fun loadNewerData(lastDataTime: Long)
    abstract fun refreshList()
    abstract fun syncStatisticsData()
    abstract fun updateMovement(position: Int, entity: SportMovementEntity)

    fun filterDeviceType(newDeviceType: Int) {
        EZLog.d("filterDeviceType newDeviceType before: $newDeviceType")
        // Other device types are ignored
        if (newDeviceType == 0 || newDeviceType == -1 || newDeviceType == 2 || newDeviceType == 1) {
            this.deviceType = newDeviceType
            refreshList()
        }
    }

    /** The view is going away: no later result reaches it. */
    open fun release() {
    }

    fun getDeviceType(): Int {
        return deviceType
    }

    companion object

}
