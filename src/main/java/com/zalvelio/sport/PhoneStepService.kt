/*
 * Counts the phone's steps for the current day from the cumulative hardware step counter and also
 * computes a body recovery percentage from stored preference values. onCreate restores today's
 * count, the last raw sensor reading and the last update time from SPUtils, then registers for
 * TYPE_STEP_COUNTER readings. Each reading updates the in-memory count, then a background task
 * saves it to SPUtils and two daily tables and posts a broadcast of 0 back to the main thread.
 * onDestroy releases the sensor listener.
 */
package com.zalvelio.sport

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import ble.broadcast.BroadcastSender
import executor.TaskExecutor
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity
import cn.zalvelio.www.database.entity.PhoneDayStepEntity
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

// 手机计步服务，并提供恢复指数的计算
class PhoneStepService: Service(),SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var stepSensor: Sensor? = null
    /**
     * todaySteps is the count for the calendar day of lastUpdateTime, and historySteps is the last
     * raw counter value, used as the baseline for the next reading.
     */
    private var todaySteps=0
    private var historySteps=0
    private var lastUpdateTime = 0L
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object{

        /**
         * 获取身体恢复指数。
         **/
        @JvmStatic
        fun getRecoveryPercent(): Int {
            val readRecoveryTimer = SPUtils.getRecoveryVisitTime()
            val totalHours = SPUtils.getRecoveryTime()
            // Whole hours since the stored visit time. The division truncates, so 59 minutes
            // counts as 0 hours.
            val passedHours = ((System.currentTimeMillis()-readRecoveryTimer)/1000/3600).toInt()
            // 剩余恢复小时数，未设置或已过时为0
            val remainingHours = if (passedHours < totalHours && totalHours != 0) totalHours - passedHours else 0
            // Each remaining hour removes 2.17 points. For example, totalHours 24 and passedHours
            // 4 leave 20 hours, giving 1 - 0.434 = 0.566 and 56 percent. From 47 remaining hours
            // the value goes negative and is clamped to 0 below.
            val recoveryPercent = 1-remainingHours*0.0217
            val percent = ( recoveryPercent*100).toInt()

            return min(100, max(percent, 0))
        }

        // Runs on the TaskExecutor thread. It saves the same three values that onCreate reads
        // back, then inserts a row keyed by today's yyyyMMdd into both step tables.
        private  fun persistSteps(service: PhoneStepService) {
            SPUtils.saveStepInfo( service.todaySteps, service.historySteps,service.lastUpdateTime)
            EZLog.d("PhoneStepService ........ todayStep 2 手机跑计步: ${service.todaySteps}")
            val day = service.dateFormat.format(Date())
            DBDaoFactory.phoneDayStepDao.insert(PhoneDayStepEntity(day, service.todaySteps, false))
            // The daily page shows the user's phone steps from the history table.
            DBDaoFactory.historyPhoneDayStepDao
                .insert(HistoryPhoneDayStepEntity(day, service.todaySteps, UserCacheManager.getInstance().userId))
            // The handler belongs to the main looper, so the broadcast is sent from the main
            // thread rather than the worker thread.
            service.mainHandler.post { scheduleStepReset() }
        }
        private  fun scheduleStepReset() {
            BroadcastSender.notifyValueChanged(0)
        }

    }

    override fun onCreate() {
        super.onCreate()
        EZLog.d("PhoneStepService ........ onCreate 手机跑计步")
        // 从SP读取step数据
        val readStepInfo = SPUtils.readStepInfo()
        // The array order matches saveStepInfo: today's steps, last raw reading, last update time.
        todaySteps=readStepInfo[0].toInt()
        historySteps=readStepInfo[1].toInt()
        lastUpdateTime=readStepInfo[2]
        todaySteps=max(todaySteps,0)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        sensorManager?.let {
            EZLog.d("PhoneStepService ........ onCreate sensorManager :$sensorManager")
            // If the device has no step counter, stepSensor stays null. In that case no readings
            // arrive, and unregisterSensor does nothing.
            stepSensor = it.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            it.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onDestroy() {
        EZLog.d("PhoneStepService ........ onDestroy ")
        super.onDestroy()
        unregisterSensor()
    }

    fun unregisterSensor() {
        sensorManager?.let {
            if (stepSensor != null) {
                it.unregisterListener(this)
                // Both references are cleared, so a second call returns without doing anything.
                stepSensor = null
                sensorManager = null
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onSensorChanged(event: SensorEvent) {
        EZLog.d("PhoneStepService ........ onSensorChanged.....")
        try {
            var value = event.values[0].toInt()
            val currentTimeMillis = System.currentTimeMillis()
            EZLog.d("PhoneStepService ........ onSensorChanged..... value 手机跑计步:$value,historyStep:$historySteps")
            // TYPE_STEP_COUNTER is cumulative since boot. A reading below the stored baseline, as
            // after a reboot, counts from zero.
            if (dateFormat.format(Date(lastUpdateTime)) != dateFormat.format(Date(currentTimeMillis))) {
                // When the last update was on an earlier local date, the count restarts before
                // this reading is added.
                todaySteps = 0
            }
            // For example, with a baseline of 1000, a reading of 1250 adds 250. After a reboot, a
            // reading of 30 adds 30. An equal reading adds nothing.
            if (value > historySteps) {
                todaySteps += (value - historySteps)
            } else if (value < historySteps) {
                todaySteps += value
            }
            todaySteps=max(todaySteps,0)
            historySteps = value
            lastUpdateTime=currentTimeMillis

            // The service instance itself is passed, so the task reads the fields as they are when
            // it runs.
            TaskExecutor.getInstance().async {  persistSteps(this) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }


}
