/*
 * Abstract base for map displays of one recorded movement, generic over the element type T of each
 * LocationPath overlay. It only holds state: the movement data and entity, a height offset,
 * listener and marker hooks, display flags, and latitude/longitude bounds plus zoom that hold no
 * logic of their own here.
 */
package com.zalvelio.sport.utils.map

import android.content.Context
import app.callbacks.CalibrationCallback
import app.location.LocationPath
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement

// 地图显示相关的基类
@Suppress("PropertyName")
abstract class BaseMovementMap<T>(
    val context: Context,
    var movementData: Movement.MovementData?,
    var entity: SportMovementEntity,
    var mapOffset: Float = 0f // 某些地图高度偏移量
) {

    interface MapStateListener {
        fun onAnimDone()
        fun onMapLoaded()
    }

    var listener: MapStateListener? = null
    var marker: CalibrationCallback? = null

    var hasOffset: Boolean = false

    /**
     * Defaults to true; outside code can change it only through the open setHidePauseLoc, so a
     * subclass can override that method to react to the change.
     */
    var hidePauseLoc: Boolean = true
        private set

    open fun setHidePauseLoc(hidePauseLoc: Boolean) {
        this.hidePauseLoc = hidePauseLoc
    }

    /**
     * 总圈
     */
    var hasLap = false

    protected val overlays: MutableList<LocationPath<T>> = ArrayList()

    /**
     * True only when movementData is non-null and at least one location is flagged isSupend; null
     * data or an empty list gives false.
     */
    fun hasPause(): Boolean {
        return movementData?.locListList?.any { loc -> loc.isSupend } == true
    }


    // 所有点的经纬度最大值和最小值
    var maxLat: Double = -999.0
    var minLat: Double = -999.0
    var maxLng: Double = -999.0
    var minLng: Double = -999.0
    var mapZoom: Float = 0f

}
