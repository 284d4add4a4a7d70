package com.zalvelio.sport.view

/**
 * One minute of a night for SleepChartView: the heart rate, the sleep state and the minute's
 * position on the chart.
 */
data class SleepDataItem(val heartValue: Int, val sleepState: Int, val minute: Int)
