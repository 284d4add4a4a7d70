/*
 * Turns the server's current training plan into the push message the watch uses, saves it for the
 * current user and, if asked, sends it to the watch. The two public entry points each start a
 * coroutine and return at once. setupTrainingPlan picks between a full plan and an empty plan with
 * id 0. Both plans are written to ProtoFileCache before any send is tried. Sending then moves to
 * the main context and goes ahead only for a connected, non-syncing device that passes the 937C
 * model check.
 */
package com.zalvelio.sport.archmvvm.utils

import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import app.support.ProtoFileCache
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan
import com.zalvelio.protocbuf.entity.GpsTime
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils

/**
 * @描述 训练计划，服务器数据转为手表可以处理的格式
 */
object DeviceTrainingConverter {

    /**
     * 发送训练计划
     */
    private suspend fun buildAndSendTrainingPlan(response: Trainingplan.UserTrainingPlanCurrentResponse, sendToDevice: Boolean) {
        val userTrainingPlanInfo = response.userTrainingPlanCurrent.userTrainingPlanInfo
        val trainMissions = response.userTrainingPlanCurrent.userTrainingMissionListList
        val start = DateUtils.getCurrTime("yyyyMMdd")
        // 从今天起 15 天内的任务
        val end = DateUtils.getCurrTimeOffSet("yyyyMMdd",(15 * 86400000).toLong())
        // The window offset is 15 days in milliseconds: 15 * 86400000 = 1296000000, which still
        // fits in Int before toLong. The range is inclusive, so missions dated today and on the
        // fifteenth day both pass. Both bounds use the fixed-width yyyyMMdd form.
        val deviceTrainMissions = trainMissions
                .filter {
                    (start..end).contains(it.missionDate)
                }
                .map {
                    // Each kept mission keeps only its main nodes. A node whose isIntervalRun is
                    // true is sent as Sport_Interval, and every other node is sent as Run.
                    DeviceTrainingPlan.DeviceTrainingMission.newBuilder()
                            .setWeekSn(it.trainingMission.weekSn)
                            .setWeekIndex(it.trainingMission.weekIndex)
                            .setDayoff(it.trainingMission.dayoff)
                            .setMainRepeat(it.trainingMission.mainRepeat)
                            .setCompleteTime(it.completeTime)
                            .setMissionDate(it.missionDate)
                            .addAllMissionNodeList(
                                    it.trainingMission.missionNodeListList
                                            .filter { node ->
                                                node.isMainNode // 只传递主节点
                                            }
                                            .map { node ->

                                                DeviceTrainingPlan.DeviceTrainingMissionNode.newBuilder()
                                                        .setIsRace(node.isRace)
                                                        .setName(node.name)
                                                        .setDistance(node.distance)
                                                        .setPace(node.pace)
                                                        .setMinute(node.minute)
                                                        .setIsMainNode(node.isMainNode)
                                                        .setNodeType(node.nodeType)
                                                        .setInitHr(node.initHr)
                                                        .setSportType(if (node.isIntervalRun) GpsTime.ST.Sport_Interval else GpsTime.ST.Run)
                                                        .build()
                                            }
                            )
                            .build()
                }

        val trainPlan = userTrainingPlanInfo.trainPlan
        // The plan may still be built with an empty mission list when no mission falls in the
        // 15-day window. completePct is cut to an Int, so any fraction is dropped.
        val trainingPlan = DeviceTrainingPlan.DeviceTrainingPlanPush.newBuilder()
                .setId(trainPlan.id)
                .setName(trainPlan.name)
                .setCompletePct(response.userTrainingPlanCurrent.completePct.toInt())
                .addAllMissionList(deviceTrainMissions)
                .build()
        val userId = UserCacheManager.getInstance().getUserId()
        // The cache is written even when sendToDevice is false, so the saved copy matches the
        // latest server response.
        ProtoFileCache.saveTrainingPlan(LibApplication.getApp(), userId, trainingPlan)
        if (sendToDevice) {
            sendDeviceTrainingPlan(trainingPlan)
        }
    }

    /**
     * 清空推送训练计划
     */
    private suspend fun sendEmptyTrainingPlan(sendToDevice: Boolean) {
        val userId = UserCacheManager.getInstance().getUserId()
        // A plan with id 0 and no missions stands for "no plan". Saving it replaces whatever plan
        // was cached for this user before.
        val trainingPlan = DeviceTrainingPlan.DeviceTrainingPlanPush.newBuilder()
                .setId(0)
                .build()
        ProtoFileCache.saveTrainingPlan(LibApplication.getApp(), userId, trainingPlan)

        if (sendToDevice) {
            sendDeviceTrainingPlan(trainingPlan)
        }
    }

    /**
     * 发送训练计划信息到设备
     */
    private suspend fun sendDeviceTrainingPlan(deviceTrainingPush: DeviceTrainingPlan.DeviceTrainingPlanPush) {
        // The connection state is checked at send time. If no device qualifies, nothing is sent
        // and no retry happens here. The request callback is empty, so send failures are ignored.
        withMainContext {
            val bleDevice = BleManagerProxy.getInstance().getConnectedDevice()
            if (bleDevice != null
                    && BleManagerProxy.getInstance().isConnectedNotSyncing) {// 已经连接
                if (WatchModelUtils.isWatchDevice937C(bleDevice)) { // 只有937c才发送训练计划
                    BluetoothLERequestProxy.sendDeviceTrainingPlan(deviceTrainingPush) { ble, result -> }
                }
            }
        }

    }

    /**
     * 清空，同时在有连接的情况下，发送数据给设备清空数据
     */
    fun clearDeviceTraining() {
        // This always tries to send, unlike setupTrainingPlan, whose sendToDevice can turn sending
        // off.
        launchCoroutine {
            sendEmptyTrainingPlan(true)
        }
    }

    /**
     * 设置或者更新训练计划，同时在有连接的情况下，发送数据给设备
     */
    fun setupTrainingPlan(response: Trainingplan.UserTrainingPlanCurrentResponse, sendToDevice: Boolean = true) {
        launchCoroutine {
            // The empty plan is chosen when no trainPlan is set or the mission list is empty.
            if (response.userTrainingPlanCurrent.userTrainingPlanInfo.hasTrainPlan()
                    && response.userTrainingPlanCurrent.userTrainingMissionListCount > 0) {
                buildAndSendTrainingPlan(response, sendToDevice)
            } else {
                sendEmptyTrainingPlan(sendToDevice)
            }
        }
    }
}
