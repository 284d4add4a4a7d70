/*
 * Declares a callback notified with a single device setting cell.
 */
package com.zalvelio.sport.archmvvm.ui.device

import com.zalvelio.protocbuf.entity.Device

interface ISettingCellSwitchCallback {
    fun onSettingCellSwitchListener(settingCell: Device.SettingCell)
}
