/*
 * Sends setting cells to the connected watch over Bluetooth one at a time, pausing after each
 * send. When done it turns toasts back on and hides the loading indicator. It is a suspend
 * extension on the activity, so it must be called from a coroutine.
 */
package com.zalvelio.sport.archmvvm.ui.device

import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.app.withMainContext
import app.ble.BleManagerProxy
import app.ble.SettingCellBleProxy
import kotlinx.coroutines.delay

suspend fun NewDeviceSetActivity.syncAllCells(allCells: MutableList<Device.SettingCell>) {
    val connectedDevice = BleManagerProxy.getInstance().getConnectedDevice()
    // The pause is 1000 ms for the two checked watch families and 600 ms for any other device. The
    // final wait is double that, for example 1200 ms.
    var delayTime = 1000L
    if (!WatchModelUtils.isHt8xxDevice(connectedDevice) && !WatchModelUtils.isEz918Device(connectedDevice)) {
        delayTime = 600
    }
    allCells.let {
        for (settingCell in allCells) {
            // If the link drops, the loop stops early, but the final wait, toast re-enable and
            // hideLoading still run.
            if (!BleManagerProxy.getInstance().isConnected()) {
                break
            }
            //跳过不需要同步的设置项
            if (settingCell.typeValue == 65 || settingCell.typeValue == 54
                || (WatchModelUtils.isHt8xxDevice(connectedDevice) && settingCell.typeValue == 28)) {
                continue
            }
            withMainContext {
                val allList = mutableListOf(settingCell)
                // A call reminder cell is sent together with the notification cell that the view
                // model looks up.
                if (Device.SettingCellType.SCT_CallReminder == settingCell.type) {
                    allList.add(viewModel.findSettingCell(Device.SettingCellType.SCT_Notification))
                }
                SettingCellBleProxy.updateCell(this@syncAllCells, allList, allCells)
            }
            delay(delayTime)
        }
    }
    delay(delayTime * 2)
    SettingCellBleProxy.setToastEnabled(true)
    withMainContext { hideLoading() }
}
