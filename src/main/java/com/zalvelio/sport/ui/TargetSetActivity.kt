/*
 * Lets the user edit their daily goals for steps, calories, distance, floors, exercise time and
 * sleep. Numeric goals open a picker screen through FragmentLoaderActivity, and its result comes
 * back in onActivityResult keyed by request code. Time goals open an hour/minute/second wheel
 * dialog instead. Every path ends in updateUserSettings, which sends a full settings request to
 * the server; on success the goals go to a connected BLE device and the cached user info is
 * reloaded. The row texts are repainted in onUserInfo, which runs because initView registers the
 * activity as a UserCacheManager listener.
 */
package com.zalvelio.sport.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.NumberUtils
import toast.ToastUtils

class TargetSetActivity : BaseActivity(), UserCacheManager.UserInfoListener {

    /**
     * These four codes must stay distinct, since onActivityResult uses them alone to decide which
     * goal a picker result belongs to.
     */
    private val stepRequestCode = 1000
    private val kcalRequestCode = 1001
    private val distanceRequestCode = 1002
    private val floorRequestCode = 1003

    private fun  onSleepTargetClick(view: View){
        showTimePicker(UserCacheManager.getInstance().userInfo.getSettings().getTargetSleep(), false)
    }

    /**
     * A stored value of 0 counts as unset and opens the picker at 1000. The range is 600 to 3000
     * in steps of 100, passed as bundle keys to the screen opened under the name
     * "FRAGMENT_TRAGET_SET".
     */
    private fun  onKcalTargetClick (view: View){
        var target = UserCacheManager.getInstance().userInfo.settings.targetKcals
        if (target == 0){
            target = 1000
        }
        val bundle = Bundle()
        bundle.putInt("target", target)
        bundle.putInt("min", 600)
        bundle.putInt("max", 3000)
        bundle.putInt("step", 100)
        bundle.putString("title",getString(R.string.text_kcal_unit))
        FragmentLoaderActivity.showForResult(this,  "FRAGMENT_TRAGET_SET", bundle, kcalRequestCode)
    }

    /**
     * An unset value (0) opens at 1 floor, with a range of 1 to 99 in steps of 1.
     */
    private fun  onFloorTargetClick (view: View){
        var target = UserCacheManager.getInstance().userInfo.settings.targetFloors
        if (target == 0){
            target = 1
        }
        val bundle = Bundle()
        bundle.putInt("target", target)
        bundle.putInt("min", 1)
        bundle.putInt("max", 99)
        bundle.putInt("step", 1)
        bundle.putString("title",getString(R.string.text_floor))
        FragmentLoaderActivity.showForResult(this,  "FRAGMENT_TRAGET_SET", bundle, floorRequestCode)
    }

    /**
     * An unset value (0) opens at 5000 steps, with a range of 1000 to 50000 in steps of 1000.
     */
    private fun onStepTargetClick(view: View){
        var target = UserCacheManager.getInstance().userInfo.settings.targetSteps
        if (target == 0){
            target = 5000
        }
        val bundle = Bundle()
        bundle.putInt("target", target)
        bundle.putInt("min", 1000)
        bundle.putInt("max", 50000)
        bundle.putInt("step", 1000)
        bundle.putString("title",  getString(R.string.step_target))
        FragmentLoaderActivity.showForResult(this,  "FRAGMENT_TRAGET_SET", bundle, stepRequestCode)
    }

    /**
     * An unset value (0) opens at 1000; the formatKm flag goes to the picker along with the range
     * of 500 to 100000 in steps of 500.
     */
    private fun  onDistanceTargetClick(view: View){
        var target = UserCacheManager.getInstance().userInfo.settings.targetDistance
        if (target == 0){
            target = 1000
        }
        val bundle = Bundle()
        bundle.putInt("target", NumberUtils.ConvertUnitKmToMile(target))
        bundle.putInt("min", 500)
        bundle.putInt("max", 100000)
        bundle.putInt("step", 500)
        bundle.putBoolean("formatKm", true)
        bundle.putString("title",getString(R.string.distance_target))
        FragmentLoaderActivity.showForResult(this,  "FRAGMENT_TRAGET_SET", bundle, distanceRequestCode)
     }

    private fun onSportTimeTargetClick(view: View){ showTimePicker(UserCacheManager.getInstance().userInfo.getSettings().getTargetSport(), true) }

    /**
     * The wheel's first hour stands for timeLimitMin, so hours are shifted by that offset both
     * ways. Sleep uses a range of 4 to 15 hours and exercise 0 to 6. Example: a sleep goal of
     * 30600 s opens at wheel hour 8 - 4 = 4, minute 30. Picking wheel hour 4, minute 30, second 0
     * saves (4 + 4) * 3600 + 30 * 60 = 30600.
     */
    private fun showTimePicker(sportSecond: Int, isSportTarget: Boolean){
        val timeLimitMin = if (isSportTarget) 0 else 4; // 最小小时数
        val timeLimitMax = if (isSportTarget) 6 else 15; // 最大小时数
        val dialog = WheelHourMinuteSecondPickerDialog(this, timeLimitMin, timeLimitMax)
        dialog.setHideBottom(false)
        dialog.setListener(object : WheelHourMinuteSecondPickerDialog.HmsSelectListener{
            override fun OnCancel() {}
            override fun OnSelected(hour: Int, minute: Int, second: Int) {
                val timeSs = (hour + timeLimitMin) * 3600 + minute * 60 + second
                if (isSportTarget){
                    updateUserSettings(targetSport = timeSs)
                } else {
                    updateUserSettings(targetSleep = timeSs)
                }
            }
        })
        // Goals below timeLimitMin hours are clamped to the first wheel hour rather than giving a
        // negative index.
        dialog.setTime((sportSecond / 3600 - timeLimitMin).coerceAtLeast(0), sportSecond / 60 % 60, sportSecond % 60)
        dialog.show()
    }

    /**
     * The goals reach the device only while BLE is connected, and the sleep goal is not among the
     * values sent.
     */
    private fun syncTargets(targetStep: Int, targetDistance: Int, targetKcal: Int, targetSport: Int, targetFloor: Int){
        if (BleManagerProxy.getInstance().isConnected){
            BluetoothLERequestProxy.setE2SportTarget(true, targetDistance, targetStep, targetKcal, targetSport,
                targetFloor) { resultCode, flag -> onSyncDone(resultCode,flag) }
        }
    }
    private fun onSyncDone(resultCode: Int, flag: Boolean?){}

    /**
     * Each default is read from the cached settings at call time, so callers name only the goal
     * they change and the others are resent unchanged. The server request replaces the whole
     * settings record, so every broadcast and jump field is also copied from the cache.
     */
    internal fun updateUserSettings(
            targetStep: Int = UserCacheManager.getInstance().userInfo.settings.targetSteps,
            targetKcal: Int = UserCacheManager.getInstance().userInfo.settings.targetKcals,
            targetDistance: Int = UserCacheManager.getInstance().userInfo.settings.targetDistance,
            targetSleep: Int = UserCacheManager.getInstance().userInfo.settings.targetSleep,
            targetSport: Int = UserCacheManager.getInstance().userInfo.settings.targetSport,
            targetFloor: Int = UserCacheManager.getInstance().userInfo.settings.targetFloors){
        // This is matched by hideLoading in onUpdateSettingsResult, which runs for both success
        // and error codes.
        showLoading()
        val request = User.UpdateUserSettingsRequest.newBuilder()
                .setUseBroadcast(UserCacheManager.getInstance().userInfo.settings.useBroadcast)
                .setTargetSteps(targetStep)
                .setTargetKcals(targetKcal)
                .setUseTrainingBroadcast(UserCacheManager.getInstance().userInfo.settings.useTrainingBroadcast)
                .setTargetDistance(targetDistance)
                .setTargetSleep(targetSleep)
                .setTargetSport(targetSport)
                .setUseJumpIntervalBroadcast(UserCacheManager.getInstance().userInfo.settings.useJumpIntervalBroadcast)
                .setJumpInterval(UserCacheManager.getInstance().userInfo.settings.jumpInterval)
                .setUseJumpCountBroadcast(UserCacheManager.getInstance().userInfo.settings.useJumpCountBroadcast)
                .setJumpCount(UserCacheManager.getInstance().userInfo.settings.jumpCount)
                .setTargetFloors(targetFloor)
                .setUseHrBroadcast(UserCacheManager.getInstance().userInfo.settings.useHrBroadcast)
                .setHrBroadcastMax(UserCacheManager.getInstance().userInfo.settings.hrBroadcastMax)
                .setHrBroadcastMin(UserCacheManager.getInstance().userInfo.settings.hrBroadcastMin)
                .build()

        EzonApi.updateUserSettings(this, request) { code, msg, response->
            onUpdateSettingsResult(targetStep, targetDistance, targetKcal, targetSport, targetFloor, code, msg, response)
        }
    }

    private fun onUpdateSettingsResult(targetStep: Int, targetDistance: Int, targetKcal: Int, targetSport: Int, targetFloor: Int, code: Int, msg: String?, response: User.UpdateUserSettingsResponse?){
        hideLoading()
        // On a non-zero code the server message is shown and the user info is reloaded, so the
        // rows go back to the saved settings.
        if (code == 0){
            // The device sync happens only after the server accepts the change; the values come
            // from the request, not from the response.
            syncTargets(targetStep, targetDistance, targetKcal, targetSport, targetFloor)
            UserCacheManager.getInstance().refreshUserInfo()
            ToastUtils.showToast(getString(R.string.text_updated))
        } else {
            if (!msg.isNullOrEmpty()) ToastUtils.showToast(msg)
            UserCacheManager.getInstance().refreshUserInfo()
        }
    }

    override fun activityResId() = R.layout.activity_target_set

    override fun initView(savedInstanceState: Bundle?) {
        UserCacheManager.getInstance().addUserInfoListener(true, this)
        val kcalLineview: LineItemView = findViewById(R.id.lineview_kcal)
        kcalLineview.setOnClickListener{ onKcalTargetClick(it) }

        val floorLineview: LineItemView = findViewById(R.id.lineview_floor)
        floorLineview.setOnClickListener{ onFloorTargetClick(it) }

        val stepLineview: LineItemView = findViewById(R.id.lineview_step_target)
        stepLineview.setOnClickListener{ onStepTargetClick(it) }

        val distanceLineview: LineItemView = findViewById(R.id.lineview_distance_target)
        distanceLineview.setOnClickListener{ onDistanceTargetClick(it) }

        val timeTargetLineview: LineItemView = findViewById(R.id.lineview_time_target)
        timeTargetLineview.setOnClickListener{ onSportTimeTargetClick(it) }

        val sleepTargetLineview: LineItemView = findViewById(R.id.lineview_sleep_target)
        sleepTargetLineview.setOnClickListener{ onSleepTargetClick(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers, or results without data, leave the settings untouched. Each branch
        // updates the row text at once, before the server replies.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == stepRequestCode) {
                val target = data.getIntExtra("target", 5000)
                val lineview: LineItemView = findViewById(R.id.lineview_step_target)
                lineview.setLineRightText(target.toString())
                updateUserSettings(targetStep = target)
            } else if (requestCode == kcalRequestCode) {
                val target = data.getIntExtra("target", 1000)
                val lineview: LineItemView = findViewById(R.id.lineview_kcal)
                lineview.setLineRightText("${target}kcal")
                updateUserSettings(targetKcal = target)
            } else if (requestCode == distanceRequestCode) {
                var target = data.getIntExtra("target", 1000)
                val lineview: LineItemView = findViewById(R.id.lineview_distance_target)
                lineview.setLineRightText(target.toString())
                val user = UserCacheManager.getInstance().userInfo
                // For users with flatTypeValue 1 the picked value is converted before saving. If
                // userInfo is null the safe call yields false and the value is saved as picked.
                if (user?.flatTypeValue == 1) {
                    target = NumberUtils.kmPaceToInPaceWithFloat(target).toInt()
                }
                updateUserSettings(targetDistance = target)
            }else if(requestCode == floorRequestCode){
                val target = data.getIntExtra("target", 1000)
                val lineview: LineItemView = findViewById(R.id.lineview_floor)
                lineview.setLineRightText(target.toString())
                updateUserSettings(targetFloor = target)
            }
        }
    }

    /**
     * A null response leaves the rows as they are. Distance is shown in miles with one decimal
     * when flatTypeValue is 1, and in kilometres otherwise.
     */
    override fun onUserInfo(userInfoResponse: User.GetUserInfoResponse?) {
        if (userInfoResponse == null) return
        val lineview: LineItemView = findViewById(R.id.lineview_step_target)
        lineview.setLineRightText(userInfoResponse.settings.targetSteps.toString())

        val kcalLineview: LineItemView = findViewById(R.id.lineview_kcal)
        kcalLineview.setLineRightText("${userInfoResponse.settings.targetKcals}kcal")

        if (userInfoResponse.flatTypeValue == 1){
            val distanceLineview: LineItemView = findViewById(R.id.lineview_distance_target)
            val targetDistance = NumberUtils.getMiStrOneDecimal(userInfoResponse.settings.targetDistance.toLong())
            distanceLineview.setLineRightText("${targetDistance}mi")
        }
        else{
            val distanceLineview: LineItemView = findViewById(R.id.lineview_distance_target)
            val targetDistance = NumberUtils.formatKMKeepOneNumber(userInfoResponse.settings.targetDistance)
            distanceLineview.setLineRightText("${targetDistance}km")
        }

        val timeTargetLineview: LineItemView = findViewById(R.id.lineview_time_target)
        timeTargetLineview.setLineRightText(SportFormatter.formatHms(userInfoResponse.settings.targetSport))

        val sleepTargetLineview: LineItemView = findViewById(R.id.lineview_sleep_target)
        sleepTargetLineview.setLineRightText(SportFormatter.formatHms(userInfoResponse.settings.targetSleep))
        val floorLineview: LineItemView = findViewById(R.id.lineview_floor)
        floorLineview.setLineRightText(userInfoResponse.settings.targetFloors.toString())
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

}
