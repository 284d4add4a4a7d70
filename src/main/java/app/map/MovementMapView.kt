/*
 * Contract each map fragment fulfils so MapFragmentDelegate can forward to it: one call draws a
 * movement track, and the rest toggle map controls or register calibration and screenshot
 * callbacks.
 */
package app.map

import app.callbacks.CalibrationCallback
import app.callbacks.ScreenshotCallback
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement

interface MovementMapView  {

    fun drawMovement(entity: SportMovementEntity, data: Movement.MovementData)
    fun setCalEndListener(listener: CalibrationCallback)

    /**
     * 标定结束的回调。
     * */
    fun setScreenShotListener(listener: ScreenshotCallback)

    fun setCompassHidden(isHide: Boolean)

    fun setSatelliteMode(isSatelite: Boolean)

    /**
     * 设置起终点标签 是否隐藏。
     * */
    fun setMarkerHidden(isHide: Boolean)

    /**
     * 设置指南针 缩放 比例尺 按钮是否隐藏。
     * */
    fun setOverlayHidden(isHide: Boolean)
}
