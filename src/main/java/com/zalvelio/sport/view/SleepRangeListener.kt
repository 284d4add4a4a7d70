/*
 * Callback reporting a span of indices, from start to end, with one sleep state.
 */
package com.zalvelio.sport.view

interface SleepRangeListener {
    fun onRange(startIdx: Int, endIdx: Int,sleepState:Int)
}
