package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult

/**
 * @Description 连接数据
 */
data class ConnectStatusData(val isConnect: Boolean, val device: BLEDeviceScanResult? = null)
