/*
 * Turns settings edited in the app, each a SettingCell chosen by its numeric type, into Bluetooth
 * requests for the connected watch, and reports the outcome to the user. updateCell and
 * updateCellData first require a connection and a connected device from BleManagerProxy. They then
 * branch on the cell type, and often on the watch model from WatchModelUtils, and build an entity
 * or plain values for a BluetoothLERequestProxy call. Each request gets a callback from
 * resultCallback, which shows a sync toast only when both the object-wide toastEnabled flag and
 * the per-call flag allow it.
 */
package app.ble

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import ble.broadcast.BroadcastSender
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.mqtt.R
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.Device.SettingCell
import com.zalvelio.protocbuf.entity.Device.SettingCellOption
import com.zalvelio.protocbuf.entity.IntervalTimer
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble.callback.ValueCallback2
import com.zalvelio.sportwatch.ble.entity.ANCSEntity
import com.zalvelio.sportwatch.ble.entity.AlarmEntity
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity
import com.zalvelio.sportwatch.ble.entity.LapSettingEntity
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity
import com.zalvelio.sportwatch.util.SportConfigHelper
import com.google.gson.Gson
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TimeUtils
import contacts.ContactStore
import toast.ToastUtils
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * 将 SettingCell 转换为对应的蓝牙请求，并统一处理结果提示。
 */
object SettingCellBleProxy {

    /**
     * 发送 SettingCell 更改到设备
     * 需要联动的设置可通过 otherSettingCells 传入
     */
    @JvmStatic
    @JvmOverloads
    fun updateCell(
        context: Context,
        settingCells: List<SettingCell>,
        otherSettingCells: List<SettingCell>? = null,
        sportTypeMenuLst: List<Int>? = null,
        canShowToast: Boolean = true
    ) {
        // With no connection or no connected device, nothing is sent and no toast appears. The
        // device found here is also needed below for the model checks.
        val scanDevice = BleManagerProxy.getInstance().connectedDevice
        if (!BleManagerProxy.getInstance().isConnected || scanDevice == null) {
            return
        }
        // Only the first cell picks the branch, so settingCells must not be empty. Later cells are
        // read only by the alarm, set-time and call-reminder paths.
        val settingCell = settingCells[0]
        EZLog.d("lyq SettingCellBleProxy ... updateCell  cell: $settingCell".replace("lyq", "xyz"))
        when (settingCell.typeValue) {
            // 来电
            1 -> {
                openCallRemind(scanDevice, context, settingCells, canShowToast)
            }

            // 久坐提醒
            2 -> {
                // With exactly three options, the cell carries the lunch-break flag plus start and
                // end minutes of the day. Any other option count uses a fixed window of 600 to
                // 1080 minutes, that is 10:00 to 18:00, with the lunch-break flag off.
                var isNoShowTime = false
                val fromMinute: Int
                val toMinute: Int
                val mLongSeatSettings = LongSeatSettings()
                mLongSeatSettings.isOpen = settingCell.value.getSwitch()
                if (settingCell.value.optionsCount == 3) {
                    isNoShowTime = settingCell.value.getOptions(0).checked
                    fromMinute = settingCell.value.getOptions(1).value
                    toMinute = settingCell.value.getOptions(2).value
                } else {
                    fromMinute = 600
                    toMinute = 18 * 60
                }
                mLongSeatSettings.startTimeMin = fromMinute
                mLongSeatSettings.endTimeMin = toMinute
                mLongSeatSettings.setLunchBreak(isNoShowTime)
                BluetoothLERequestProxy.setSeatNotify(mLongSeatSettings, resultCallback(context, canShowToast))
            }

            // 设置闹钟
            3 -> {
                sendAlarmListFromCells(context, settingCells, canShowToast)
            }

            // 设置显示的节点
            4 -> {
                // When is818Device reports false, the branch returns without sending and without a
                // toast.
                if (WatchModelUtils.is818Device(scanDevice) == false) {
                    return
                }
                val options = settingCell.value.optionsList
                val displayNodeEntityList = buildDisplayNodes(options)
                BluetoothLERequestProxy.setNewDeviceDisplay(displayNodeEntityList, resultCallback(context, canShowToast))
            }

            // 运动时间
            9 -> {
                // Newer-SDK models send sport time as an alarm through the alarm-list path. Other
                // models send the switch and use the cell subtitle as the time string, with a GPS
                // failure callback.
                if (WatchModelUtils.isSupportedSdkDevice(scanDevice) == true) {
                    sendAlarmListFromCells(context, settingCells, canShowToast)
                } else {
                    BluetoothLERequestProxy.setSportTime(settingCell.value.getSwitch(), settingCell.subtitle, resultCallback(context, canShowToast), gpsFailCallback(context))
                }
            }

            // 运动列表
            80 -> {
                // The list comes from the sportTypeMenuLst argument, not from the cell, and is
                // passed on as given, even when null.
                BluetoothLERequestProxy.setSportModeList(sportTypeMenuLst, resultCallback(context, canShowToast))
            }

            // 24 小时制
            16 -> {
                // On a T8 watch with companion cells, the bundle is sent and it saves the 24-hour
                // flag itself. Otherwise the flag is saved to preferences before userSetTime is
                // requested.
                if (!sendVPODeviceSetting(context, scanDevice, otherSettingCells)) {
                    SPUtils.save24TimeFormat(settingCell.value.getSwitch())
                    BluetoothLERequestProxy.userSetTime(resultCallback(context, canShowToast))
                }
            }

            17 -> {
                BluetoothLERequestProxy.userSetTrainingReminder(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 手机丢失提醒
            18 -> {
                // The result of sendVPODeviceSetting is ignored here. On a T8 watch with a null
                // otherSettingCells, nothing is sent.
                if (WatchModelUtils.isT8Device(scanDevice)) {
                    sendVPODeviceSetting(context, scanDevice, otherSettingCells)
                } else {
                    BluetoothLERequestProxy.setLostRemind(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
                }
            }

            // 心率提醒
            19 -> {
                // Options 0 and 1 are the upper and lower alerts: checked turns each on, and value
                // holds its limit. The alert opens if either side is on. A side that is off is
                // sent as 254 for the upper limit or 1 for the lower. Example: upper checked at
                // 180 and lower unchecked at 50 sends open true, high 180, low 1.
                val heartUp = settingCell.value.getOptions(0).checked
                val heartDown = settingCell.value.getOptions(1).checked
                val heartUpValue = settingCell.value.getOptions(0).value
                val heartDownValue = settingCell.value.getOptions(1).value
                val open = heartUp || heartDown
                val hrWarningSetEntity = HrWarningSetEntity()
                hrWarningSetEntity.isOpen = open
                hrWarningSetEntity.highHeartRate = if (!heartUp) 254 else heartUpValue
                hrWarningSetEntity.lowHeartRate = if (heartDown) heartDownValue else 1
                hrWarningSetEntity.isHrUpSwitch = heartUp
                hrWarningSetEntity.isHrDownSwitch = heartDown
                BluetoothLERequestProxy.userSetHRWarning(hrWarningSetEntity, resultCallback(context, canShowToast), gpsFailCallback(context))
            }

            // 自动心率监测
            20 -> {
                var openHrMonitor = false
                var time = 2
                // Models that are none of newer-SDK, 918 or Ht8xx send only the switch, or the T8
                // bundle on a T8 watch. The other models also send an interval parsed from the
                // cell value.
                if (!WatchModelUtils.isSupportedSdkDevice(scanDevice) && !WatchModelUtils.isEz918Device(scanDevice) && !WatchModelUtils.isHt8xxDevice(scanDevice)) {
                    if (WatchModelUtils.isT8Device(scanDevice)) {
                        sendVPODeviceSetting(context, scanDevice, otherSettingCells)
                    } else {
                        BluetoothLERequestProxy.userSetHeartMonitorSwitch(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
                    }
                } else {
                    openHrMonitor = settingCell.value.getSwitch()
                    // The cell value is parsed with 2 passed as the fallback, then multiplied by
                    // 60 on the next line, so the fallback is sent as 120.
                    time = NumberUtils.getInt(settingCell.value.value, time)
                    BluetoothLERequestProxy.setNewHrMonitor(openHrMonitor, time * 60, resultCallback(context, canShowToast))
                }
            }

            // 闹钟列表
            21 -> {
                // Every entry of this single cell's alarm list is sent, unlike the type-3 path,
                // which takes at most two cells.
                sendAlarmListFromCell(context, settingCell, canShowToast)
            }

            // 间歇计时
            22 -> {
                // The push carries the repeat count, the lap count as segments, and one lap time
                // per lap in list order. Since segments is the size of the list copied into
                // segmentTimes, the two always agree.
                val ezonIntervalTimerInfo = settingCell.value.ezonIntervalTimerInfo
                val loops = ezonIntervalTimerInfo.repeatedCount
                val segments = ezonIntervalTimerInfo.intervalTimerLapInfoCount
                val segmentTimes = ArrayList<Int>(segments)
                for (setting in ezonIntervalTimerInfo.intervalTimerLapInfoList) {
                    segmentTimes.add(setting.intervalTimerLapTime)
                }
                val timer = IntervalTimer.SetIntervalTimerPush.newBuilder().setLoops(loops).setSegments(segments).addAllSegmentTime(segmentTimes).build()
                BluetoothLERequestProxy.userSetSportIntervalTime(timer, resultCallback(context, canShowToast))
            }

            // 设置时间
            23 -> {
                // The value is read as hour:minute:second. With no colon or fewer than three
                // parts, the time sent is 0, 0, 0, and an empty value sends nothing at all. A
                // second cell, when present, carries the 24-hour switch, sent as 1 or 0. Example:
                // "14:05:30" with the second switch on sends 14, 5, 30, 1.
                val timeArr = settingCell.value.value
                EZLog.d("4Test...SettingCellBleProxy.....time:$timeArr")
                var hour = 0
                var min = 0
                var sec = 0
                var is24Hour = 0
                if (timeArr.contains(":")) {
                    val timeList = timeArr.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    if (timeList.size >= 3) {
                        hour = NumberUtils.getInt(timeList[0])
                        min = NumberUtils.getInt(timeList[1])
                        sec = NumberUtils.getInt(timeList[2])
                    }
                }
                if (settingCells.size >= 2) {
                    //24小时制 或 12小时制
                    is24Hour = if (settingCells[1].value.getSwitch()) 1 else 0
                }
                EZLog.d("4Test...SettingCellBleProxy.....time:" + timeArr + ",is24:" + is24Hour)
                if (timeArr.isNotEmpty()) BluetoothLERequestProxy.userSetTimeExt(hour, min, sec, is24Hour, resultCallback(context, canShowToast))
            }

            24 -> {
                BluetoothLERequestProxy.setGpsMode(NumberUtils.getInt(settingCell.value.value), resultCallback(context, canShowToast), gpsFailCallback(context))
            }

            // 数值按 1000 缩放后发送
            25 -> {
                // "5000" is sent as 5.0; a value that holds no number is sent as 0.
                val scaledValue = NumberUtils.getFloat(settingCell.value.value) / 1000.0f
                BluetoothLERequestProxy.userSetAutoKmCheckin(settingCell.value.getSwitch(), scaledValue, resultCallback(context, canShowToast), gpsFailCallback(context))
            }

            // 开关 + 起止时间(HH:mm) + 选项值
            26 -> {
                // Options 0 and 2 hold the start and end as minutes of the day and go out as HH:mm
                // strings. Option 1 is passed through as a plain value between them. Example: 1350
                // and 420 become "22:30" and "07:00".
                val cellValue = settingCell.value
                BluetoothLERequestProxy.setSleepNotice(
                    cellValue.getSwitch(),
                    formatMinutes(cellValue.getOptions(0).value),
                    formatMinutes(cellValue.getOptions(2).value),
                    cellValue.getOptions(1).value,
                    resultCallback(context, canShowToast)
                )
            }

            // 点亮屏幕
            27, 58 -> {
                // The screen-on time starts at 1 on the 712 model and 5 elsewhere. It is then
                // replaced by the cell value when that parses. The window defaults to 540 to 1380
                // minutes with level 5.
                var light = true
                var lightTime: Int
                var startTimeMin = 9 * 60
                var endTimeMin = 23 * 60
                var level = 5
                if (WatchModelUtils.is712Device(scanDevice)) {
                    lightTime = 1
                } else {
                    lightTime = 5
                }
                lightTime = NumberUtils.getInt(settingCell.value.value, lightTime)
                // On the 937, Ht8xx, T8 and basic models, the switch, window and level come from
                // the key-wake cell (type 39) among the companion cells, using only as many
                // options as it has. Without such a cell, or on other models, the screen is sent
                // on with the defaults.
                val keyActiceCell = if (WatchModelUtils.is937Device(scanDevice) || WatchModelUtils.isHt8xxDevice(scanDevice) || WatchModelUtils.isT8Device(scanDevice) || WatchModelUtils.isBasicDevice(scanDevice)) {
                    findCellByType(otherSettingCells, 39)
                } else {
                    null
                }
                if (keyActiceCell != null) {
                    light = keyActiceCell.value.getSwitch()
                    if (keyActiceCell.value.optionsCount >= 2) {
                        startTimeMin = keyActiceCell.value.getOptions(0).value
                        endTimeMin = keyActiceCell.value.getOptions(1).value
                    }
                    if (keyActiceCell.value.optionsCount >= 3) {
                        level = keyActiceCell.value.getOptions(2).value
                    }
                }
                val handOnScreenEntity = HandOnScreenEntity()
                // This branch sets isUpdateIntervalTime true, and the key-wake branch below sets
                // it false. Otherwise both fill the same HandOnScreenEntity fields.
                handOnScreenEntity.isUpdateIntervalTime = true
                handOnScreenEntity.isOpen = light
                handOnScreenEntity.intervalTime = lightTime
                handOnScreenEntity.startTimeMin = startTimeMin
                handOnScreenEntity.endTimeMin = endTimeMin
                handOnScreenEntity.level = level
                BluetoothLERequestProxy.setHandOnScreen(handOnScreenEntity, resultCallback(context, canShowToast))
            }

            28, 57 -> {
                // The value is parsed with 0 as fallback, so only a value of 1 sends true.
                // Anything else, including an empty value, sends false.
                BluetoothLERequestProxy.sendFit829WearWay(NumberUtils.getInt(settingCell.value.value, 0) == 1, resultCallback(context, canShowToast))
            }

            29 -> {
                BluetoothLERequestProxy.setAutoSport(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 时间格式设置
            30 -> {
                sendTimeFormatSetting(context, settingCell)
            }

            // 运动页面设置
            31 -> {
                sendSportPageSetting(context, settingCell)
            }

            // 经期提醒
            32 -> {
                sendMensesReminder(context, settingCell, scanDevice)
            }

            33 -> {
                BluetoothLERequestProxy.setDeviceStyle(NumberUtils.getInt(settingCell.value.value), resultCallback(context, canShowToast))
            }

            35 -> {
                BluetoothLERequestProxy.setStandNotice(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            36 -> {
                BluetoothLERequestProxy.setVibrateSwitch(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 固定时段 18:00 - 06:00
            37 -> {
                BluetoothLERequestProxy.setDoNotDisturbAction("1800", "0600", settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 固定时段 18:00 - 06:00
            38 -> {
                BluetoothLERequestProxy.setNightSportLight("1800", "0600", settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 按键亮屏
            39 -> {
                val callback = resultCallback(context, canShowToast)
                val light = settingCell.value.getSwitch()
                var finalLightTime = 5
                // Only the 937 and basic models take the screen-on time from the type-27 companion
                // cell, parsed with 5 as fallback. Every other case sends 5.
                finalLightTime = if (WatchModelUtils.is937Device(scanDevice) || WatchModelUtils.isBasicDevice(scanDevice)) {
                    val timeCell = findCellByType(otherSettingCells, 27)
                    if (timeCell != null) NumberUtils.getInt(timeCell.value.value, 5) else 5
                } else {
                    5
                }
                val startHourMin = 9 * 60
                val endHourMin = 23 * 60
                var startTimeMin = startHourMin
                var endTimeMin = endHourMin
                var level = 5
                // The window and level come from this cell's own options 0 to 2 when they exist.
                // Otherwise they keep 540 to 1380 minutes and level 5.
                if (settingCell.value.optionsCount >= 2) {
                    startTimeMin = settingCell.value.getOptions(0).value
                    endTimeMin = settingCell.value.getOptions(1).value
                }
                if (settingCell.value.optionsCount >= 3) {
                    level = settingCell.value.getOptions(2).value
                }
                val handOnScreenEntity = HandOnScreenEntity()
                handOnScreenEntity.isUpdateIntervalTime = false
                handOnScreenEntity.isOpen = light
                handOnScreenEntity.intervalTime = finalLightTime
                handOnScreenEntity.startTimeMin = startTimeMin
                handOnScreenEntity.endTimeMin = endTimeMin
                handOnScreenEntity.level = level
                BluetoothLERequestProxy.setHandOnScreen(handOnScreenEntity, callback)
            }

            // 心率图表长度
            40 -> {
                // Option 0 acts as the switch and counts as on when its value is above zero.
                // Option 1 is the length sent with it.
                val open: Boolean = settingCell.value.getOptions(0).value > 0
                BluetoothLERequestProxy.sendHrChartLength(open, settingCell.value.getOptions(1).value, resultCallback(context, canShowToast))
            }

            41 -> {
                BluetoothLERequestProxy.setFontSize(NumberUtils.getInt(settingCell.value.value), resultCallback(context, canShowToast))
            }

            // 显示单位
            42 -> {
                if (!sendVPODeviceSetting(context, scanDevice, otherSettingCells)) {
                    // The switch kept as isMetric is the same value that selects "MI" in
                    // sendUserInfo, and it is inverted into the metric flag of the T8 bundle. It
                    // is saved per device name before the profile is resent.
                    val isMetric = settingCell.value.switch
                    SPUtils.saveMetricStatus(scanDevice.name, isMetric)
                    sendUserInfo(scanDevice, isMetric, context)
                }
            }

            // 计圈设置
            43 -> {
                sendLapSetting(context, settingCell)
            }

            44 -> {
                sendStepGoalSetting(context, settingCell)
            }

            45 -> {
                BluetoothLERequestProxy.setBacklightSwitch(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 主题色调
            46 -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_ThemeTone_VALUE")
                BluetoothLERequestProxy.sendThemeColor(NumberUtils.getInt(settingCell.value.value), resultCallback(context, canShowToast))
            }

            // 背景颜色
            47 -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_BackgroundColor_VALUE")
                BluetoothLERequestProxy.sendBackgroundColor(NumberUtils.getInt(settingCell.value.value), resultCallback(context, canShowToast))
            }

            // 自动暂停
            48 -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_AutoSuspended_VALUE")
                BluetoothLERequestProxy.sendAutoSuspend(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 运动锁键
            49 -> {
                EZLog.d("SettingCellBleProxy updateCell SCT_SportsLockKey_VALUE")
                BluetoothLERequestProxy.sendSportLock(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 运动页面显示节点
            51 -> {
                val displayNodeLst = loadDisplayNodeConfig(settingCell)
                BluetoothLERequestProxy.setNewDeviceDisplay(displayNodeLst, resultCallback(context, canShowToast))
            }

            52 -> {
                BluetoothLERequestProxy.setHrvMonitor(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            53 -> {
                BluetoothLERequestProxy.setSpo2Monitor(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            // 不弹出结果提示
            54 -> {
                BluetoothLERequestProxy.findFit829Device(resultCallback(context, false))
            }

            // 血压提醒
            55 -> {
                // Options 0 to 3 fill dbpUp, dbpLow, sbpUp and sbpLow in that order, so the cell
                // must carry all four.
                val warnBloodPressureEntity = WarnBloodPressureEntity()
                warnBloodPressureEntity.isEnable = settingCell.value.getSwitch()
                warnBloodPressureEntity.dbpUp = settingCell.value.getOptions(0).value
                warnBloodPressureEntity.dbpLow = settingCell.value.getOptions(1).value
                warnBloodPressureEntity.sbpUp = settingCell.value.getOptions(2).value
                warnBloodPressureEntity.sbpLow = settingCell.value.getOptions(3).value
                BluetoothLERequestProxy.sendWarnBloodPressure(warnBloodPressureEntity, resultCallback(context, canShowToast))
            }

            56 -> {
                BluetoothLERequestProxy.setVibrationLevel(settingCell.value.getSwitch(), settingCell.value.getOptions(0).value, resultCallback(context, canShowToast))
            }

            // 拍照
            65 -> {
                // The state-change broadcast goes out before photo mode is requested. The result
                // goes to onEmptyCallback, so no toast appears for this request.
                BroadcastSender.sendStateChange()
                BluetoothLERequestProxy.enterTakePhone(true) { i, isSuccess -> onEmptyCallback(i, isSuccess) }
            }

            // 血压提醒(两项)
            66 -> {
                // The two-option form fills only sbpUp from option 0 and dbpLow from option 1. The
                // other limits keep whatever a new WarnBloodPressureEntity holds.
                val warnBloodPressureEntity = WarnBloodPressureEntity()
                warnBloodPressureEntity.isEnable = settingCell.value.getSwitch()
                warnBloodPressureEntity.sbpUp = settingCell.value.getOptions(0).value
                warnBloodPressureEntity.dbpLow = settingCell.value.getOptions(1).value
                BluetoothLERequestProxy.sendWarnBloodPressure(warnBloodPressureEntity, resultCallback(context, canShowToast))
            }

            67 -> {
                // The interval is parsed from the cell value with 30 passed as the fallback.
                BluetoothLERequestProxy.setIntervalReminder(settingCell.value.getSwitch(), NumberUtils.getInt(settingCell.value.value, 30), resultCallback(context, canShowToast))
            }

            // 秒表 / 断连提醒 / 自动血压监测
            68, 69, 70 -> {
                // These three settings are sent only inside the T8 bundle. Nothing goes out unless
                // the watch is a T8 and companion cells are given.
                sendVPODeviceSetting(context, scanDevice, otherSettingCells)
            }

            71 -> {
                BluetoothLERequestProxy.setWristWakeSwitch(settingCell.value.getSwitch(), resultCallback(context, canShowToast))
            }

            72 -> {
                // Only 959 or legacy models receive this switch. On any other model the call does
                // nothing and shows no toast.
                sendSwitchIfSupported(scanDevice, context, settingCell.value.getSwitch(), canShowToast)
            }

            // 睡眠监测
            73 -> {
                EZLog.d("lyq SleepMonitor switch:".replace("lyq", "xyz") + settingCell.value.getSwitch() +
                        ", startTime:" + TimeUtils.formatMin(settingCell.value.getOptions(0).value).toString().replace(":", "") +
                        ", endTime:" + TimeUtils.formatMin(settingCell.value.getOptions(1).value).toString().replace(":", ""))
                // Options 0 and 1 are minutes of the day. Each is formatted by TimeUtils.formatMin
                // and has its colons removed before sending.
                BluetoothLERequestProxy.setSleepMonitor(settingCell.value.getSwitch(),
                    TimeUtils.formatMin(settingCell.value.getOptions(0).value).toString().replace(":", ""),
                    TimeUtils.formatMin(settingCell.value.getOptions(1).value).toString().replace(":", ""),
                    resultCallback(context, canShowToast))
            }

            else -> {
            }
        }
    }


    /**
     * 发送数据到设备,数据
     * 委托给 BluetoothLERequestProxy 处理具体蓝牙发送
     */
    @JvmStatic
    fun updateCellData(setting: SettingCell, context: Context, data: Any, canShowToast: Boolean) {
        // Same connection guard as updateCell. The data argument is used only when its runtime
        // type matches the cell type: a String for type 4 and an ANCSEntity for type 5. Otherwise
        // it is dropped without a request or a toast.
        val scanDevice = BleManagerProxy.getInstance().connectedDevice
        if (!BleManagerProxy.getInstance().isConnected || scanDevice == null) {
            return
        }
        when (setting.typeValue) {
            4 -> {
                if (data is String) {
                    BluetoothLERequestProxy.setC1DeviceUi(data, resultCallback(context, canShowToast))
                }
            }
            5 -> {
                if (data is ANCSEntity) {
                    BluetoothLERequestProxy.setAncsSettings(data, resultCallback(context, canShowToast))
                }
            }
            else -> {}
        }
    }


    /**
     * 处理蓝牙发送结果
     */
    private fun resultCallback(context: Context, canShowToast: Boolean): ValueCallback2<Boolean> {
        // A new callback is made per request and captures context and the per-call toast flag. The
        // success flag it receives is not read; only the error code picks the toast text.
        return ValueCallback2<Boolean> { errorCode, isSuccess -> onRequestResult(canShowToast, context, errorCode, isSuccess) }
    }

    private fun onRequestResult(canShowToast: Boolean, context: Context, errorCode: Int, isSuccess: Boolean?) {
        // toastEnabled is read when the result arrives, not when the request is made. Turning it
        // off therefore also silences requests already in flight.
        if (toastEnabled && canShowToast) {
            showSyncResult(errorCode, context)
        }
    }
    private fun onEmptyCallback(
        errorCode: Int,
        isSuccess: Boolean?
    ) {

    }
    /**
     * This is an object-wide switch for every result toast. It holds for all later calls until it
     * is set again.
     */
    fun setToastEnabled(enabled: Boolean) {
        this.toastEnabled = enabled
    }
    private var toastEnabled = true

    /**
     * GPS 同步失败时的提示回调
     */
    private fun gpsFailCallback(context: Context): BluetoothLERequestProxy.GpsCallback {
        // The GPS callback ignores any input and always shows the same GPS failure toast,
        // independent of both toast flags.
        return BluetoothLERequestProxy.GpsCallback { showGpsSyncFailure(context) }
    }

    /**
     * This is a linear scan that returns the first cell with the given type. It returns null for a
     * null list or when there is no match.
     */
    private fun findCellByType(
        settings: List<SettingCell>?,
        type: Int
    ): SettingCell? {
        if (settings == null) {
            return null
        }
        var cell: SettingCell
        for (i in settings.indices) {
            cell = settings[i]
            if (cell.typeValue == type) {
                return cell
            }
        }
        return null
    }

    /**
     * Sends T8 settings as one bundle built from the companion cells. It returns false without
     * sending when the watch is not a T8 or otherCells is null, and callers then use their own
     * request. True means the bundle went out. Apart from the units cell, the cells for types 16,
     * 20, 70, 68, 69 and 18 must all be in otherCells.
     */
    private fun sendVPODeviceSetting(context: Context, device: BLEDeviceScanResult, otherCells: List<SettingCell>?): Boolean {
        EZLog.d(if (otherCells != null) "xyz-xyz sendVPODeviceSetting allCells:$otherCells" else "xyz-xyz sendVPODeviceSetting allCells = null")
        if (!WatchModelUtils.isT8Device(device) || otherCells == null) return false
        // 42: 显示单位, 16: 24 小时制, 20: 自动心率, 70: 自动血压, 68: 秒表, 69: 断连提醒, 18: 手机丢失提醒
        val cellMetric = findCellByType(otherCells, 42)
        // The metric flag is the inverse of the units switch, and it defaults to true when no
        // units cell is present.
        val metric = if (cellMetric != null) !cellMetric.value.switch else true
        val cellTimeFormat = findCellByType(otherCells, 16)
        val timeFormat24 = cellTimeFormat!!.value.switch
        val openHRM = findCellByType(otherCells, 20)!!.value.switch
        val openBPM = findCellByType(otherCells, 70)!!.value.switch
        val openStopWatch = findCellByType(otherCells, 68)!!.value.switch
        val openDisconnectWarning = findCellByType(otherCells, 69)!!.value.switch
        val openPhoneLost = findCellByType(otherCells, 18)!!.value.switch
        // 本地保存 24 小时制设置
        SPUtils.save24TimeFormat(timeFormat24)
        val settings = VPOCustomSettings().apply {
            setIs24Hour(timeFormat24)
            setMetric(metric)
            setOpenAutoHeartDetect(openHRM)
            setOpenAutoBpDetect(openBPM)
            setOpenStopWatch(openStopWatch)
            setDisconnectReminder(openDisconnectWarning)
            setPhoneLostReminder(openPhoneLost)
        }
        // The toast is always requested here, whatever canShowToast the caller of updateCell
        // passed, though toastEnabled still applies.
        BluetoothLERequestProxy.setVpoCustomSettings(settings, resultCallback(context, true))
        return true
    }

    /**
     * One AlarmEntity is built per alarm-list entry, in list order. An empty list still sends an
     * empty request.
     */
    private fun sendAlarmListFromCell(context: Context, settingCell: SettingCell, canShowToast: Boolean) {
        val alarms = ArrayList<AlarmEntity>()
        for (i in 0 until settingCell.value.alarmListCount) {
            alarms.add(buildAlarmEntity(settingCell, i))
        }
        EZLog.d("设置闹钟 LIST 2")
        BluetoothLERequestProxy.userSetNewClock(alarms, resultCallback(context, canShowToast))
    }

    /**
     * At most two alarms are built, from the first two cells. A type-21 cell contributes the
     * alarm-list entry at its own position in settingCells, so a type-21 second cell must hold at
     * least two entries. Other cells use their subtitle and switch.
     */
    private fun sendAlarmListFromCells(context: Context, settingCells: List<SettingCell>, canShowToast: Boolean) {
        if (settingCells.isEmpty()) return
        val alarms = ArrayList<AlarmEntity>()
        alarms.add(if (settingCells[0].typeValue == 21) buildAlarmEntity(settingCells[0], 0) else buildSimpleAlarmEntity(settingCells[0]))
        if (settingCells.size > 1) {
            alarms.add(
                if (settingCells[1].typeValue == 21) buildAlarmEntity(settingCells[1], 1)
                else buildSimpleAlarmEntity(settingCells[1])
            )
        }
        EZLog.d("设置闹钟 LIST 1")
        BluetoothLERequestProxy.userSetNewClock(alarms, resultCallback(context, canShowToast))
    }

    /**
     * A cell of type SCT_AlarmReminder uses its subtitle, switch and a type of 1 only when
     * typeValue is 9. Every other cell reads entry index of its alarm list. That means the label
     * when non-empty, the time, the enable flag, a wake-up alarm mapped to 0 and any other alarm
     * to 1, and the repeat type.
     */
    private fun buildAlarmEntity(settingCell: SettingCell, index: Int): AlarmEntity {
        val entity = AlarmEntity()
        val timeStr: String
        val isOpen: Boolean
        var type: Int
        if (settingCell.type != Device.SettingCellType.SCT_AlarmReminder) {
            val alarmCell = settingCell.value.getAlarmList(index)
            if (!TextUtils.isEmpty(alarmCell.alarmClockLabel)) entity.name = alarmCell.alarmClockLabel
            timeStr = alarmCell.ezonTime
            isOpen = alarmCell.ezonEnable
            type = if (alarmCell.ezonType == Device.EzonAlarmType.ezon_AT_WakeUp) 0 else 1
            entity.repeatType = alarmCell.ezonRepeatType
        } else {
            timeStr = settingCell.subtitle
            isOpen = settingCell.value.switch
            type = if (settingCell.typeValue == 9) 1 else 0
        }
        entity.isEnable = isOpen
        entity.time = timeStr
        entity.type = type
        return entity
    }

    /**
     * Cells with typeValue 9, the sport-time type in updateCell, are marked type 1. All others are
     * marked 0.
     */
    private fun buildSimpleAlarmEntity(settingCell: SettingCell): AlarmEntity {
        val entity = AlarmEntity()
        val timeStr = settingCell.subtitle
        entity.isEnable = settingCell.value.switch
        entity.time = timeStr
        entity.type = if (settingCell.typeValue == 9) 1 else 0
        return entity
    }

    /**
     * Walks the options in order and keeps only checked ones. Letters A to H map to node ids 0 to
     * 7, and F creates a node holding a new element list. Checked f1 to f8 append 8 to 15 to the
     * list of the latest checked F, so they must follow it; before any F they are dropped.
     * Example: checked F, f2, f5 gives node 5 with elements [9, 12].
     */
    private fun buildDisplayNodes(options: List<SettingCellOption>): List<DisplayNodeEntity> {
        val entityList = ArrayList<DisplayNodeEntity>()
        var elementList: ArrayList<Int>? = null
        var sub: SettingCellOption
        val size = options.size
        for (i in 0 until size) {
            sub = options[i]
            if (sub.checked) {
                val type = sub.type ?: continue
                val entity = when (type) {
                    "A" -> DisplayNodeEntity(0)
                    "B" -> DisplayNodeEntity(1)
                    "C" -> DisplayNodeEntity(2)
                    "D" -> DisplayNodeEntity(3)
                    "E" -> DisplayNodeEntity(4)
                    "F" -> {
                        elementList = ArrayList()
                        DisplayNodeEntity(5, elementList)
                    }
                    "G" -> DisplayNodeEntity(6)
                    "H" -> DisplayNodeEntity(7)
                    "f1" -> {
                        elementList?.add(8)
                        null
                    }
                    "f2" -> {
                        elementList?.add(9)
                        null
                    }
                    "f3" -> {
                        elementList?.add(10)
                        null
                    }
                    "f4" -> {
                        elementList?.add(11)
                        null
                    }
                    "f5" -> {
                        elementList?.add(12)
                        null
                    }
                    "f6" -> {
                        elementList?.add(13)
                        null
                    }
                    "f7" -> {
                        elementList?.add(14)
                        null
                    }
                    "f8" -> {
                        elementList?.add(15)
                        null
                    }
                    else -> null
                }
                if (entity != null) {
                    entityList.add(entity)
                }
            }
        }
        return entityList
    }


    /**
     * The birth year is read from a yyyyMMdd string and subtracted from the current calendar year,
     * so month and day are ignored. An empty birthday uses a fixed default.
     */
    private fun calculateAge(birthday: String): Int {
        val validBirthday = if (TextUtils.isEmpty(birthday)) "19890101" else birthday
        val age = Calendar.getInstance()[Calendar.YEAR] - NumberUtils.getInt(DateUtils.formatTime("yyyyMMdd", "yyyy", validBirthday))
        return age
    }

    /**
     * Each part is zero-padded to at least two digits, and the hour does not wrap at 24. Example:
     * 65 gives "01:05", and 1500 gives "25:00".
     */
    private fun formatMinutes(allMin: Int): String {
        val hour = allMin / 60
        val min = allMin % 60
        return StringBuilder()
            .append(if (hour < 10) "0$hour" else "$hour")
            .append(":")
            .append(if (min < 10) "0$min" else "$min")
            .toString()
    }

    /**
     * Parses the JSON, sorts its pages, and takes only the first config. Each page not marked
     * hidden becomes a node from its dialStyle, in sorted order. An empty value or a parse failure
     * returns an empty list, which the caller still sends.
     */
    private fun loadDisplayNodeConfig(settingCell: SettingCell): List<DisplayNodeEntity> {
        val config = settingCell.value.value
        val nodeEntityList = ArrayList<DisplayNodeEntity>()
        if (!TextUtils.isEmpty(config)) {
            try {
                val sportPageSettingConfig = Gson().fromJson<SportPageSettingConfig>(config, SportPageSettingConfig::class.java)
                sportPageSettingConfig.sortPageConfig()
                val sportPageConfigList = sportPageSettingConfig.config
                if (sportPageConfigList.isNotEmpty()) {
                    val config = sportPageConfigList[0]
                    val pages = config.pages
                    for (i in pages.indices) {
                        val pageInfo = pages[i]
                        if (pageInfo.isHidePage) continue
                        val item = DisplayNodeEntity(pageInfo.dialStyle)
                        nodeEntityList.add(item)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        EZLog.d("SettingCellBleProxy setNewDeviceDisplay nodeEntityList :$nodeEntityList")
        return nodeEntityList
    }


    /**
     * Sends only for a device the user cache knows by uUid and type, and only on T8 models. The
     * toast is suppressed, and a malformed JSON value is logged and nothing is sent.
     */
    private fun sendMensesReminder(context: Context, settingCell: SettingCell, device: BLEDeviceScanResult?) {
        if (device == null) return
        if (UserCacheManager.getInstance().findDevice(device.uUid, device.type) == null) return
        val jsonStr = settingCell.value.value
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                val mensesInfo = Gson().fromJson<MensesInfo>(jsonStr, MensesInfo::class.java)
                EZLog.d("calMensesReminder  mensesInfo : $mensesInfo")
                if (mensesInfo != null && WatchModelUtils.isT8Model(device.type)) {
                    BluetoothLERequestProxy.sendVpoMensesReminder(mensesInfo, resultCallback(context, false))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each option whose type string matches an app name sets that app's flag from checked. Unknown
     * types are skipped, and flags with no matching option keep their entity defaults.
     */
    private fun appendAnc(settingCell: SettingCell, ancsEntity: ANCSEntity) {
        val size = settingCell.value.optionsList.size
        for (i in 0 until size) {
            val option = settingCell.value.getOptions(i)
            EZLog.d("getAncsEntityFromCell  ....... option :$option")
            when (option.type) {
                "KakaoTalk" -> ancsEntity.kakaotalkIsOpen = option.checked
                "Wechat" -> ancsEntity.wechatIsOpen = option.checked
                "QQ" -> ancsEntity.setQQIsOpen(option.checked)
                "Msg" -> ancsEntity.msgIsOpen = option.checked
                "Line" -> ancsEntity.lineIsOpen = option.checked
                "Facebook" -> ancsEntity.facebookIsOpen = option.checked
                "Twitter" -> ancsEntity.twitterIsOpen = option.checked
                "LinkedIn" -> ancsEntity.linkedInIsOpen = option.checked
                "SkypeRemind" -> ancsEntity.skypeIsOpen = option.checked
                "Whatsapp" -> ancsEntity.setWhatAppIsOpen(option.checked)
                "Instagram" -> ancsEntity.instagramIsOpen = option.checked
                "Other" -> ancsEntity.othersIsOpen = option.checked
                else -> Unit
            }
        }
    }

    private fun buildAncsEntity(settingCell: SettingCell): ANCSEntity {
        val ancsEntity = ANCSEntity()
        appendAnc(settingCell, ancsEntity)
        return ancsEntity
    }

    /**
     * 来电提示提醒
     */
    private fun openCallRemind(scanDevice: BLEDeviceScanResult, context: Context, settingCells: List<SettingCell>, canShowToast: Boolean) {
        // Call-notify models send only the switch and may first trigger contact loading. Ht8xx and
        // T8 watches send ANCS settings, with app flags from the second cell when given. All other
        // models first read the firmware version, and the choice is made in onCallRemindResult.
        val isCallNotifyDevice = WatchModelUtils.isCallNotifyModel(scanDevice.type)
        if (isCallNotifyDevice) {
            EZLog.d("xyz openCallRemind 1111")
            val isOpen = settingCells[0].value.switch
            sendContactLoaderBroadcastIfEnabled(context, isOpen)
            BluetoothLERequestProxy.setCallNotify(isOpen, resultCallback(context, canShowToast))
        } else if (WatchModelUtils.isHt8xxDevice(scanDevice) || WatchModelUtils.isT8Device(scanDevice)) {
            EZLog.d("xyz openCallRemind 2222")
            val isOpen = settingCells[0].value.switch
            val ancsEntity = if (settingCells.size > 1) buildAncsEntity(settingCells[1]) else ANCSEntity()
            ancsEntity.isCallIsOpen = isOpen
            BluetoothLERequestProxy.setAncsSettings(ancsEntity, resultCallback(context, canShowToast))
        } else {
            BleManagerProxy.getInstance().readOtaVersion(scanDevice) { errCode, device, strVersion -> onCallRemindResult(settingCells, context, canShowToast, errCode, device, strVersion) }
        }
    }

    /**
     *  来电提示
     */
    private fun onCallRemindResult(settingCells: List<SettingCell>, context: Context, canShowToast: Boolean, errCode: Int, scanDevice: BLEDeviceScanResult?, strVersion: String?) {
        // For recognized-config models, a version string with exactly three comma parts yields the
        // digits after the first dot of the third part; other models strip V or v and parse the
        // rest. Example: "V24" gives 24. The one-element array holds the result and stays 0 when
        // parsing fails.
        EZLog.d("xyz openCallRemind 3333")
        if (errCode == 0) {
            val eVersion = intArrayOf(0)
            try {
                if (WatchModelUtils.isConfigRecognized(scanDevice!!.type) && !TextUtils.isEmpty(strVersion)) {
                    // 版本号解析
                    val numArr = strVersion!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    EZLog.d("isLastestE2FMVersion, s :$strVersion")
                    if (numArr.size == 3) {
                        val real = numArr[2]
                        val num1 = real.substring(real.indexOf(".") + 1)
                        eVersion[0] = NumberUtils.getInt(num1)
                    }
                } else {
                    val num = strVersion!!.replace("V", "").replace("v", "")
                    eVersion[0] = NumberUtils.getInt(num, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val isOpen = settingCells[0].value.switch
                sendContactLoaderBroadcastIfEnabled(context, isOpen)
                // Since && binds tighter than ||, a C1 watch needs a version above 23, while
                // recognized-config and 957 models take the ANCS path at any version.
                if (WatchModelUtils.isC1Model(scanDevice!!.type) && eVersion[0] > 23 || WatchModelUtils.isConfigRecognized(scanDevice.type) || WatchModelUtils.is957Model(scanDevice.type)) {
                    val ancsEntity = if (settingCells.size > 1) buildAncsEntity(settingCells[1]) else ANCSEntity()
                    ancsEntity.isCallIsOpen = isOpen
                    EZLog.d("xyz openCallRemind userANCSSet")
                    BluetoothLERequestProxy.setAncsSettings(ancsEntity, resultCallback(context, canShowToast))
                } else {
                    EZLog.d("xyz openCallRemind userOpenCall")
                    BluetoothLERequestProxy.setCallNotify(isOpen, resultCallback(context, canShowToast))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // A failed version read always shows the failure toast, whatever canShowToast or
            // toastEnabled say, and sends nothing.
            ToastUtils.showToast(R.string.sync_fail)
        }
    }

    private fun sendContactLoaderBroadcastIfEnabled(context: Context, isOpen: Boolean) {
        // The contact-loader broadcast goes out only when the reminder is being turned on and
        // contact permission is granted.
        if (isOpen && ContactStore.getInstance().hasContactPermission(context)) {
            context.sendBroadcast(Intent("ACTION_BLE_CONTACT_LOADER_VALUE"))
        }
    }

    private fun sendContactLoaderBroadcast(context: Context, isOpen: Boolean) {
        if (isOpen) {
            context.sendBroadcast(Intent("ACTION_BLE_CONTACT_LOADER_VALUE"))
        }
    }

    /**
     * 同步用户信息
     */
    private fun sendUserInfo(scanDevice: BLEDeviceScanResult, checked: Boolean, context: Context) {
        // Zero profile fields are replaced with defaults. Weight is truncated to a whole number
        // before being multiplied by 1000, so 70.8 becomes 70000. Group D or D-or-E models get
        // only the step length with "MI" or "KM". Ht8xx gets only the units switch, newer-SDK
        // models get the whole profile, and any other model gets nothing.
        val userInfo = UserCacheManager.getInstance().userInfo
        if (userInfo != null) {
            val height = if (userInfo.height == 0) 165 else userInfo.height
            val weight = if (userInfo.weight == 0f) 65f else userInfo.weight
            val maxHeart = if (userInfo.hr.maxHr == 0) 190 else userInfo.hr.maxHr
            val minHeart = if (userInfo.hr.restHr == 0) 63 else userInfo.hr.restHr
            val step = if (userInfo.step == 0) 75 else userInfo.step
            val userInfoEntity = UserInfoEntity()
            userInfoEntity.height = height
            userInfoEntity.weight = weight.toInt() * 1000
            userInfoEntity.step_size = step
            userInfoEntity.isIs_male = userInfo.gender == User.UserGender.male
            val birthday = userInfo.birthday
            userInfoEntity.age = calculateAge(birthday)
            userInfoEntity.rest_hr = minHeart
            userInfoEntity.max_hr = maxHeart
            userInfoEntity.isMetric = checked
            if (!WatchModelUtils.isGroupDDevice(scanDevice) && !WatchModelUtils.isGroupDOrEDevice(scanDevice)) {
                if (WatchModelUtils.isHt8xxDevice(scanDevice)) {
                    BluetoothLERequestProxy.sendFit829Metric(checked, resultCallback(context, true))
                } else if (WatchModelUtils.isSupportedSdkDevice(scanDevice)) {
                    BluetoothLERequestProxy.syncNewProtoUserEntity(userInfoEntity, resultCallback(context, true))
                }
            } else {
                BluetoothLERequestProxy.userSetStepLen(
                    step, if (checked) "MI" else "KM", resultCallback(
                        context, true
                    )
                )
            }
        }
    }

    /**
     * 计圈设置
     */
    private fun sendLapSetting(context: Context, settingCell: SettingCell) {
        // Option 0 decides the mode: a type of "distance" sets the distance flag, and its value is
        // passed along either way.
        val option = settingCell.value.getOptions(0)
        val lapSetting = LapSettingEntity(
            settingCell.value.getSwitch(),
            "distance" == option.type, option.value
        )
        EZLog.d("sendNewLapSet lapSetting:$lapSetting")
        BluetoothLERequestProxy.sendDeviceLapSet(lapSetting, resultCallback(context, true))
    }

    private fun sendStepGoalSetting(context: Context, settingCell: SettingCell) {
        val value = settingCell.value
        // Options that are missing are sent as 0, so an empty option list sends 0 and 0.
        val stepGoal = if (value.optionsCount >= 1) settingCell.value.getOptions(0).value else 0
        val sedentary = if (value.optionsCount >= 2) settingCell.value.getOptions(1).value else 0
        BluetoothLERequestProxy.sendDeviceVirtualRabbit(stepGoal, sedentary, resultCallback(context, true))
    }

    /**
     * 运动页面设置
     */
    private fun sendSportPageSetting(context: Context, settingCell: SettingCell) {
        // An empty value sends nothing and shows no toast.
        val sportUI = settingCell.value.value
        if (!TextUtils.isEmpty(sportUI)) {
            val push = SportConfigHelper.parseSportUiStyle(sportUI)
            EZLog.d("sendSportPageSetting   --->  $push")
            BluetoothLERequestProxy.sendDeviceSportUIStyle(push, resultCallback(context, true))
        }
    }

    /**
     * 时间格式设置
     */
    private fun sendTimeFormatSetting(context: Context, settingCell: SettingCell) {
        // Option 0 is the 24-hour flag and option 1 is minutes of the day, sent as an HHmm string.
        // The second argument is 0 only when the flag is exactly 1. Example: flag 1 and 450
        // minutes send "0730", 0, true, while a flag of 2 would send 1 and true.
        val is24Hour = settingCell.value.getOptions(0).value
        val allMin = settingCell.value.getOptions(1).value
        val hour = allMin / 60
        val min = allMin % 60
        val hourStr = StringBuilder()
            .append(if (hour < 10) "0" else "")
            .append(hour)
            .toString()
        val minStr = StringBuilder()
            .append(if (min < 10) "0" else "")
            .append(min)
            .toString()
        BluetoothLERequestProxy.sendDeviceTrainingReminder(hourStr + minStr, if (is24Hour == 1) 0 else 1, is24Hour != 0, resultCallback(context, true))
    }

    /**
     * GPS同步失败
     */
    private fun showGpsSyncFailure(context: Context) {
        ToastUtils.showToast(R.string.data_sync_fail_gps_try)
    }

    /**
     * 同步结果
     */
    private fun showSyncResult(requestCode: Int, context: Context) {
        var content: String
        // Code -3 shows the text_device_sport message and 0 shows success. Every other code shows
        // the failure text.
        content = when (requestCode) {
            -3 -> context.getString(R.string.text_device_sport)
            0 -> context.getString(R.string.sync_suc)
            else -> context.getString(R.string.sync_fail)
        }
        ToastUtils.showText(content)
    }

    /**
     * 在支持的设备上发送开关设置
     */
    private fun sendSwitchIfSupported(scanDevice: BLEDeviceScanResult, context: Context, isOpen: Boolean, canShowToast: Boolean) {
        if (WatchModelUtils.is959OrLegacyDevice(scanDevice)) BluetoothLERequestProxy.userOpenHighLand(isOpen, resultCallback(context, canShowToast))
    }
}
