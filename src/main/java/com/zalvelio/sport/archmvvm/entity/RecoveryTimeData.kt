/*
 * Holds an immutable show flag, hour and percent, while sportMin stays mutable and defaults to
 * zero.
 */
package com.zalvelio.sport.archmvvm.entity

data class RecoveryTimeData(val show: Boolean, val hour: Int, val percent: Int, var sportMin: Int = 0)
