/*
 * Holds stateless helpers for sport records. It derives pace in seconds per kilometre from
 * duration and distance, and it maps a device's raw sport type value to a type code, with some
 * values depending on the watch model. The rest classify type values as indoor, special, or valid
 * to keep. mapSportTypeToCode and isValidRecord both query WatchModelUtils predicates on the
 * scanned device, so the same input can give different answers on different watches.
 */
package app.util2

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.util.WatchModelUtils
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * calculatePacePerKm goes through speed. For 5000 m in 1500 s, speed is 5 / (1500 / 3600) = 12
 * km/h, and 3600 / 12 = 300 s per km. Zero distance makes the speed 0 and the float quotient
 * infinite, and zero duration makes the pace 0, before the value reaches
 * NumberUtils.formatKeepInt.
 */
object SportUtils {

    /**
     * 根据运动时长、总距离计算每公里配速
     * @param duration 运动耗时（秒）
     * @param totalMetres 运动总距离（米）
     * @return 每公里配速（秒/公里）
     */
    @JvmStatic
    fun calculatePacePerKm(duration: Int, totalMetres: Int): Int {
        // 转换为速度（公里/小时）
        val speedKmPerHour = (totalMetres / 1000f) / (duration / 3600f)
        // 配速 = 3600 / 速度（秒/公里）
        return NumberUtils.formatKeepInt(3600f / speedKmPerHour)
    }

    /**
     * 根据设备运动类型值和设备计算对应的运动类型代码
     */
    @JvmStatic
    fun mapSportTypeToCode(
        deviceSportTypeValue: Int,
        result: BLEDeviceScanResult?
    ): Int {
        // Raw values with no branch, including 30 and anything above 43, map to 0. That is the
        // same code raw 0 gets on non-818 devices.
        return when (deviceSportTypeValue) {
            // Raw 0 becomes 12 on 818 devices and 0 on all others.
            0 -> if (WatchModelUtils.is818Device(result)) 12 else 0
            // when takes the first true branch, so an 818 device gets 15 even if it also matches a
            // later model check.
            1 -> when {
                WatchModelUtils.is818Device(result) -> 15
                WatchModelUtils.isBasicDevice(result)
                        || WatchModelUtils.isM3FamilyDevice(result)
                        || WatchModelUtils.isR1ArtDevice(result) -> 27
                else -> 7
            }
            2 -> 5
            3 -> if (WatchModelUtils.is818Device(result)) 13
                 else 2
            // 818 and 959-or-legacy devices both give 4, and other models give 17.
            4 -> when {
                WatchModelUtils.is818Device(result) -> 4
                WatchModelUtils.is959OrLegacyDevice(result) -> 4
                else -> 17
            }
            // R7 is tested before the band check, so a device that matches both gets 18.
            11 -> when {
                WatchModelUtils.isR7Device(result) -> 18
                WatchModelUtils.isBandScanned(result) -> 12
                else -> 1
            }
            5 -> 1
            6 -> 9
            7 -> 11
            8 -> if (WatchModelUtils.is818Device(result)) 14
                 else 6
            9 -> 16
            10 -> 3
            12 -> 20
            13 -> 21
            14 -> 22
            15 -> 24
            16 -> 26
            17 -> 31
            18 -> 32
            19 -> 33
            20 -> 34
            21 -> 35
            22 -> 36
            23 -> 37
            24 -> 38
            // Two raw values share code 8.
            25, 26 -> 8
            27 -> 39
            28 -> 40
            29 -> 41
            31 -> 42
            32 -> 30
            33 -> 29
            34 -> 43
            35 -> 28
            36 -> 44
            37 -> 48
            38 -> 49
            39 -> 50
            40 -> 45
            41 -> 46
            42 -> 47
            43 -> 51
            else -> 0
        }
    }

    /**
     * 是否室内运动
     */
    @JvmStatic
    fun isIndoorMovement(movementTypeValue: Int): Boolean {
        // Tests membership in a fixed set of fifteen type values, and the order of the comparisons
        // does not matter.
        return movementTypeValue == 1
            || movementTypeValue == 4
            || movementTypeValue == 17
            || movementTypeValue == 12
            || movementTypeValue == 15
            || movementTypeValue == 13
            || movementTypeValue == 14
            || movementTypeValue == 16
            || movementTypeValue == 20
            || movementTypeValue == 21
            || movementTypeValue == 22
            || movementTypeValue == 24
            || movementTypeValue == 29
            || movementTypeValue == 26
            || movementTypeValue == 28
    }

    /**
     * 是否特殊运动
     */
    @JvmStatic
    fun isSpecialMovement(movementTypeValue: Int): Boolean {
        // These two values also count as running-like in isValidRecord.
        return movementTypeValue == 9 || movementTypeValue == 11
    }

    /**
     * 运动时长是否有效（总耗时 > 0）
     */
    @JvmStatic
    fun hasValidTime(totalMeters: Int, totalTime: Int, movementTypeValue: Int): Boolean {
        // Only totalTime decides the result. For example, (0, 1, any) gives true and (5000, 0,
        // any) gives false.
        return totalTime > 0
    }

    /**
     * 运动记录是否为有效运动
     * 验证规则：
     * - D/E组设备上的指定运动类型：时长 ≥ 60 秒
     * - D/E组设备上的其他运动：时长 ≥ 60 秒且距离 ≥ 100 米
     * - 其他设备：始终有效
     */
    @JvmStatic
    fun isValidRecord(totalMeters: Int, totalTime: Int, movementTypeValue: Int, device: BLEDeviceScanResult?): Boolean {
        // D/E组设备上的这些运动类型：时长 ≥ 60s 有效
        val isRunningLike = movementTypeValue == 1
            || movementTypeValue == 4
            || movementTypeValue == 17
            || movementTypeValue == 16
            || movementTypeValue == 20
            || movementTypeValue == 24
            || movementTypeValue == 21
            || movementTypeValue == 22
            || movementTypeValue == 25
            || isSpecialMovement(movementTypeValue)
        // The listed types on group D or D/E devices need only 60 s. A type 1 record of 59 s is
        // rejected even at 10 km, and 60 s passes even at 0 m.
        if (isRunningLike
            && (WatchModelUtils.isGroupDDevice(device) || WatchModelUtils.isGroupDOrEDevice(device))
        ) {
            return totalTime >= 60
        }
        // 非D/E组设备：始终有效
        if (!WatchModelUtils.isGroupDDevice(device) && !WatchModelUtils.isGroupDOrEDevice(device)) {
            // Devices in neither group accept any record, even one with 0 s and 0 m. Other types
            // on group devices fall through to need both 100 m and 60 s, so 99 m over an hour
            // fails.
            return true
        }
        // D/E组其他运动：时长 ≥ 60s 且 距离 ≥ 100m 有效
        return totalMeters >= 100 && totalTime >= 60
    }
}
