/*
 * Sends broadcasts limited to the app's own package for sport data, sport state and stop-exit.
 * Data and state each reuse one Intent held by the object, so every call overwrites the extra on
 * that shared instance before sending. Stop-exit builds a fresh Intent on each call.
 */
package com.zalvelio.sport.manager.sport

import android.content.Intent

import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.cyrorio.lib.base.utils.EZLog

object SportBroadcastSender {

    /**
     * Shared across calls. putExtra replaces the earlier value under the same key, so each send
     * carries only the latest AppSportDataInfo.
     */
    private val sportDataIntent = Intent(SportConstants.ACTION_NOTIFICATION_SPORT_DATA)
    private val sportStateIntent = Intent(SportConstants.ACTION_BLE_SERVICE)

    fun sendSportData(sportDataInfo: AppSportDataInfo) {
        EZLog.d("锁屏显示- 收到数据avgHr:" + sportDataInfo.avgHr.toString())
        sportDataIntent.setPackage(AbsRunningApplication.instance.packageName)
        sportDataIntent.putExtra("KEY_EXTRA_APP_SPORT_DATA", sportDataInfo)
        AbsRunningApplication.instance.sendBroadcast(sportDataIntent)
    }

    fun sendStopBroadcast() {
        AbsRunningApplication.instance.sendBroadcast(
            Intent(SportConstants.ACTION_SPORT_STOP_EXIT).setPackage(AbsRunningApplication.instance.packageName)
        )
    }

    fun sendSportState(isSporting: Boolean) {
        // Package scoping keeps this broadcast inside the app.
        sportStateIntent.setPackage(AbsRunningApplication.instance.packageName)
        sportStateIntent.putExtra("EXTRA_SPORT_STATE", isSporting)
        AbsRunningApplication.instance.sendBroadcast(sportStateIntent)
    }
}
