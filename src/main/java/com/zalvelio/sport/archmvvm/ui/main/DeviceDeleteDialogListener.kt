/*
 * Handles the confirm button of a device dialog: with isDelete set, it unbinds the device and
 * clears its cached settings; otherwise it disconnects.
 */
package com.zalvelio.sport.archmvvm.ui.main

import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import listener.MessageDialogListener

class DeviceDeleteDialogListener(private val isDelete: Boolean, private val fragment: DeviceMainFragment, private val deviceEntity: DeviceEntity): MessageDialogListener {
    override fun onCancel() {}

    override fun onEnter() {
        if(isDelete){
            fragment.deviceMainViewModel.unbindDevice(deviceEntity)
            fragment.deviceMainViewModel.clearSettingsCache(deviceEntity)
        }else{
            // Band models use a separate disconnect call from other device types.
            if(WatchModelUtils.isBandModel(deviceEntity.type)){
                fragment.deviceMainViewModel.disconnectBand()
            }else{
                fragment.deviceMainViewModel.disconnectDevice()
            }
        }
    }

}
