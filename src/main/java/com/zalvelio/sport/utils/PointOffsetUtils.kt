/*
 * Finds the point at a given distance and angle in degrees from a center, writing into a
 * caller-supplied PointF instead of returning a new one.
 */
package com.zalvelio.sport.utils

import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.sin

/**
 * @ClassName PointOffsetUtils
 * @Description 工具类：计算点的偏移
 */
object PointOffsetUtils {


    /**
     * 根据中心点和半径求偏移点
     *
     * @param outputPoint 用于保存计算结果的点
     */
    @JvmStatic
    fun offsetPoint(center: PointF, dist: Float, angle: Float, outputPoint: PointF) {
        // Angle 0 points along +x; e.g. center (10,10), dist 5, angle 90 gives (10,15), which on
        // screen, with y growing down, lies below the center.
        outputPoint.x = (center.x + dist.toDouble() * cos(Math.toRadians(angle.toDouble()))).toFloat()
        outputPoint.y = (center.y + dist.toDouble() * sin(Math.toRadians(angle.toDouble()))).toFloat()
    }
}
