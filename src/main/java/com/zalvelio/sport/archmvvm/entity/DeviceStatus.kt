/*
 * Holds a device's connection, progress, battery and sync flags together with its setting cells
 * and two setting view lists.
 */
package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device

/**
 * Only deviceEntity is fixed, and every other field is var, so holders update one instance in
 * place.
 */
data class DeviceStatus(
    val deviceEntity: DeviceEntity? = null,
    var isConnect: Boolean = false,
    var progress: Int = 0,
    var battery: Int = -1,
    var syncingAgps: Boolean = false,
    var setting: MutableList<Device.SettingCell> = mutableListOf(),
    var setEntityList: MutableList<DeviceSetViewEntity> = mutableListOf(),
    var setEntityMoreList: MutableList<DeviceSetViewEntity> = mutableListOf(),
    var supportRest: Boolean = false
) {
    /**
     * Replaces the generated toString with one listing all nine properties in declaration order.
     */
    override fun toString(): String {
        return "DeviceStatus(deviceEntity=$deviceEntity, isConnect=$isConnect, progress=$progress, battery=$battery, syncingAgps=$syncingAgps,setting=$setting ,setEntityList =$setEntityList,setEntityMoreList=$setEntityMoreList,supportRest=$supportRest)"
    }
}
