/*
 * Keeps a heart-rate-to-duration table with lactate threshold and maximum heart rate values.
 * loadFromIndicator fills the table from the cached user indicator, or builds a fixed default
 * table when that data is incomplete. It has to run before getDurationForHr, which otherwise scans
 * an empty list and returns -1. The lookup relies on rows sorted by ascending hr.
 */
package app.stamina

import app.support.ProtoFileCache
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.app.AbsRunningApplication
import com.cyrorio.lib.base.utils.EZLog
import kotlin.math.max

class HrStaminaTable {

    var lactateThreshold0: Int = 100
        private set
    var lactateThreshold1: Int = 140
        private set
    var lactateThreshold2: Int = 160
        private set
    var maxHeartRate: Int = 220
        private set

    private val hrDurations: MutableList<Movement.HrDurationRelation> = mutableListOf()

    // 没有用户指标时使用的默认心率-时长表
    private fun buildDefaultHrDurations() {
        // Default rows cover hr 100 to 220, and time starts at 244 so the first step gives 240.
        // Durations then fall 4 per beat to 80 at hr 140, 2 per beat to 40 at hr 160 and 1 per
        // beat to 37 at hr 163. They jump to 28 at hr 164, fall 3 per beat to 1 at hr 173 and stay
        // at 1 up to 220.
        val heartRate = 100
        var time = (60 * 4) + 4
        for (hr in heartRate until 221) {
            val builder = Movement.HrDurationRelation.newBuilder().setHr(hr)
            if (hr in 100 until 141) {
                time -= 4
                builder.duration = time
            } else if (hr in 141 until 161) {
                time -= 2
                builder.duration = time
            } else if (hr in 161 until 164) {
                time--
                builder.duration = time
            } else if (hr in 164 until 165) {
                time = 4 * 7
                builder.duration = time
            } else if (hr in 165 until 174) {
                time -= 3
                builder.duration = time
            } else if (hr in 174 until 221) {
                time = 1
                builder.duration = time
            }
            hrDurations.add(builder.build())
        }
    }

    // 找不到对应心率时返回 -1
    fun getDurationForHr(avgHr: Int): Int {
        // An exact hr match uses that row; otherwise the row just below the first larger hr is
        // used. With the default table, 150 gives 60. A value below the first row or above the
        // last one leaves index at -1.
        var index = -1
        for ((position, item) in hrDurations.withIndex()) {
            val curHr = item.hr
            if (curHr == avgHr) {
                index = position
                break
            } else if (avgHr < curHr) {
                index = position - 1
                break
            }
        }
        if (index in 0..hrDurations.size) {
            return hrDurations[index].duration
        }
        return index
    }

    fun loadFromIndicator() {
        val indicator = ProtoFileCache.getUserTotalIndicator(
                AbsRunningApplication.instanceHolder.getApplication().applicationContext,
                UserCacheManager.getInstance().userId, true)

        // A missing stamina list or missing threshold data falls back to the default table and
        // leaves the three thresholds and maxHeartRate at their initial values.
        if (indicator == null || !indicator.hasTotalStaminaData()
                || indicator.totalStaminaData.hrListCount <= 0
                || !indicator.hasLactateThresholdHeartRateData()) {
            buildDefaultHrDurations()
            return
        }
        lactateThreshold0 = indicator.totalStaminaData.getHrList(0).hr
        lactateThreshold1 = indicator.lactateThresholdHeartRateData.lactateThresholdHeartRateDown.toInt()
        lactateThreshold2 = indicator.lactateThresholdHeartRateData.lactateThresholdHeartRateUp.toInt()

        maxHeartRate = lactateThreshold0
        indicator.totalStaminaData.hrListList.forEach {
            // Starts from the first row, so maxHeartRate is the highest hr in the list.
            maxHeartRate = max(it.hr, maxHeartRate)
        }

        hrDurations.addAll(indicator.totalStaminaData.hrListList)
        EZLog.d("dev 计算 获取到乳酸阈值 LT0:$lactateThreshold0,LT1:$lactateThreshold1,LT2:$lactateThreshold2,hrList:$hrDurations")
    }
}
