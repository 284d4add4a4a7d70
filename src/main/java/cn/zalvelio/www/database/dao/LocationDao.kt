/*
 * Stores the location points recorded during a workout, grouped by flowId. A list replaces every
 * stored point that has the first element's flowId, and points can also be removed by flowId or by
 * a time range within one flow.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.LocationEntity

/**
 * 运动过程中的定位数据保存
 */
class LocationDao : BaseDao() {

    /**
     * 根据flowId删除对象,并保存新的列表
     */
    fun replaceLocations(locationEntityList: List<LocationEntity>) {
        // An empty list does nothing, so no existing points are deleted.
        if (locationEntityList.isNotEmpty()) {
            // Only the first element's flowId drives the delete, and it must be non-null; every
            // element is inserted whatever its own flowId.
            val flowId: String = locationEntityList.first().flowId!!
            DatabaseLibApplication.database.locationDao().deleteByFlowId(flowId)
            for (location in locationEntityList) {
                DatabaseLibApplication.database.locationDao().insert(location)
            }
        }
    }

    /**
     * 根据flowId删除对象
     */
    fun deleteByFlowId(flowId: String) {
        DatabaseLibApplication.database.locationDao().deleteByFlowId(flowId)
    }

    /**
     * 根据startTime与endTime删除区域的定位数据
     */
    fun deleteByFlowIdAndTime(flowId: String, startTime: Long, endTime: Long) {
        // Only points of the given flowId whose times fall in the startTime to endTime range are
        // removed.
        DatabaseLibApplication.database.locationDao().deleteByTimeRange(flowId, startTime, endTime)
    }

    /**
     * 保存单个定位数据
     */
    fun saveLocation(locationEntity: LocationEntity) {
        DatabaseLibApplication.database.locationDao().insert(locationEntity)
    }

    /**
     * 获取定位列表
     */
    fun getLocations(flowId: String): List<LocationEntity> {
        return DatabaseLibApplication.database.locationDao().getByFlowId(flowId)
    }

}
