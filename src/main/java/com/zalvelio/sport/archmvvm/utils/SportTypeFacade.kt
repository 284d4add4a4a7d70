/*
 * Forwards every catalog query to one SportTypeCatalog, which is chosen once, at construction,
 * from the device connected at that moment.
 */
package com.zalvelio.sport.archmvvm.utils

import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.util.WatchModelUtils

/**
 * 运动类型门面 - 统一对外接口
 * 遵循门面模式，提供简单统一的接口隐藏子系统的复杂性
 */
class SportTypeFacade {

    /**
     * is939OrLegacyDevice selects SportTypeConfig when true and SportDataConfig otherwise; a
     * device that connects later is not seen by an existing facade.
     */
    private val catalog: SportTypeCatalog =
        if (WatchModelUtils.is939OrLegacyDevice(BleManagerProxy.getInstance().connectedDevice)) {
            SportTypeConfig()
        } else {
            SportDataConfig()
        }

    /**
     * 获取所有分类名称
     */
    fun getCategoryNames(type: Int): List<String> = catalog.getCategoryNames(type)

    /**
     * 获取指定分类下的类型列表
     */
    fun getTypesInCategory(type: Int, categoryName: String): List<TypeInfo> {
        return catalog.getTypesInCategory(type, categoryName)
    }

    /**
     * 根据类型ID查找类型信息
     */
    fun findTypeByValue(type: Int): TypeInfo? {
        return catalog.findTypeByValue(type)
    }

    fun findPosition(sportType: Int, findTypeInfo: TypeInfo): Pair<Int, Int> {
        return catalog.findPosition(sportType, findTypeInfo)
    }
}
