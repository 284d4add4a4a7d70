/*
 * Accumulates heart-rate samples into a count, a running sum, and the latest value and time, from
 * which the average and the activity check are derived.
 */
package com.zalvelio.sport.manager.entity

import com.cyrorio.lib.base.utils.TimeUtils

class HeartRateInfo {

    private var sumValue = 0
    private var sumIndex = 0
    private var lastTime = 0L
    private var lastValue = 0

    fun add(heartValue: Int, time: Long) {
        sumIndex += 1
        sumValue += heartValue
        lastValue = heartValue
        lastTime = time
    }

    fun average(): Int {
        if (sumIndex == 0) {
            return 0
        }
        // Integer division truncates, so samples of 145 and 150 average to 147.
        return sumValue / sumIndex
    }

    fun getLastTime() = lastTime

    fun getLastValue() = lastValue

    /**
     * The check only holds if lastTime comes from the same clock as TimeUtils.getStartupTime(),
     * and at least one positive sample has been added.
     */
    fun isActive() =
        (TimeUtils.getStartupTime() - lastTime < 10000) && (sumIndex > 0 && sumValue > 0)

    override fun toString(): String {
        return "HeartRateInfo(sumValue=$sumValue, sumIndex=$sumIndex)"
    }
}
