/*
 * Defines the callbacks a sport session reports through: lifecycle transitions, time ticks, laps,
 * value updates, a too-short verdict with separate time and distance flags, and each recorded
 * movement.
 */
package app.sport.listener

import cn.zalvelio.www.database.entity.SportMovementEntity

import com.zalvelio.sport.manager.entity.SportInitInfo

interface SportListener {
    fun onInitialized(sportInitInfo: SportInitInfo)
    fun onStart2()
    fun onResume2()
    fun onStop2()
    fun onFinish()
    fun onTimeTick(time: Int)
    fun onLapEnd()
    fun onValueUpdated(value: String)
    fun onTooShort(timeShort: Boolean, distanceShort: Boolean)
    fun onSportInit(sportInitInfo: SportInitInfo)
    fun onMovementRecorded(sportMovementEntity: SportMovementEntity)
}
