/*
 * Pairs a day value with its progress, which defaults to a fresh all-zero progress.
 */
package com.zalvelio.sport.archmvvm.entity

data class DayDataProgress(val dayValue: DayValue, val dataProgress: DataProgress = DataProgress())
