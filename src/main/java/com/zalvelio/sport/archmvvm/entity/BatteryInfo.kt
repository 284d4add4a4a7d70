package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult

/**
 * @Description 电量信息
 */
data class BatteryInfo(
    val device: BLEDeviceScanResult,
    val value: Int,
)
