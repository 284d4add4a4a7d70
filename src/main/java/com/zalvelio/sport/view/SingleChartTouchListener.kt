/*
 * Callback that reports only the index of the touched chart entry.
 */
package com.zalvelio.sport.view

interface SingleChartTouchListener {
    fun onSingleChartTouch(index: Int)
}
